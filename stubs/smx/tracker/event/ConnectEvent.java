// Stand-in for the tracker API's connect event (stubs/, not the real smx.tracker API).
package smx.tracker.event;

import java.util.EventObject;

public class ConnectEvent extends EventObject
{
	public ConnectEvent(Object source)
	{
		super(source);
	}
}

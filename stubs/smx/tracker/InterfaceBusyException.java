// Stand-in for the tracker API's InterfaceBusyException (stubs/, not the real smx.tracker API).
package smx.tracker;

public class InterfaceBusyException extends TrackerException
{
	public InterfaceBusyException(String text)
	{
		super(text);
	}
}

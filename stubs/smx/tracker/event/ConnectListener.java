// Stand-in for the tracker API's connect listener (stubs/, not the real smx.tracker API).
package smx.tracker.event;

public interface ConnectListener
{
	void connectionChanged(ConnectEvent event);
}

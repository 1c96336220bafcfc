// Stand-in for the tracker API's busy listener (stubs/, not the real smx.tracker API).
package smx.tracker.event;

public interface BusyListener
{
	void stateChanged(BusyEvent event);
}

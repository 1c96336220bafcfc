// Stand-in for the tracker API's TrackingStateException (stubs/, not the real smx.tracker API).
package smx.tracker;

public class TrackingStateException extends TrackerException
{
}

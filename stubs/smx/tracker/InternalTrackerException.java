// Stand-in for the tracker API's InternalTrackerException (stubs/, not the real smx.tracker API).
package smx.tracker;

public class InternalTrackerException extends TrackerException
{
}

// Stand-in for the tracker API's ApplicationFailedException (stubs/, not the real smx.tracker API).
package smx.tracker;

public class ApplicationFailedException extends TrackerException
{
}

// Stand-in for the tracker API's InternalDeviceFailureException (stubs/, not the real smx.tracker API).
package smx.tracker;

public class InternalDeviceFailureException extends TrackerException
{
}

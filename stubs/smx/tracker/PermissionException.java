// Stand-in for the tracker API's PermissionException (stubs/, not the real smx.tracker API).
package smx.tracker;

public class PermissionException extends TrackerException
{
}

// Stand-in for the tracker API's ShutterStateException (stubs/, not the real smx.tracker API).
package smx.tracker;

public class ShutterStateException extends TrackerException
{
}

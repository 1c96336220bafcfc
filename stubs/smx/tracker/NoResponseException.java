// Stand-in for the tracker API's NoResponseException (stubs/, not the real smx.tracker API).
package smx.tracker;

public class NoResponseException extends TrackerException
{
}

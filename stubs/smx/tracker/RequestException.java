// Stand-in for the tracker API's RequestException (stubs/, not the real smx.tracker API).
package smx.tracker;

public class RequestException extends TrackerException
{
}

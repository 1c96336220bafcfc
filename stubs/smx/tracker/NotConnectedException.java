// Stand-in for the tracker API's NotConnectedException (stubs/, not the real smx.tracker API).
package smx.tracker;

public class NotConnectedException extends TrackerException
{
}

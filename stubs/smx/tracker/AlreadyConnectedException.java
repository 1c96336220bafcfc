// Stand-in for the tracker API's AlreadyConnectedException (stubs/, not the real smx.tracker API).
package smx.tracker;

public class AlreadyConnectedException extends TrackerException
{
}

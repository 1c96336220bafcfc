// Stand-in for the tracker API's ConnectFailedException (stubs/, not the real smx.tracker API).
package smx.tracker;

public class ConnectFailedException extends TrackerException
{
}

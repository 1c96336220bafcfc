// Stand-in for the tracker API's DisconnectFailedException (stubs/, not the real smx.tracker API).
package smx.tracker;

public class DisconnectFailedException extends TrackerException
{
}

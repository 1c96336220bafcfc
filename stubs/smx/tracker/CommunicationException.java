// Stand-in for the tracker API's CommunicationException (stubs/, not the real smx.tracker API).
package smx.tracker;

public class CommunicationException extends TrackerException
{
}

// Stand-in for the tracker API's AsyncAlreadyStartedException (stubs/, not the real smx.tracker API).
package smx.tracker;

public class AsyncAlreadyStartedException extends TrackerException
{
}

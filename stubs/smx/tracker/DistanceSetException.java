// Stand-in for the tracker API's DistanceSetException (stubs/, not the real smx.tracker API).
package smx.tracker;

public class DistanceSetException extends TrackerException
{
}

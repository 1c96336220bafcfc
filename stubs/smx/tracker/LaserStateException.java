// Stand-in for the tracker API's LaserStateException (stubs/, not the real smx.tracker API).
package smx.tracker;

public class LaserStateException extends TrackerException
{
}

// Stand-in for the tracker API's MotorStateException (stubs/, not the real smx.tracker API).
package smx.tracker;

public class MotorStateException extends TrackerException
{
}

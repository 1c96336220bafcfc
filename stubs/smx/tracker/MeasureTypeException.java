// Stand-in for the tracker API's MeasureTypeException (stubs/, not the real smx.tracker API).
package smx.tracker;

public class MeasureTypeException extends TrackerException
{
}

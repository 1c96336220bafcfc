// Stand-in for the tracker API's DataFormatException (stubs/, not the real smx.tracker API).
package smx.tracker;

public class DataFormatException extends TrackerException
{
}

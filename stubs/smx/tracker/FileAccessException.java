// Stand-in for the tracker API's FileAccessException (stubs/, not the real smx.tracker API).
package smx.tracker;

public class FileAccessException extends TrackerException
{
}

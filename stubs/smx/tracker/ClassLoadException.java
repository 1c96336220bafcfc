// Stand-in for the tracker API's ClassLoadException (stubs/, not the real smx.tracker API).
package smx.tracker;

public class ClassLoadException extends TrackerException
{
}

// Stand-in for the tracker API's NoTargetException (stubs/, not the real smx.tracker API).
package smx.tracker;

public class NoTargetException extends TrackerException
{
	public NoTargetException()
	{
	}
}

// Stand-in for the tracker API's AbortedException (stubs/, not the real smx.tracker API).
package smx.tracker;

public class AbortedException extends TrackerException
{
	public AbortedException()
	{
	}

	public AbortedException(String text)
	{
		super(text);
	}
}

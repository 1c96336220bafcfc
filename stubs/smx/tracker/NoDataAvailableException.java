// Stand-in for the tracker API's NoDataAvailableException (stubs/, not the real smx.tracker API).
package smx.tracker;

public class NoDataAvailableException extends TrackerException
{
	public NoDataAvailableException(String text)
	{
		super(text);
	}
}

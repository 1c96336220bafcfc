// Stand-in for the tracker API's BadCommandException (stubs/, not the real smx.tracker API).
package smx.tracker;

public class BadCommandException extends TrackerException
{
	public BadCommandException(String text)
	{
		super(text);
	}
}

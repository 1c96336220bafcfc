// Stand-in for the tracker API's base exception (stubs/, not the real smx.tracker API).
package smx.tracker;

public class TrackerException extends Exception
{
	public TrackerException()
	{
	}

	public TrackerException(String text)
	{
		super(text);
	}

	/** The error text, its parts separated by ':'. */
	public String getText()
	{
		return getMessage() == null ? "" : getMessage();
	}

	/** The tracker's error code; this stand-in raises none, so it is 0. */
	public int getCode()
	{
		return 0;
	}
}

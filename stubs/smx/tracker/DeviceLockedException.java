// Stand-in for the tracker API's DeviceLockedException (stubs/, not the real smx.tracker API).
package smx.tracker;

public class DeviceLockedException extends TrackerException
{
	public DeviceLockedException(String text)
	{
		super(text);
	}
}

// Stand-in for the tracker API's UnsupportedFeatureException (stubs/, not the real smx.tracker API).
package smx.tracker;

public class UnsupportedFeatureException extends TrackerException
{
	public UnsupportedFeatureException(String text)
	{
		super(text);
	}
}

// Stand-in for the tracker API's DataTagDouble (stubs/, not the real smx.tracker API): read back as Double.
package smx.tracker;

public class DataTagDouble extends DataTag
{
	public DataTagDouble(String name)
	{
		super(name);
	}

	Object box(Number value)
	{
		return Double.valueOf(value.doubleValue());
	}
}

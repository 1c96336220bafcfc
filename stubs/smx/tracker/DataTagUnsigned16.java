// Stand-in for the tracker API's DataTagUnsigned16 (stubs/, not the real smx.tracker API): read back as Integer.
package smx.tracker;

public class DataTagUnsigned16 extends DataTag
{
	public DataTagUnsigned16(String name)
	{
		super(name);
	}

	Object box(Number value)
	{
		return Integer.valueOf(value.intValue());
	}
}

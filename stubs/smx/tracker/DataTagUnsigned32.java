// Stand-in for the tracker API's DataTagUnsigned32 (stubs/, not the real smx.tracker API): read back as Long.
package smx.tracker;

public class DataTagUnsigned32 extends DataTag
{
	public DataTagUnsigned32(String name)
	{
		super(name);
	}

	Object box(Number value)
	{
		return Long.valueOf(value.longValue());
	}
}

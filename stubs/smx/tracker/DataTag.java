// Stand-in for the tracker API's data tag (stubs/, not the real smx.tracker API): names one value of the tracker.
package smx.tracker;

public abstract class DataTag
{
	final String name;

	DataTag(String name)
	{
		this.name = name;
	}

	/** The value of this tag's type: Long, Integer or Double. */
	abstract Object box(Number value);
}

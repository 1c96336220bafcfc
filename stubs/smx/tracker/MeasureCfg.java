// Stand-in for the tracker API's measurement configuration (stubs/, not the real smx.tracker API).
package smx.tracker;

public class MeasureCfg
{
	final ContinueTrigger continueTrigger;

	public MeasureCfg(int sampleRate, Filter filter, StartTrigger start, ContinueTrigger continueTrigger)
	{
		this.continueTrigger = continueTrigger;
	}
}

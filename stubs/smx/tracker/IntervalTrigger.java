// Stand-in for the tracker API's IntervalTrigger (stubs/, not the real smx.tracker API): one sample every interval.
package smx.tracker;

public class IntervalTrigger extends ContinueTrigger
{
	final double seconds;

	public IntervalTrigger(double seconds)
	{
		this.seconds = seconds;
	}
}

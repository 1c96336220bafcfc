// Stand-in for the tracker API's busy event (stubs/, not the real smx.tracker API).
package smx.tracker.event;

import java.util.EventObject;

public class BusyEvent extends EventObject
{
	private final boolean command, measure, bkndMeasure;

	public BusyEvent(Object source, boolean command, boolean measure, boolean bkndMeasure)
	{
		super(source);
		this.command = command;
		this.measure = measure;
		this.bkndMeasure = bkndMeasure;
	}

	/** True while the tracker runs a command. */
	public boolean getCommandState()
	{
		return command;
	}

	/** True while a foreground measurement runs. */
	public boolean getMeasureState()
	{
		return measure;
	}

	/** True while a background measurement runs. */
	public boolean getBkndMeasureState()
	{
		return bkndMeasure;
	}
}

// Plain stand-in for the app host's base class (stubs/, not the real smx.tracker API): it only keeps what apps read.
package smx.tracker;

import javax.swing.JFrame;
import javax.swing.JPanel;

import smx.utility.UnitsConversion;

public class TrackerApp extends JPanel
{
	protected Tracker trk;
	protected UnitsConversion lengthUnits = new UnitsConversion();
	protected UnitsConversion angularUnits = new UnitsConversion();
	protected UnitsConversion temperatureUnits = new UnitsConversion();
	protected UnitsConversion pressureUnits = new UnitsConversion();

	public TrackerApp(String title, Tracker trk, JFrame frame)
	{
		this.trk = trk;
	}

	/** Called by the host when the app is to end. */
	public void stop()
	{
	}

	/** Read by the host after stop(). */
	public int applicationExitCode()
	{
		return 0;
	}
}

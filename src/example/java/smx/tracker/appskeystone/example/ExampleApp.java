/*
 * A small tracker app whose two buttons send commands to its own command thread, and a main method
 * that hosts it in a frame. Measure sends MEASURE. The thread takes exclusive access, stores the
 * tracker state, takes one measurement into responseData[2] and restores the state, and the Swing
 * callback reads that array back into the label. Target type opens a TargetTypeCfg dialog,
 * starting from the target type last received in handleStateData, and sends SET_TARGET with the
 * choice. Commands.run answers every received command with one response, failed or not.
 */
package smx.tracker.appskeystone.example;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import smx.tracker.DataTag;
import smx.tracker.DataTagUnsigned32;
import smx.tracker.Tracker;
import smx.tracker.appskeystone.utility.CommUtil;
import smx.tracker.appskeystone.utility.TargetTypeCfg;
import smx.tracker.appskeystone.utility.ThreadListener;
import smx.tracker.appskeystone.utility.TrackerAppCommandThread;
import smx.tracker.appskeystone.utility.TrackerAppKeystone;
import smx.tracker.event.BusyListener;

/**
 * A minimal tracker app on the tracker stand-in: one button measures a point, one sets the target type.
 * main() does the host's part.
 */
public class ExampleApp extends TrackerAppKeystone
{
	/**
	 * Command codes, sent as the first element of each command array and read back as commandCode
	 * in Commands.run.
	 */
	static final int MEASURE = 1;
	static final int SET_TARGET = 2;

	private final JLabel position = new JLabel("Distance, azimuth, zenith: -");
	private final JButton measure = new JButton("Measure");
	private final JButton target = new JButton("Target type...");
	/**
	 * Last known target type, filled from the state data and given to the dialog as its initial
	 * choice; 0 until state data arrives.
	 */
	private long targetType = 0;

	public ExampleApp(Tracker trk, JFrame frame)
	{
		super("Example", trk, frame);
		// The app's own command thread replaces commandThread and shares the framework's creation,
		// busy and exit listeners.
		commandThread = new Commands(trk, threadCreationComplete, trackerAppBusyListener, commandThreadExitListener,
				frame);
	}

	public void launchApp()
	{
		setLayout(new FlowLayout());
		add(measure);
		add(target);
		add(position);
		measure.addActionListener(e -> doThreadTransaction(new Object[] {MEASURE}, "Measuring", () -> {
			// Index 2 of the response is the double[] that run stores there. It stays null when
			// the command failed, because run makes a fresh response array for every command. With
			// the position set in main it reads 3000, 0.5, 1.2.
			double[] p = (double[]) commandThread.peekResponse()[2];
			if (p != null)
				SwingUtilities.invokeLater(() -> position.setText("Distance, azimuth, zenith: " + posForm.format(p[0])
						+ ", " + posForm.format(p[1]) + ", " + posForm.format(p[2])));
		}));
		target.addActionListener(e -> {
			long chosen = new TargetTypeCfg(frame, "Target", true, targetType).getTargetType();
			// A result equal to NULL_TARGET_TYPE sends nothing; any other value goes to the
			// thread, with no callback.
			if (chosen != TargetTypeCfg.NULL_TARGET_TYPE)
				doThreadTransaction(new Object[] {SET_TARGET, chosen}, "Setting the target type", null);
		});
		revalidate();
	}

	public void setBusyStateToApp(boolean busy)
	{
	}

	public void setBusy(boolean busy)
	{
		// Both buttons are off while a transaction runs, so no second command can be sent before
		// the response arrives.
		measure.setEnabled(!busy);
		target.setEnabled(!busy);
	}

	protected void handleStateData(Object[] stateData)
	{
		// stateData[0] is the value of the target.type tag declared in Commands, given as a Long.
		targetType = (Long) stateData[0];
	}

	/** The command thread: measures a point or sets the target type, off the Swing thread. */
	static class Commands extends TrackerAppCommandThread
	{
		Commands(Tracker trk, ThreadListener created, BusyListener busy, ThreadListener exit, JFrame frame)
		{
			super("Example", trk, created, busy, exit, frame);
			// The tag whose value comes back to the app as stateData[0].
			stateTag = new DataTag[] {new DataTagUnsigned32("target.type")};
			thread = new Thread(this::run, "Example commands");
		}

		private void run()
		{
			listener.commandComplete();
			listenForBusyEvents();
			while (!shutdown)
			{
				// A fresh response for each command, so a failed command never carries the
				// previous measurement.
				responseData = new Object[3];
				try
				{
					// Blocks until the app sends a command. A code other than MEASURE or
					// SET_TARGET gets an empty response.
					Object[] cmd = command.receive();
					commandCode = (Integer) cmd[0];
					if (commandCode == MEASURE)
					{
						// Exclusive access and the saved tracker state bracket the single
						// measurement.
						gainExclusiveAccessAndStoreCurrentTrackerState();
						responseData[2] = getOneMeasurement(DEFAULT_SAMPLE_RATE);
						restoreOldTrackerStateAndLeaveExclusiveAccess();
					}
					else if (commandCode == SET_TARGET)
					{
						CommUtil.changeTargetType((Long) cmd[1], trk);
					}
				}
				catch (Exception e)
				{
					// A failure does not end the loop; the response below is still sent.
					handleException(e);
				}
				// Sent after every command, failed or not, so the app's transaction always ends.
				sendResponseToApp();
			}
		}
	}

	/** The host's part: a tracker, a frame and the app, started and closed as a host does. */
	public static void main(String[] args) throws Exception
	{
		Properties tags = new Properties();
		tags.load(ExampleApp.class.getResourceAsStream("/example-tracker.properties"));
		Tracker trk = new Tracker("EX0001", true, true, false, tags);
		// The arguments are azimuth, zenith and distance, so a measurement gives distance 3000
		// first, then 0.5 and 1.2.
		trk.move(0.5, 1.2, 3000, false); // the beam rests on a target 3 m away
		JFrame frame = new JFrame("Apps Keystone example");
		ExampleApp app = new ExampleApp(trk, frame);
		// Closing the window does nothing by itself, so the listener below can close the app
		// first.
		frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		frame.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				// Closes the app and stops it, then reads its exit code before the frame and the
				// JVM go.
				app.onClose(new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, "close"));
				app.stop();
				System.out.println("Exit code: " + app.applicationExitCode());
				frame.dispose();
				System.exit(0);
			}
		});
		frame.add(app);
		frame.setSize(520, 120);
		frame.setVisible(true);
		// Starting the application on the tracker leads to launchApp being called.
		trk.startApplication("Example");
	}
}

/*
 * Provides a minimal tracker app on TrackerAppKeystone and TrackerAppCommandThread. The app
 * records each framework callback in calls, tagging whether it ran on the Swing event thread, and
 * keeps the last state data given to it. tracker builds a Tracker from properties text over two
 * default tags; launch creates the app, asks the tracker to start it and waits for launchApp. The
 * nested Commands thread first reports readiness and listens for busy events. It then loops
 * receiving a command, executing one of four codes and sending a response, passing exceptions to
 * handleException.
 */
package smx.tracker.appskeystone.utility;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import smx.tracker.DataTag;
import smx.tracker.DataTagDouble;
import smx.tracker.DataTagUnsigned32;
import smx.tracker.InterferometerOnly;
import smx.tracker.Tracker;
import smx.tracker.event.BusyListener;

/** The app writer's part: a tracker app and its command thread, as an app subclasses the two base classes. */
class TestApp extends TrackerAppKeystone
{
	/**
	 * Command codes read from cmd[0]; any other code does nothing in execute but still gets a
	 * response.
	 */
	static final int MEASURE = 1, CHANGE_STATE = 2, SLOW_MEASURE = 3, BAD_COMMAND = 4;

	/** What the framework called, e.g. "launchApp", "setBusy:true", "busyState:false:edt". */
	final List<String> calls = new CopyOnWriteArrayList<String>();
	/**
	 * Written on the framework's thread in handleStateData and read by tests on their own thread,
	 * hence volatile.
	 */
	volatile Object[] stateData;

	TestApp(Tracker trk, JFrame frame, boolean withCommandThread)
	{
		super("Test app", trk, frame);
		if (withCommandThread)
			commandThread = new Commands(trk, threadCreationComplete, trackerAppBusyListener,
					commandThreadExitListener, frame);
	}

	/** A tracker stand-in holding the given tag values, as lines of a properties file. */
	static Tracker tracker(String tagValues)
	{
		java.util.Properties values = new java.util.Properties();
		try
		{
			// The two defaults come first, so a line in tagValues with the same key replaces them:
			// Properties.load keeps the last value for a key.
			values.load(new java.io.StringReader("target.type=0\nweather.current.air_temperature.value=20.5\n" + tagValues));
		}
		catch (java.io.IOException e)
		{
			// A StringReader does not fail here; the checked exception is turned into an
			// AssertionError.
			throw new AssertionError(e);
		}
		return new Tracker("TS1234", true, true, false, values);
	}

	/** Starts an app as the host does: create it, then let the tracker start it. */
	static TestApp launch(Tracker trk, JFrame frame)
	{
		TestApp app = new TestApp(trk, frame, true);
		trk.startApplication("Test app");
		app.waitUntilStable();
		// waitUntilStable may return before the callback; the wait looks for the plain "launchApp"
		// entry, present only when the callback ran on the EDT.
		Gui.until(() -> app.calls.contains("launchApp"));
		return app;
	}

	public void launchApp()
	{
		calls.add("launchApp" + (SwingUtilities.isEventDispatchThread() ? "" : ":off-edt"));
	}

	public void setBusyStateToApp(boolean busy)
	{
		// Adds ":edt" when delivered on the event thread, so tests can check which thread was
		// used.
		calls.add("busyState:" + busy + (SwingUtilities.isEventDispatchThread() ? ":edt" : ""));
	}

	public void setBusy(boolean busy)
	{
		calls.add("setBusy:" + busy);
	}

	protected void handleStateData(Object[] stateData)
	{
		this.stateData = stateData;
	}

	/** The last response of the command thread. */
	Object[] response()
	{
		return commandThread.peekResponse();
	}

	static class Commands extends TrackerAppCommandThread
	{
		static final DataTag TEMPERATURE = new DataTagDouble("weather.current.air_temperature.value");

		Commands(Tracker trk, ThreadListener created, BusyListener busy, ThreadListener exit, JFrame frame)
		{
			super("Test app", trk, created, busy, exit, frame);
			stateTag = new DataTag[] {new DataTagUnsigned32("target.type")};
			// Target type is the state tag and air temperature the state data tag. CHANGE_STATE
			// alters both, so tests can compare them after the state is restored.
			stateDataTags = new DataTag[] {TEMPERATURE};
			thread = new Thread(this::run, "test app commands");
		}

		private void run()
		{
			// Called once before the first command, marking the thread as ready.
			listener.commandComplete();
			listenForBusyEvents();
			while (!shutdown)
			{
				// A fresh four-slot response per command, so nothing from the previous command
				// carries over; MEASURE fills slots 2 and 3.
				responseData = new Object[4];
				try
				{
					// Blocks for the next command; cmd[0] is the code, and for SLOW_MEASURE cmd[1]
					// is the int passed to getOneMeasurement.
					Object[] cmd = command.receive();
					commandCode = (Integer) cmd[0];
					execute(cmd);
				}
				catch (Exception e)
				{
					// Failures, such as BAD_COMMAND's call, go to handleException and the loop
					// still sends a response for that command.
					handleException(e);
				}
				sendResponseToApp();
			}
		}

		private void execute(Object[] cmd) throws Exception
		{
			switch (commandCode)
			{
			case MEASURE:
				// Each exclusive command runs between storing the tracker state on gaining access
				// and restoring it on leaving.
				gainExclusiveAccessAndStoreCurrentTrackerState();
				getCurrentPosition();
				trk.move(0, 0, 1, false);
				// The tracker moves, then returns to the position read by getCurrentPosition
				// before measuring.
				restoreOriginalPosition();
				responseData[2] = getOneMeasurement(0);
				// Three distances: a measurement with state data, the first value of a
				// factory-backend measurement, and a factory-backend measurement with state data.
				responseData[3] = new double[] {getOneMeasurement(stateDataTags, 0).distance(),
						getOneFactoryBkndMeasurement(0)[0], getOneFactoryBkndMeasurement(stateDataTags, 0).distance()};
				restoreOldTrackerStateAndLeaveExclusiveAccess();
				break;
			case CHANGE_STATE:
				gainExclusiveAccessAndStoreCurrentTrackerState();
				trk.changeDistanceMeasureMode(new InterferometerOnly());
				trk.changeTrackingState(false);
				CommUtil.changeTargetType(1, trk);
				writeOneTimeData(stateDataTags, new Object[] {Double.valueOf(-5)});
				restoreOldTrackerStateAndLeaveExclusiveAccess();
				break;
			case SLOW_MEASURE:
				gainExclusiveAccessAndStoreCurrentTrackerState();
				trk.changeDistanceMeasureMode(new InterferometerOnly());
				getOneMeasurement((Integer) cmd[1]);
				restoreOldTrackerStateAndLeaveExclusiveAccess();
				break;
			case BAD_COMMAND:
				// An unknown command string, so the tracker call fails and the error path runs.
				trk.command("no such command", 0);
				break;
			default:
				break;
			}
		}
	}
}

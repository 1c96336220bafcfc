/*
 * Tests that run TestApp through the app framework on a tracker object: launch, transactions and
 * their busy calls, exclusive access, one-shot measurements, closing while idle or busy, tracker
 * busy events and status strings. A transaction is started on the Swing thread through Gui.onEdt.
 * It is finished by waiting on a latch that the callback counts down, and then for the app to
 * leave busy state, as transact does. Most tests that launch an app stop it at the end through
 * close, which checks for exit code 0.
 */
package smx.tracker.appskeystone.utility;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Cursor;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import smx.tracker.AbortedException;
import smx.tracker.DataTag;
import smx.tracker.DeviceLockedException;
import smx.tracker.DistanceMode;
import smx.tracker.Tracker;

/** A test app run by the framework against the tracker stand-in. */
class AppFrameworkTest
{
	/**
	 * JUnit builds a new instance for each test, so each test has its own tracker and frame.
	 */
	private final Tracker trk = TestApp.tracker("");
	private final JFrame frame = new JFrame();

	@Test
	void launchStartsTheCommandThreadThenTheAppOnTheSwingThread()
	{
		TestApp app = new TestApp(trk, frame, true);
		// Until the app is launched the frame shows the wait cursor; after launch it is back to
		// the default cursor.
		assertEquals(Cursor.WAIT_CURSOR, frame.getCursor().getType());
		trk.startApplication("Test app");
		app.waitUntilStable();
		Gui.until(() -> app.calls.contains("launchApp"));
		Gui.onEdt(() -> assertEquals(Cursor.DEFAULT_CURSOR, frame.getCursor().getType()));
		// A running app reports 2 here. The tests below see 0 after an idle close, and 1 after a
		// close while busy or a fatal error.
		assertEquals(2, app.applicationExitCode());
		close(app);
	}

	@Test
	void transactionRunsTheCommandAndReportsBusyStateAndErrors() throws Exception
	{
		// An app that was never launched refuses the transaction and returns false.
		assertFalse(new TestApp(trk, frame, false).doThreadTransaction(new Object[] {TestApp.MEASURE}, "", null));
		TestApp app = TestApp.launch(trk, frame);
		CountDownLatch told = new CountDownLatch(1);
		Gui.onEdt(() -> assertTrue(app.doThreadTransaction(new Object[] {TestApp.MEASURE}, "Measuring", told::countDown)));
		assertTrue(told.await(20, TimeUnit.SECONDS));
		Gui.until(() -> !app.isBusy());
		// One transaction gives exactly one setBusy(true) and one setBusy(false), in that order.
		assertEquals("[setBusy:true, setBusy:false]", busyCalls(app, "setBusy"));
		assertEquals(Long.valueOf(0), app.stateData[0]);

		// invokeLater, not onEdt, leaves the test thread free to find and close the error dialog
		// that the bad command raises.
		SwingUtilities.invokeLater(() -> app.doThreadTransaction(new Object[] {TestApp.BAD_COMMAND}, "", null));
		Gui.closeDialog("The tracker did not accept the command.");
		Gui.until(() -> !app.isBusy());
		close(app);
	}

	@Test
	void exclusiveAccessRestoresTheTrackerStateAndFailsWhenHeld() throws Exception
	{
		TestApp app = TestApp.launch(trk, frame);
		// With error dialogs off, failures show only in the response.
		app.enableErrorDialogDisplay(false);
		DistanceMode mode = trk.distanceMeasureMode();
		transact(app, TestApp.CHANGE_STATE);
		// assertSame: the restored distance mode is the very object read before the transaction.
		assertSame(mode, trk.distanceMeasureMode());
		assertTrue(trk.trackingOn());
		assertEquals(Long.valueOf(0), CommUtil.getTargetType(trk)[0]);
		assertEquals(20.5, trk.readOneTimeData(new DataTag[] {TestApp.Commands.TEMPERATURE})[0]);

		// While exclusive access is held elsewhere, the command fails with DeviceLockedException
		// in response()[0].
		trk.setExclusiveAccess();
		transact(app, TestApp.CHANGE_STATE);
		assertInstanceOf(DeviceLockedException.class, app.response()[0]);
		trk.clearExclusiveAccess();
		close(app);
	}

	@Test
	void oneShotMeasurementsGiveTheTrackersPositionOrInvalidData() throws Exception
	{
		TestApp app = TestApp.launch(trk, frame);
		app.enableErrorDialogDisplay(false);
		trk.move(0.5, 1.5, 2000, false);
		transact(app, TestApp.MEASURE);
		// move takes azimuth, zenith and distance, and the measurement gives distance first; only
		// its first three values are compared.
		assertArrayEquals(new double[] {2000, 0.5, 1.5}, Arrays.copyOf((double[]) app.response()[2], 3));
		assertArrayEquals(new double[] {2000, 2000, 2000}, (double[]) app.response()[3]);

		// With tracking off, the measurement is refused as invalid data.
		trk.changeTrackingState(false);
		transact(app, TestApp.MEASURE);
		assertEquals("The measured data is invalid.", ((TrackerAppException) app.response()[0]).getDescription());
		close(app);
	}

	@Test
	void closingWhileBusyAbortsTheCommandAndRestoresTheTracker() throws Exception
	{
		TestApp app = TestApp.launch(trk, frame);
		DistanceMode mode = trk.distanceMeasureMode();
		CountDownLatch measuring = measuring();
		Gui.onEdt(() -> app.doThreadTransaction(new Object[] {TestApp.SLOW_MEASURE, 60000}, "Measuring", null));
		// Waiting for the tracker to report measuring makes the close hit a running command.
		assertTrue(measuring.await(10, TimeUnit.SECONDS));
		BooleanSupplier waitShown = () -> Arrays.stream(Window.getWindows())
				.anyMatch(w -> w instanceof PleaseWait && w.isShowing());
		Gui.until(waitShown);
		long start = System.currentTimeMillis();
		app.onClose(null); // returns once the exit listener has been told
		// The close must not wait for the slow measurement to end; 10 s is the bound.
		assertTrue(System.currentTimeMillis() - start < 10000);
		assertInstanceOf(AbortedException.class, app.response()[0]);
		// The aborted command still leaves the tracker's distance mode as it was.
		assertSame(mode, trk.distanceMeasureMode());
		Gui.onEdt(() -> assertFalse(waitShown.getAsBoolean()));
		trk.setExclusiveAccess(); // released by the app
		app.stop();
		// Closing while busy gives exit code 1.
		assertEquals(1, app.applicationExitCode());

		// An app still in its own command sequence is aborted between two transactions. Its ended
		// thread refuses the next command, and the refused transaction leaves the app idle.
		Tracker other = TestApp.tracker("");
		TestApp inSequence = new TestApp(other, new JFrame(), true)
		{
			protected boolean isOKToCloseApp()
			{
				return false;
			}
		};
		other.startApplication("Test app");
		inSequence.waitUntilStable();
		// onClose returns with the thread aborted, and both transactions below must be refused.
		inSequence.onClose(null);
		Gui.onEdt(() -> assertFalse(inSequence.doThreadTransaction(new Object[] {TestApp.MEASURE}, "Measuring", null)));
		assertFalse(inSequence.isBusy());
		// A refused transaction must return at once; the timeout catches a call that would block
		// on the ended thread.
		assertTimeoutPreemptively(Duration.ofSeconds(10),
				() -> assertFalse(inSequence.doThreadTransaction(new Object[] {TestApp.MEASURE}, "", null)));
		// Gives a late PleaseWait window time to appear before checking that none is shown.
		Thread.sleep(1000);
		assertFalse(waitShown.getAsBoolean());
	}

	@Test
	void closingAnIdleAppEndsItsThreadWithCodeZeroAndAFatalErrorWithOne() throws Exception
	{
		TestApp app = TestApp.launch(trk, frame);
		// Taken before closing, to check afterwards that the thread has ended.
		Thread thread = app.commandThread.thread;
		Gui.onEdt(() -> app.onClose(new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, "close")));
		thread.join(5000);
		assertFalse(thread.isAlive());
		// After the thread has ended, transactions are refused.
		assertFalse(app.doThreadTransaction(new Object[] {TestApp.MEASURE}, "", null));
		app.stop();
		assertEquals(0, app.applicationExitCode());

		TestApp failing = TestApp.launch(TestApp.tracker(""), new JFrame());
		// invokeLater leaves the test thread free to find and close the fatal error dialog.
		SwingUtilities.invokeLater(() -> failing.showFatalErrorAndCloseApp("Broken"));
		Gui.closeDialog("Broken");
		Gui.until(() -> failing.applicationExitCode() == 1);
		failing.commandThread.thread.join(5000); // the exit listener is told just before the thread ends
		assertFalse(failing.commandThread.thread.isAlive());
	}

	@Test
	void trackerBusyEventsReachTheAppOnTheSwingThreadExceptDuringATransaction() throws Exception
	{
		TestApp app = TestApp.launch(trk, frame);
		// A tracker command outside a transaction reaches the app as busy true, then false, both
		// on the Swing thread, as the :edt suffix records.
		trk.command("target mirror", 0);
		Gui.until(() -> app.calls.contains("busyState:false:edt"));
		assertEquals("[busyState:true:edt, busyState:false:edt]", busyCalls(app, "busyState"));

		app.calls.clear();
		CountDownLatch measuring = measuring();
		Gui.onEdt(() -> app.doThreadTransaction(new Object[] {TestApp.SLOW_MEASURE, 1000}, "", null));
		assertTrue(measuring.await(10, TimeUnit.SECONDS));
		// This command runs during the app's own transaction, so the app must see no busy events
		// for it.
		trk.command("target smr_1/2", 0);
		// Gives any forwarded event time to arrive before checking that there was none.
		Gui.sleep(300);
		assertEquals("[]", busyCalls(app, "busyState"));
		Gui.until(() -> !app.isBusy());
		close(app);
	}

	@Test
	void statusTextFollowsPrecedenceAndListsTheExtras()
	{
		TestApp app = new TestApp(trk, frame, false);
		// Precedence shown by these values: bit 0x1 gives Error and beats invalid (0x1000), manual
		// (0x1C0, which holds 0x40) beats default (0x180), and default beats disabled (0x80). 0 is
		// valid and 0x4 alone is unknown.
		assertEquals("Error", app.getStatusString(0x3));
		assertEquals("Invalid", app.getStatusString(0x1000));
		assertEquals("Manual", app.getStatusString(0x1C0));
		assertEquals("Default", app.getStatusString(0x180));
		assertEquals("Disabled", app.getStatusString(0x80));
		assertEquals("Valid", app.getStatusString(0));
		assertEquals("Unknown", app.getStatusString(0x4));
		// Expanded strings put ~!@#$~ between the status and its extra texts. The extras are
		// joined by ; or, with true, as HTML lines; with no extras nothing follows the marker.
		assertEquals("Error~!@#$~Hardware error;Not compensated", app.getExpandedStatusString(0x15));
		assertEquals("Invalid~!@#$~<html>Support data error<br>Support data invalid<br>Adaptive sampling error",
				app.getExpandedStatusString(0x1602, true));
		assertEquals("Error~!@#$~", app.getExpandedStatusString(0x1, true));
		assertEquals("Manual~!@#$~", app.getExpandedStatusString(0x44));
		// Control state 2 reads On, locked; a code outside the known ones reads Unknown.
		assertEquals("On, locked", app.getControlStateString(2));
		assertEquals("Unknown", app.getControlStateString(5));
	}

	/** Runs one command through a transaction and waits until the app has handled its response. */
	static void transact(TestApp app, Object... command) throws InterruptedException
	{
		CountDownLatch told = new CountDownLatch(1);
		Gui.onEdt(() -> assertTrue(app.doThreadTransaction(command, "", told::countDown)));
		assertTrue(told.await(20, TimeUnit.SECONDS));
		// The callback can run while the app is still busy, so after the latch the helper also
		// waits for isBusy to clear.
		Gui.until(() -> !app.isBusy());
	}

	/** Counts down once the tracker reports a running measurement. */
	private CountDownLatch measuring()
	{
		CountDownLatch measuring = new CountDownLatch(1);
		// The listener stays on the tracker for the rest of the test; only the first measuring
		// event counts.
		trk.addBusyListener(e -> {
			if (e.getMeasureState())
				measuring.countDown();
		});
		return measuring;
	}

	private static String busyCalls(TestApp app, String prefix)
	{
		// Keeps the recorded order, so the string shows the call sequence.
		return app.calls.stream().filter(c -> c.startsWith(prefix)).collect(Collectors.toList()).toString();
	}

	private static void close(TestApp app)
	{
		// stop, then exit code 0: each test that uses this must have ended its app normally.
		app.stop();
		assertEquals(0, app.applicationExitCode());
	}
}

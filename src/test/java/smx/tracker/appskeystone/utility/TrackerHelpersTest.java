package smx.tracker.appskeystone.utility;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.awt.Point;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JFrame;

import org.junit.jupiter.api.Test;

import smx.tracker.AbortedException;
import smx.tracker.AverageFilter;
import smx.tracker.IntervalTrigger;
import smx.tracker.MeasureCfg;
import smx.tracker.MeasurePointData;
import smx.tracker.NoTargetException;
import smx.tracker.NullStartTrigger;
import smx.tracker.Tracker;
import smx.tracker.TrackerException;
import smx.tracker.appskeystone.diagnostics.DiagnosticsPersistence;

/** Jobs B1-B11: tracker helpers and dialogs. */
class TrackerHelpersTest
{
	@Test
	void trackerErrorTextComesFromTheBundle()
	{
		assertEquals("No target is found.", TrackerExceptionString.getError(new NoTargetException()));
		assertEquals("Tracker error.", TrackerExceptionString.getError(new TrackerException("x")));
		assertEquals("own text", TrackerExceptionString.getError(new TrackerAppException("own text")));
	}

	@Test
	void pleaseWaitAppearsAndItsAbortStopsTheTrackerAndTellsTheListener() throws Exception
	{
		Tracker trk = TestApp.tracker("");
		PleaseWait[] dialog = new PleaseWait[1];
		Gui.onEdt(() -> dialog[0] = new PleaseWait(new JFrame(), "Busy", trk, false));
		CountDownLatch told = new CountDownLatch(1);
		dialog[0].addAbortNotificationListener(told::countDown);
		assertFalse(dialog[0].isVisible());
		Gui.until(dialog[0]::isVisible);
		trk.startMeasurePoint(new MeasureCfg(0, new AverageFilter(), new NullStartTrigger(), new IntervalTrigger(60)));
		FutureTask<MeasurePointData[]> read = new FutureTask<>(() -> trk.readMeasurePointData(1));
		new Thread(read).start();
		Gui.onEdt(dialog[0].Abort::doClick);
		ExecutionException e = assertThrows(ExecutionException.class, () -> read.get(10, TimeUnit.SECONDS));
		assertInstanceOf(AbortedException.class, e.getCause());
		assertEquals(0, told.getCount());
		assertFalse(dialog[0].isDisplayable());
	}

	@Test
	void windowPositionIsStoredAndTooSmallResizeSnapsBack()
	{
		DiagnosticsPersistence persistence = new DiagnosticsPersistence();
		JFrame frame = new JFrame();
		Gui.onEdt(() -> {
			frame.setSize(500, 400);
			frame.addComponentListener(new TrackAppPosition(300, 400, frame, persistence));
			frame.setVisible(true);
		});
		try
		{
			// Moved on until a move sticks: the window system may still be placing the new frame.
			int[] x = {100};
			Gui.until(() -> {
				int to = ++x[0];
				Gui.onEdt(() -> frame.setLocation(to, 80));
				Gui.sleep(100);
				return new Point(to, 80).equals(persistence.diagnosticsPosition);
			});
			Gui.onEdt(() -> frame.setSize(100, 100));
			Gui.until(() -> frame.getWidth() == 400 && frame.getHeight() == 300);
		}
		finally
		{
			frame.dispose();
		}
	}
}

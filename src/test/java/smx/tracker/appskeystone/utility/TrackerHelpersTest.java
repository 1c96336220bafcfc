package smx.tracker.appskeystone.utility;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Point;

import javax.swing.JFrame;

import org.junit.jupiter.api.Test;

import smx.tracker.NoTargetException;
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
			// Moved again until it sticks: the window system may still be placing the new frame.
			Gui.until(() -> {
				Gui.onEdt(() -> frame.setLocation(120, 80));
				Gui.sleep(100);
				return new Point(120, 80).equals(persistence.diagnosticsPosition);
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

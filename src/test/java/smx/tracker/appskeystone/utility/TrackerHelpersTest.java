/*
 * Covers the tracker-facing helpers: error text, the distance-mode and target-type dialogs, and
 * target-type changes allowed by firmware number. Also covered are the information log built from
 * tag values and an FTP file, and performance parameters with a fallback table. The rest covers
 * closure arithmetic, licence days, the abort of PleaseWait, and a frame listener storing position
 * and enforcing a minimum size. Trackers are built from properties, and Swing objects are created
 * and clicked on the EDT through Gui.onEdt. TrackerPerformanceParameters keeps static state, so
 * each init call replaces what the previous one set.
 */
package smx.tracker.appskeystone.utility;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.awt.Point;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JFrame;

import org.junit.jupiter.api.Test;

import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.filesystem.FileEntry;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;

import smx.tracker.ADMOnly;
import smx.tracker.AbortedException;
import smx.tracker.InterferometerOnly;
import smx.tracker.UnsupportedFeatureException;
import smx.tracker.appskeystone.utility.tools.XTool;
import smx.tracker.AverageFilter;
import smx.tracker.IntervalTrigger;
import smx.tracker.MeasureCfg;
import smx.tracker.MeasurePointData;
import smx.tracker.NoTargetException;
import smx.tracker.NullStartTrigger;
import smx.tracker.Tracker;
import smx.tracker.TrackerException;
import smx.tracker.appskeystone.diagnostics.DiagnosticsPersistence;

/** Tracker helpers and dialogs. */
class TrackerHelpersTest
{
	@Test
	void trackerErrorTextComesFromTheBundle()
	{
		// A known tracker exception maps to its bundle text, an unknown one to a generic text, and
		// TrackerAppException keeps its own message.
		assertEquals("No target is found.", TrackerExceptionString.getError(new NoTargetException()));
		assertEquals("Tracker error.", TrackerExceptionString.getError(new TrackerException("x")));
		assertEquals("own text", TrackerExceptionString.getError(new TrackerAppException("own text")));
	}

	@Test
	void trackerErrorTextIsSplitForDisplay()
	{
		// "a:b:c" splits at the first colon: the head comes back as ": a" and the rest, with its
		// colons removed, as "bc".
		assertArrayEquals(new String[] {": a", "bc"}, XTool.extractErrorFromException(new TrackerException("a:b:c")));
		TrackerException motorsOff = new TrackerException("Move:blocked")
		{
			public int getCode()
			{
				return 5;
			}
		};
		// Code 5 replaces the rest of the message by the motors-off text.
		assertArrayEquals(new String[] {": Move", "Motors are turned OFF"}, XTool.extractErrorFromException(motorsOff));
	}

	@Test
	void distanceModeDialogOffersWhatTheTrackerCanAndGivesTheChoice()
	{
		DistanceModeCfg[] dialog = new DistanceModeCfg[1];
		Gui.onEdt(() -> dialog[0] = new DistanceModeCfg(new JFrame(), "Mode", false, new ADMOnly(), false, true, 0, false));
		// With these constructor arguments the ADM choice is disabled and the interferometer
		// choice enabled.
		assertFalse(dialog[0].admRadio.isEnabled());
		assertTrue(dialog[0].interferometerRadio.isEnabled());
		Gui.onEdt(() -> {
			dialog[0].interferometerRadio.doClick();
			dialog[0].okButton.doClick();
		});
		assertInstanceOf(InterferometerOnly.class, dialog[0].getMode());
		Gui.onEdt(() -> dialog[0] = new DistanceModeCfg(new JFrame(), "Mode", false, new ADMOnly(), true, true, 0, false));
		Gui.onEdt(dialog[0].cancelButton::doClick);
		// Cancel gives no mode at all.
		assertNull(dialog[0].getMode());
	}

	@Test
	void targetTypeDialogGivesTheChosenCodeOrMinusOne()
	{
		TargetTypeCfg[] dialog = new TargetTypeCfg[1];
		Gui.onEdt(() -> {
			dialog[0] = new TargetTypeCfg(new JFrame(), "Target", false, 0);
			dialog[0].smr_7_8_Radio.doClick();
			dialog[0].okButton.doClick();
		});
		// The 7/8 radio gives code 3, and Cancel gives -1.
		assertEquals(3, dialog[0].getTargetType());
		Gui.onEdt(() -> {
			dialog[0] = new TargetTypeCfg(new JFrame(), "Target", false, 0);
			dialog[0].cancelButton.doClick();
		});
		assertEquals(-1, dialog[0].getTargetType());
	}

	@Test
	void targetTypeIsSetOnTheTrackerWhenItsFirmwareAllowsIt() throws Exception
	{
		Tracker trk = TestApp.tracker("system.version.mcu_firmware.num.value=0x03010000");
		// With firmware number 0x03010000, type 2 is accepted, 5 and 9 are refused, and 2 stays
		// set. With 0x03010001, type 5 is accepted.
		CommUtil.changeTargetType(2, trk);
		assertEquals(Long.valueOf(2), CommUtil.getTargetType(trk)[0]);
		assertThrows(UnsupportedFeatureException.class, () -> CommUtil.changeTargetType(5, trk));
		assertThrows(UnsupportedFeatureException.class, () -> CommUtil.changeTargetType(9, trk));
		assertEquals(Long.valueOf(2), CommUtil.getTargetType(trk)[0]);
		Tracker newer = TestApp.tracker("system.version.mcu_firmware.num.value=0x03010001");
		CommUtil.changeTargetType(5, newer);
		assertEquals(Long.valueOf(5), CommUtil.getTargetType(newer)[0]);
	}

	@Test
	void shortInformationLogHasSerialNumberAndAirTemperature() throws Exception
	{
		// Status 0 added to the default temperature 20.5 from TestApp.tracker.
		String log = new TrackerInformationLog(TestApp.tracker("weather.current.air_temperature.status=0"), false)
				.getTrackerInformationLogDetails();
		assertTrue(log.contains("Tracker Serial Number: TS1234"));
		assertTrue(log.contains("Current Air Temperature (\u00b0C): 20.5"));
		Properties values = new Properties();
		values.setProperty("system.trk_index.value", "77");
		values.setProperty("weather.current.air_temperature.status", "64");
		values.setProperty("weather.current.air_temperature.value", "0.0");
		// Without a serial number the log uses the tracker index 77, and status 64 is reported as
		// manual temperature mode.
		log = new TrackerInformationLog(new Tracker(null, true, false, false, values), false).getTrackerInformationLogDetails();
		assertTrue(log.contains("Tracker Serial Number: 77"));
		assertTrue(log.contains("Temperature state is in manual mode"));
	}

	@Test
	void fullInformationLogListsFirmwareLaserAndTheDeviceBusFetchedOverFtp() throws Exception
	{
		FakeFtpServer server = new FakeFtpServer();
		// Port 0 lets the server pick a free port, read back after start and passed on through the
		// smx.ftp.port property.
		server.setServerControlPort(0);
		server.addUserAccount(new UserAccount("factory", "FTP_PASSWORD", "/"));
		UnixFakeFileSystem files = new UnixFakeFileSystem();
		// Semicolon-separated lines; the log shows the second and fourth fields joined by "-", one
		// line each.
		files.add(new FileEntry("/diagnose/devicebus.dat", "0;encoder;x;ok\n1;level;y;failed\n"));
		server.setFileSystem(files);
		server.start();
		Tracker trk = TestApp.tracker(new String(getClass().getResourceAsStream("/full-tracker.properties").readAllBytes(), "ISO-8859-1"));
		TrackerInformationLog info = new TrackerInformationLog(trk, true);
		try
		{
			System.setProperty("smx.ftp.port", Integer.toString(server.getServerControlPort()));
			info.getTrackerInformationLogDetails();
			String log = info.getTrackerInformationLogDetails();
			// The log is built twice, and the second text holds the firmware section once, so
			// repeated calls do not pile up text.
			assertEquals(1, log.split("Current Firmware version information", -1).length - 1);
			assertTrue(log.contains("ADM, 1.0.0.0, , Valid"));
			assertTrue(log.contains("RBC IFM, 2.1.0.0, B, Valid"));
			assertTrue(log.contains("Laser State: On locked"));
			assertTrue(log.contains("encoder-ok" + System.lineSeparator() + "level-failed"));
			assertTrue(log.contains("Internal Temperature Sensor 7 : Error"));
			assertTrue(log.contains("Retro Intensity: 0.6"));
		}
		finally
		{
			server.stop();
		}
		String refused = info.getTrackerInformationLogDetails();
		System.clearProperty("smx.ftp.port");
		// With the server stopped the device bus heading stays but its entries are gone, and the
		// encoder section remains.
		assertTrue(refused.contains("Device Bus Information"));
		assertFalse(refused.contains("encoder-ok"));
		assertTrue(refused.contains("Encoder Information"));
	}

	@Test
	void performanceSpecsComeFromTheTableOrFromATrackerWithConsistentStatuses() throws Exception
	{
		// Table value: 4.0e-5 + 2.2e-6 * 10 = 6.2e-5.
		assertEquals(4.0e-5 + 2.2e-6 * 10, TrackerPerformanceParameters.admMPE(10), 1e-15);
		TrackerPerformanceParameters.initPerformanceParameters(specTracker(0, 1e-5, false));
		// All statuses 0: offset 1e-5 plus scale 1e-6 * 10 gives 2e-5. The V1 table's first entry
		// stays 4.0e-5.
		assertEquals(2e-5, TrackerPerformanceParameters.admMPE(10), 1e-15);
		assertEquals(4.0e-5, TrackerPerformanceParameters.getV1PerformanceParameters()[0]);

		TrackerPerformanceParameters.initPerformanceParameters(specTracker(1, 3e-5, false));
		// A single bad status (ifm.scale) rejects the whole set: admMPE falls back to the table
		// and the state flag is false.
		assertEquals(4.0e-5 + 2.2e-6 * 10, TrackerPerformanceParameters.admMPE(10), 1e-15);
		assertFalse(TrackerPerformanceParameters.performanceParameterState);

		TrackerPerformanceParameters.initPerformanceParameters(specTracker(0, 3e-5, true));
		// Factory tracker: (3e-5 + 1e-5) * guard band 0.5 = 2e-5. With true it is 4e-5 without the
		// band, and levelMPE is 3e-5 * 0.5.
		assertEquals(4e-5 * 0.5, TrackerPerformanceParameters.admMPE(10), 1e-15);
		assertEquals(4e-5, TrackerPerformanceParameters.admMPE(10, true), 1e-15);
		assertEquals(3e-5 * 0.5, TrackerPerformanceParameters.levelMPE(), 1e-15);
		TrackerPerformanceParameters.initPerformanceParameters(specTracker(0, 1e-5, false));
		// A non-factory init afterwards drops the guard band again, giving 2e-5.
		assertEquals(2e-5, TrackerPerformanceParameters.admMPE(10), 1e-15);
	}

	/** A tracker whose specs have offset, scale 1e-6 and guard band 0.5; one status is badStatus. */
	private static Tracker specTracker(int badStatus, double offset, boolean factory)
	{
		Properties values = new Properties();
		String[] specs = {"adm.offset", "adm.scale", "adm.guard_band", "ifm.offset", "ifm.scale", "ifm.guard_band",
				"transverse.offset", "transverse.scale", "transverse.guard_band", "level.offset", "level.guard_band",
				"R0.comp_mpe", "R0.cal_mpe", "R0.guard_band", "axof.comp_mpe", "axof.guard_band",
				"ptg_it.before_retrace.comp_mpe"};
		for (String spec : specs)
		{
			// Only ifm.scale gets badStatus; guard bands are 0.5, scales 1.0e-6, and every other
			// spec takes the offset.
			values.setProperty("system.spec." + spec + ".status", spec.equals("ifm.scale") ? "" + badStatus : "0");
			values.setProperty("system.spec." + spec + ".value",
					spec.endsWith("guard_band") ? "0.5" : spec.endsWith("scale") ? "1.0e-6" : "" + offset);
		}
		return new Tracker("TS1", true, true, factory, values);
	}

	@Test
	void closureIsTheDistanceLessTheStoredOneForTargetAndFace() throws Exception
	{
		Properties values = new Properties();
		String[] targets = {"1_1/2", "1/2", "7/8"};
		for (int t = 0; t < 3; t++)
		{
			// Target t stores 2t+1 at front sight and 2t+2 at back sight: 1_1/2 gets 1 and 2, 1/2
			// gets 3 and 4, 7/8 gets 5 and 6.
			values.setProperty("system.stored_location." + targets[t] + "_tmr.frontsight.compensated_distance.value", (t * 2 + 1) + ".0");
			values.setProperty("system.stored_location." + targets[t] + "_tmr.backsight.compensated_distance.value", (t * 2 + 2) + ".0");
		}
		ClosureMath closure = new ClosureMath(new Tracker("TS1", true, true, false, values));
		// Code 2 at face 1 is the 1/2 back sight: 10 - 4 = 6. Code 3 at face 0 is the 7/8 front
		// sight: 10 - 5. Code 0 at face 0 is the 1_1/2 front sight: 10 - 1.
		assertEquals(6.0, closure.getClosureAgainstTMR(2, 1, 10), 1e-12);
		assertEquals(5.0, closure.getClosureAgainstTMR(3, 0, 10), 1e-12);
		assertEquals(9.0, closure.getClosureAgainstTMR(0, 0, 10), 1e-12);
		// Against a point: 10 - 12 = -2.
		assertEquals(-2.0, closure.getClosureAgainstPoint(10, 12), 1e-12);
	}

	@Test
	void licenceDaysLeftTurnNegativeOnceExpired()
	{
		// Days left are (first - second) / 86400: 2 days, then (86400 - 129600) / 86400 = -0.5.
		assertEquals(2.0, new HardwareProtection(2 * 86400, 0).checkTheLicense());
		assertEquals(-0.5, new HardwareProtection(86400, 86400 * 1.5).checkTheLicense());
	}

	@Test
	void pleaseWaitAppearsAndItsAbortStopsTheTrackerAndTellsTheListener() throws Exception
	{
		Tracker trk = TestApp.tracker("");
		PleaseWait[] dialog = new PleaseWait[1];
		Gui.onEdt(() -> dialog[0] = new PleaseWait(new JFrame(), "Busy", trk, false));
		CountDownLatch told = new CountDownLatch(1);
		dialog[0].addAbortNotificationListener(told::countDown);
		// The dialog is not shown at once but appears shortly after.
		assertFalse(dialog[0].isVisible());
		Gui.until(dialog[0]::isVisible);
		// Starts a point measurement so readMeasurePointData is still waiting when Abort is
		// clicked.
		trk.startMeasurePoint(new MeasureCfg(0, new AverageFilter(), new NullStartTrigger(), new IntervalTrigger(60)));
		FutureTask<MeasurePointData[]> read = new FutureTask<>(() -> trk.readMeasurePointData(1));
		new Thread(read).start();
		Gui.onEdt(dialog[0].Abort::doClick);
		ExecutionException e = assertThrows(ExecutionException.class, () -> read.get(10, TimeUnit.SECONDS));
		// Abort makes the pending read fail with AbortedException, tells the listener once and
		// disposes the dialog.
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
			// Given (300, 400), the frame snaps back to 400 wide and 300 high, so the first value
			// limits the height and the second the width.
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
				// Passes once the stored position equals the last move.
				return new Point(to, 80).equals(persistence.diagnosticsPosition);
			});
			Gui.onEdt(() -> frame.setSize(100, 100));
			// A resize below the minimum is undone to 400 x 300.
			Gui.until(() -> frame.getWidth() == 400 && frame.getHeight() == 300);
		}
		finally
		{
			frame.dispose();
		}
	}
}

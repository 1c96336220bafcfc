/*
 * Exercises file and UI helpers. Settings are saved through PersistentDataUtil, including fields
 * dropped in a later version, inner data and classes seen only by another loader. Results are
 * saved and file names validated through XTool. Other tests drive file choosers on the Swing
 * thread and check time text, font fitting, dialog centring, image loading and resource bundles
 * that fall back to the key. Every file goes under the JUnit temporary directory dir, and the
 * chooser tests use Gui helpers to find and drive the dialog shown.
 */
package smx.tracker.appskeystone.utility;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import smx.tracker.appskeystone.utility.tools.XTime;
import smx.tracker.appskeystone.utility.tools.XTool;

/** Settings files, file tools, version, time text, UI helpers and bundles. */
class ToolsTest
{
	/**
	 * A fresh temporary directory for each test, removed by JUnit afterwards.
	 */
	@TempDir
	Path dir;

	public static class Settings implements PersistentData
	{
		public int count;
		/**
		 * Receives RESTORED_STATUS on deserialize, as checked below.
		 */
		public int count__status__;
		public String name;
		public double[] limits;
		/**
		 * Object-typed, so it can hold a value of any class, including one loaded by another class
		 * loader.
		 */
		public Object extra;
	}

	/** The same settings in a later version of the program, which dropped three fields. */
	public static class SettingsWithoutName implements PersistentData
	{
		public int count;
	}

	public static class Panel
	{
		/**
		 * Panel itself is not PersistentData; its Holder field implements PersistentInnerData and
		 * must survive the round trip.
		 */
		public Holder data = new Holder();

		public static class Holder implements PersistentInnerData
		{
			public int level;
			boolean updated;

			public void updateOuterClassData()
			{
				// Lets the test see that restoring called this hook.
				updated = true;
			}
		}
	}

	@Test
	void settingsComeBackWithStatusAndDroppedFieldsAreKeptInTheFile() throws Exception
	{
		String file = dir.resolve("settings.jobj").toString();
		Settings saved = new Settings();
		saved.count = 7;
		saved.name = "probe";
		saved.limits = new double[] {1.5, 2.5};
		PersistentDataUtil.serialize(saved, file, null);
		Settings restored = (Settings) PersistentDataUtil.deserialize(Settings.class.getName(), file, null);
		assertEquals(7, restored.count);
		assertEquals(PersistentDataUtil.RESTORED_STATUS, restored.count__status__);
		assertEquals("probe", restored.name);
		assertArrayEquals(new double[] {1.5, 2.5}, restored.limits);
		// An explicit loader must restore the same values as null.
		Settings viaLoader = (Settings) PersistentDataUtil.deserialize(Settings.class.getName(), file,
				getClass().getClassLoader());
		assertArrayEquals(new double[] {1.5, 2.5}, viaLoader.limits);

		SettingsWithoutName later = new SettingsWithoutName();
		later.count = 9;
		// The later class saves into the same file: count becomes 9, but name stays from the
		// earlier save, so fields the writer lacks are carried over.
		PersistentDataUtil.serialize(later, file, null);
		restored = (Settings) PersistentDataUtil.deserialize(Settings.class.getName(), file, null);
		assertEquals(9, restored.count);
		assertEquals("probe", restored.name);

		String innerFile = dir.resolve("panel.jobj").toString();
		Panel panel = new Panel();
		panel.data.level = 3;
		PersistentDataUtil.serialize(panel, innerFile, null);
		Panel back = (Panel) PersistentDataUtil.deserialize(Panel.class.getName(), innerFile, null);
		assertEquals(3, back.data.level);
		// true shows updateOuterClassData ran on restore.
		assertTrue(back.data.updated);

		// A value of a class that only the application's loader sees is kept when a later version saves.
		Path classes = Files.createDirectories(dir.resolve("classes"));
		Path source = Files.writeString(dir.resolve("Limit.java"), "public class Limit implements java.io.Serializable {}");
		// Compiles Limit at run time into classes, so the class exists only behind appLoader; run
		// returns 0 on success.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", classes.toString(), source.toString()));
		ClassLoader appLoader = new URLClassLoader(new URL[] {classes.toUri().toURL()}, getClass().getClassLoader());
		String appFile = dir.resolve("app.jobj").toString();
		Settings withLimit = new Settings();
		withLimit.extra = appLoader.loadClass("Limit").getConstructor().newInstance();
		PersistentDataUtil.serialize(withLimit, appFile, appLoader);
		// Saving the later version must read the existing Limit value through appLoader to keep it
		// in the file.
		PersistentDataUtil.serialize(later, appFile, appLoader);
		restored = (Settings) PersistentDataUtil.deserialize(Settings.class.getName(), appFile, appLoader);
		assertNotNull(restored.extra);

		// A record that cannot be written fails the save.
		Settings broken = new Settings();
		// The ArrayList can be serialized but its element cannot, so the failure comes from inside
		// a nested value.
		broken.extra = new java.util.ArrayList<Object>(java.util.List.of(new Object()));
		assertThrows(java.io.NotSerializableException.class,
				() -> PersistentDataUtil.serialize(broken, dir.resolve("broken.jobj").toString(), null));
		// A root object that cannot be serialized fails the same way.
		assertThrows(java.io.NotSerializableException.class, () -> PersistentDataUtil.serialize(new Object(), file, null));
	}

	@Test
	void resultsAreSavedAndAppendedAndFileNamesAreChecked() throws Exception
	{
		File out = dir.resolve("results.csv").toFile();
		XTool.saveResults(null, out.getPath(), "a,1\n", false, "Error", "Cannot write");
		// The test waits for the content, as the write may finish after the call returns; false
		// overwrites, and true appends the second line.
		Gui.until(() -> read(out).equals("a,1\n"));
		XTool.saveResults(null, out.getPath(), "b,2\n", true, "Error", "Cannot write");
		Gui.until(() -> read(out).equals("a,1\nb,2\n"));

		// A bare name goes into the working directory with .csv added, a path without an extension
		// gains .csv, and a .csv path is kept.
		assertEquals(System.getProperty("user.dir") + File.separator + "run1.csv", XTool.validateUserFile("run1"));
		assertEquals(out.getPath(), XTool.validateUserFile(dir.resolve("results").toString()));
		assertEquals(out.getPath(), XTool.validateUserFile(out.getPath()));
		// A missing directory, another extension, or a path ending in a separator is refused, each
		// with its own description.
		assertEquals("The file path is not valid.", refused(dir.resolve("missing/run").toString()));
		assertEquals("The file extension is not valid.", refused("run.txt"));
		assertEquals("No file is specified.", refused(dir.toString() + File.separator));

		// For tracker number 123 both files go in dir/P123/Cal, which the call creates; the second
		// name is the base name followed by 7.
		String[] names = XTool.generateFileNameBasedOnTrackerNumber(dir.toString(), "123", "Force", 7, true, "");
		String folder = dir + File.separator + "P123" + File.separator + "Cal" + File.separator;
		assertArrayEquals(new String[] {folder + "Force.csv", folder + "Force7.csv"}, names);
		assertTrue(new File(folder).isDirectory());
	}

	private static String refused(String name)
	{
		// Gives the TrackerAppException's description, failing the test when nothing is thrown.
		return assertThrows(TrackerAppException.class, () -> XTool.validateUserFile(name)).getDescription();
	}

	private static String read(File file)
	{
		try
		{
			// A missing file or read error gives "", so Gui.until keeps waiting instead of
			// failing.
			return file.exists() ? Files.readString(file.toPath()) : "";
		}
		catch (java.io.IOException e)
		{
			return "";
		}
	}

	@Test
	void choosersGiveTheApprovedFileAndSaveAsWritesTheData() throws Exception
	{
		File chosen = dir.resolve("data.csv").toFile();
		Files.writeString(chosen.toPath(), "x");
		String[][] result = new String[1][];
		// The chooser is opened later on the EDT, leaving the test thread free to drive it through
		// approve.
		SwingUtilities.invokeLater(() -> result[0] = XTool.openFileOpenChooser(null, "Open", null, dir.toString(),
				"CSV files,.csv", null, null));
		approve(chosen);
		Gui.until(() -> result[0] != null);
		// The result is the directory and the file name as two entries.
		assertArrayEquals(new String[] {dir.toString(), "data.csv"}, result[0]);

		File saved = dir.resolve("saved.csv").toFile();
		SwingUtilities.invokeLater(() -> result[0] = XTool.openFileSaveAsChooser(null, "Save", "1,2\n", null, false,
				null, dir.toString(), "CSV files,.csv", null, null, null, null));
		approve(saved);
		Gui.until(() -> read(saved).equals("1,2\n"));
		assertArrayEquals(new String[] {dir.toString(), "saved.csv"}, result[0]);
		// false after saving to a new file.
		assertFalse(XTool.isDataAppended());
	}

	/** Picks the file in the shown chooser and approves it. */
	private static void approve(File file)
	{
		// Waits for the first JFileChooser shown; the filter accepts any.
		JFileChooser chooser = Gui.shownDialog(JFileChooser.class, c -> true);
		// Selection and approval run on the EDT, as Swing components require.
		Gui.onEdt(() -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
	}

	@Test
	void timeTextIsTheDateAndTimeOfTheSeconds()
	{
		long secs = 365L * 86400 + 3661; // 1 January 1971, 01:01:01 UTC (tests run in UTC)
		assertEquals("1/1/71", XTime.getDate(secs));
		assertEquals("1:01:01 AM", XTime.getTime(secs));
		assertEquals("Fri Jan 01 01:01:01 UTC 1971", XTime.getDateAndTime(secs));
		// Nine tenths of a second later still gives the same date text.
		assertEquals("1/1/71", XTime.getDate(secs + 0.9));
		// Within 5 s of the system clock.
		assertTrue(Math.abs(XTime.getCurrentTimeInSeconds() - System.currentTimeMillis() / 1000) < 5);
	}

	@Test
	void uiHelpersFitFontsCentreDialogsAndLoadImages()
	{
		JLabel label = new JLabel("Measure");
		label.setSize(200, 60);
		Font font = XTool.calculateMaxFontThatFits(label, new Dimension());
		FontMetrics fits = label.getFontMetrics(font);
		// Leaves a 5 pixel margin inside the 200 x 60 label.
		assertTrue(fits.stringWidth("Measure") < 195 && fits.getHeight() < 55);
		// The code keeps one size in hand below the first size that no longer fits.
		FontMetrics larger = label.getFontMetrics(font.deriveFont(font.getSize() + 2f));
		// Two points larger must break a limit, so the font is near the largest that fits rather
		// than just any font that fits.
		assertTrue(larger.stringWidth("Measure") >= 195 || larger.getHeight() >= 55);

		JDialog dialog = new JDialog();
		dialog.setSize(200, 100);
		XTool.centerDialog(dialog);
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		// Centred: the top-left corner sits at half the spare screen width and height, using
		// integer division.
		assertEquals((screen.width - 200) / 2, dialog.getX());
		assertEquals((screen.height - 100) / 2, dialog.getY());

		// Found by name in the given folder; a path that does not exist gives null instead of an
		// exception.
		assertNotNull(XTool.loadImage(EncoderMapDisplay.class, "90.gif", "/smx/tracker/appskeystone/utility/images/"));
		assertNull(XTool.loadImage(EncoderMapDisplay.class, "/no/such.gif"));
		assertEquals(",", XTool.getDataSeparator());
	}

	@Test
	void bundleTextOrTheKeyWhenMissing()
	{
		// A known key gives the bundle text; an unknown key comes back unchanged.
		SafeResourceBundle res = SafeResourceBundle.getBundle("smx.tracker.appskeystone.utility.UtilityBundle", Locale.US);
		assertEquals("Please wait...", res.getString("Please_Wait"));
		assertEquals("No_such_key", res.getString("No_such_key"));
		// A bundle that does not exist still answers, returning each key as its text.
		assertEquals("Abort", SafeResourceBundle.getBundle("no.such.Bundle", Locale.US).getString("Abort"));
	}
}

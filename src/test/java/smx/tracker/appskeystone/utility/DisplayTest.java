/*
 * Tests of the framework's Swing parts, mostly by painting a component into an image with
 * Gui.paint and counting or reading pixel colours, with alpha masked off by & 0xffffff. Other
 * tests read tool tips from synthetic mouse events, drive dialogs by clicking their buttons, or
 * type into text documents one character at a time. The glass pane test clicks with a Robot and
 * the placement test shows real frames, so both need a screen.
 */
package smx.tracker.appskeystone.utility;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ToolTipManager;
import javax.swing.text.Document;

import org.junit.jupiter.api.Test;

import smx.tracker.appskeystone.utility.tools.XTool;

/** Swing controls and displays, painted into images and read back. */
class DisplayTest
{
	@Test
	void diagramPanelBeanHasFileNameAndShowsTheDiagram() throws Exception
	{
		// There must be exactly one bean property named fileName, read through getFileName.
		PropertyDescriptor[] pds = Introspector.getBeanInfo(DiagramPanel.class).getPropertyDescriptors();
		assertEquals(1, java.util.Arrays.stream(pds).filter(p -> p.getName().equals("fileName")
				&& p.getReadMethod().getName().equals("getFileName")).count());
		DiagramPanel panel = new DiagramPanel();
		panel.setBackground(Color.WHITE);
		panel.setFileName("/smx/tracker/appskeystone/utility/images/90.gif");
		// The centre pixel of the diagram, painted at 40 by 40, must be black.
		assertEquals(0x000000, Gui.paint(panel, 40, 40).getRGB(20, 20) & 0xffffff);
	}

	@Test
	void selectedTabIsPaintedWithTheImage()
	{
		// An all-red image, so any red pixel in the pane came from the tab background.
		BufferedImage red = new BufferedImage(200, 50, BufferedImage.TYPE_INT_RGB);
		Graphics g = red.getGraphics();
		g.setColor(Color.RED);
		g.fillRect(0, 0, 200, 50);
		ImageTabbedPane pane = new ImageTabbedPane(red);
		pane.addTab("one", new JPanel());
		pane.addTab("two", new JPanel());
		pane.setSelectedIndex(1);
		BufferedImage shot = Gui.paint(pane, 300, 100);
		Rectangle selected = pane.getBoundsAt(1);
		Rectangle other = pane.getBoundsAt(0);
		// Three pixels inside the selected tab's bounds are red; the same spot in the unselected
		// tab is not.
		assertEquals(0xff0000, shot.getRGB(selected.x + 3, selected.y + 3) & 0xffffff);
		assertEquals(false, (shot.getRGB(other.x + 3, other.y + 3) & 0xffffff) == 0xff0000);
	}

	@Test
	void graphDialogDrawsOneOrTwoDataSetsAndRefusesBadInput() throws Exception
	{
		TwoDGraphTool one = new TwoDGraphTool(new JFrame(), "Graph", false, new double[] {0, 1, 2}, new double[] {0, 1, 4},
				null, null, null, "y", "", null, null, null, null, true, 1, 1, "Title", true);
		// With one data set, the plotted points are green.
		assertTrue(Gui.count(Gui.paint(one.getSingleGraphDisplayPanel(), 500, 400), Color.GREEN) > 0);
		TwoDGraphTool two = new TwoDGraphTool(new JFrame(), "Graph", false, new double[] {0, 1}, new double[] {0, 1},
				new double[] {2}, new double[] {3}, "x", "y", "y2", "", "", "", "", false, 1, 1, "Title", false);
		TwoDGraphTool.GraphDisplayPanel panel = two.getSingleGraphDisplayPanel();
		BufferedImage shot = Gui.paint(panel, 500, 400);
		// correctedX and correctedY hold the pixel positions from the last paint, the first set
		// before the second. The first set has two points, so index 2 is the second set's only
		// point, drawn cyan.
		assertEquals(Color.GREEN.getRGB(), shot.getRGB(panel.correctedX[0], panel.correctedY[0]));
		assertEquals(Color.CYAN.getRGB(), shot.getRGB(panel.correctedX[2], panel.correctedY[2]));

		// Each bad argument is refused with its own description: arrays of 2 and 1 values, a
		// missing y array, range texts 5 and 1, and a scale of 0.
		assertGraphRefused("The data arrays have different lengths.", new double[] {0, 1}, new double[] {0}, "", 1);
		assertGraphRefused("Only one data vector is provided.", new double[] {0, 1}, null, "", 1);
		assertGraphRefused("The data ranges are not valid.", new double[] {0, 1}, new double[] {0, 1}, "5", 1);
		assertGraphRefused("A scale factor is negative or zero.", new double[] {0, 1}, new double[] {0, 1}, "", 0);
	}

	private static void assertGraphRefused(String text, double[] x, double[] y, String minX, double scale)
	{
		TrackerAppException e = assertThrows(TrackerAppException.class, () -> new TwoDGraphTool(new JFrame(), "Graph",
				false, x, y, null, null, "x", "y", "", minX, "1", "", "", false, scale, 1, "Title", false));
		assertEquals(text, e.getDescription());
	}

	@Test
	void openGraphTakesNewPointsAndRangesAndResetsAndShowsToolTips() throws Exception
	{
		// A new String, not the literal, so the code must judge empty text by its content rather
		// than by identity.
		String empty = new String(""); // as a text field gives it
		TwoDGraphTool graph = new TwoDGraphTool(new JFrame(), "Graph", false, new double[] {0, 1}, new double[] {0, 1},
				null, null, "x", "y", "", empty, empty, empty, empty, true, 1, 1, "Title", true);
		graph.updatePointList(5, 50);
		Gui.paint(graph.getSingleGraphDisplayPanel(), 500, 400);
		// After the point (5, 50) is added and painted, the current maxima are 5 and 50.
		assertEquals(5, graph.returnCurrentMaxX());
		assertEquals(50, graph.returnCurrentMaxY());
		graph.updateXRange("-1", "10");
		// Empty texts clear the range again, as a cleared text field would.
		graph.updateXRange(new String(""), new String(""));
		// A minimum of 3 above a maximum of 2 is refused.
		assertThrows(TrackerAppException.class, () -> graph.updateYRange("3", "2"));

		TwoDGraphTool.GraphDisplayPanel panel = graph.getSingleGraphDisplayPanel();
		Gui.paint(panel, 500, 400);
		// Index 2 is the point (5, 50) added above. Its tool tip counts from 1, so it reads Point:
		// 3.
		MouseEvent move = new MouseEvent(panel, MouseEvent.MOUSE_MOVED, 0, 0, panel.correctedX[2], panel.correctedY[2], 0, false);
		assertEquals("Point: 3 (5.0" + XTool.getDataSeparator() + "50.0)", panel.getToolTipText(move));
		// A longer list, not painted yet: its new points get no tool tip until the next paint.
		graph.updatePointList(new ArrayList<Object>(List.of(0.0, 1.0, 5.0, 6.0)), new ArrayList<Object>(List.of(0.0, 1.0, 50.0, 60.0)));
		assertEquals("", panel.getToolTipText(new MouseEvent(panel, MouseEvent.MOUSE_MOVED, 0, 0, 0, 0, 0, false)));

		// defaultState and a repaint must go through without error.
		graph.defaultState();
		Gui.paint(panel, 500, 400);

		// A graph started with no points takes two points later, and the maximum X follows the
		// larger one, 4.
		TwoDGraphTool emptyAtFirst = new TwoDGraphTool(new JFrame(), "Graph", false, new double[0], new double[0],
				null, null, "x", "y", "", empty, empty, empty, empty, true, 1, 1, "Title", true);
		Gui.paint(emptyAtFirst.getSingleGraphDisplayPanel(), 500, 400);
		emptyAtFirst.updatePointList(2, 3);
		emptyAtFirst.updatePointList(4, 5);
		Gui.paint(emptyAtFirst.getSingleGraphDisplayPanel(), 500, 400);
		assertEquals(4, emptyAtFirst.returnCurrentMaxX());
	}

	@Test
	void xyDisplayDrawsPassingPointsGreenAndFailingOnesRed()
	{
		XYDisplayPanel panel = new XYDisplayPanel(null);
		Gui.paint(panel, 300, 300);
		// With the third argument 0 the point draws green, right of centre for a positive x; with
		// 1, in the next call, it draws red.
		panel.addPointToDisplay(0.001, 0, 0, 0);
		BufferedImage pass = Gui.paint(panel, 300, 300);
		assertTrue(Gui.count(pass.getSubimage(150, 0, 150, 300), Color.GREEN) > 0); // positive x is right
		assertEquals(0, Gui.count(pass, Color.RED));
		panel.addPointToDisplay(0, 0.001, 1, 0);
		assertTrue(Gui.count(Gui.paint(panel, 300, 300), Color.RED) > 0);
	}

	@Test
	void lissajouDisplayKeepsDotsInDotModeAndOnlyTheLastInPersistenceMode()
	{
		LissajouDisplayPanel panel = new LissajouDisplayPanel(null);
		Gui.paint(panel, 300, 300);
		// (0.5, 0.5) lands in the top right quarter and (-0.5, -0.5) in the bottom left, so
		// positive y is up.
		panel.addPointToDisplay(0.5, 0.5);
		panel.addPointToDisplay(-0.5, -0.5);
		BufferedImage dots = Gui.paint(panel, 300, 300);
		assertTrue(Gui.count(dots.getSubimage(150, 0, 150, 150), Color.GREEN) > 0);
		assertTrue(Gui.count(dots.getSubimage(0, 150, 150, 150), Color.GREEN) > 0);
		// In persistence mode only the last point, (-0.5, -0.5), is drawn.
		panel.setDisplayMode(LissajouDisplayPanel.INFINITE_PERSISTENCE_MODE);
		BufferedImage last = Gui.paint(panel, 300, 300);
		assertEquals(0, Gui.count(last.getSubimage(150, 0, 150, 150), Color.GREEN));
		assertTrue(Gui.count(last.getSubimage(0, 150, 150, 150), Color.GREEN) > 0);
	}

	@Test
	void encoderMapScalesToTheLargestNegativeValueAndShowsToolTips()
	{
		EncoderMapDisplay map = new EncoderMapDisplay(null, false);
		// The map is registered with the shared tool tip manager from construction.
		assertTrue(Arrays.asList(map.getMouseListeners()).contains(ToolTipManager.sharedInstance()));
		Gui.paint(map, 400, 300);
		// Each entry is {value, index}. The tip shows the index, the separator and the value in E
		// notation, as in 1 and -3.0E0.
		map.drawEncoderMap(new Object[] {new Object[] {-3.0, 1}, new Object[] {2.0, 2}, new Object[] {0.0, 3}});
		Gui.paint(map, 400, 300);
		List<String> tips = new ArrayList<>();
		for (int x = 0; x < 400; x++)
			for (int y = 0; y < 300; y++)
				tips.add(map.getToolTipText(new MouseEvent(map, MouseEvent.MOUSE_MOVED, 0, 0, x, y, 0, false)));
		String ds = XTool.getDataSeparator();
		assertTrue(tips.contains("1" + ds + " -3.0E0"));
		assertTrue(tips.contains("2" + ds + " 2.0E0"));

		map.clearDisplay();
		BufferedImage cleared = Gui.paint(map, 400, 300);
		// After clearing, no red bars remain, but the grid colour does.
		assertEquals(0, Gui.count(cleared, Color.RED));
		assertTrue(Gui.count(cleared, new Color(208, 251, 250)) > 0); // the grid
		// A positive value and a zero draw red again after the clear.
		map.drawEncoderMap(new Object[] {new Object[] {1.0, 1}, new Object[] {0.0, 2}});
		assertTrue(Gui.count(Gui.paint(map, 400, 300), Color.RED) > 0);
	}

	@Test
	void bubbleColourFollowsItsSize()
	{
		BubbleDiagram bubble = new BubbleDiagram(0);
		// A small offset of (0.1, 0.1) draws green and 1.0 draws yellow; -2.5 draws red, with no
		// green or yellow left.
		bubble.updateBubbleDiagram(0.1, 0.1);
		assertTrue(Gui.count(Gui.paint(bubble, 400, 300), Color.GREEN) > 0);
		bubble.updateBubbleDiagram(1.0, 0);
		assertTrue(Gui.count(Gui.paint(bubble, 400, 300), Color.YELLOW) > 0);
		bubble.updateBubbleDiagram(-2.5, 0);
		BufferedImage red = Gui.paint(bubble, 400, 300);
		assertTrue(Gui.count(red, Color.RED) > 0);
		assertEquals(0, Gui.count(red, Color.GREEN) + Gui.count(red, Color.YELLOW));
	}

	@Test
	void glassPaneBlocksClicksOnlyWhileWaiting() throws Exception
	{
		JDialog dialog = new JDialog();
		JButton button = new JButton("Press");
		int[] presses = {0};
		button.addActionListener(e -> presses[0]++);
		Gui.onEdt(() -> {
			dialog.getContentPane().add(button);
			dialog.setGlassPane(new GlassComponent());
			dialog.setBounds(100, 100, 200, 100);
			dialog.setVisible(true);
		});
		try
		{
			Gui.until(button::isShowing);
			// Lets the window system finish showing the dialog before clicking.
			Gui.sleep(300);
			// The wait state sets the wait cursor and swallows the click, so the count stays 0.
			Gui.onEdt(() -> GlassComponent.setWaitState(true, dialog));
			assertEquals(Cursor.WAIT_CURSOR, dialog.getCursor().getType());
			click(button);
			assertEquals(0, presses[0]);
			Gui.onEdt(() -> GlassComponent.setWaitState(false, dialog));
			click(button);
			// The action event may come after click returns, so the count is polled.
			Gui.until(() -> presses[0] == 1);
		}
		finally
		{
			dialog.dispose();
		}
	}

	private static void click(JButton button) throws Exception
	{
		Robot robot = new Robot();
		Point p = button.getLocationOnScreen();
		// Presses at the button's centre on screen; waitForIdle and the sleep let the event reach
		// the listener.
		robot.mouseMove(p.x + button.getWidth() / 2, p.y + button.getHeight() / 2);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		robot.waitForIdle();
		Gui.sleep(200);
	}

	@Test
	void listHeadingRowIsBoldAndRed()
	{
		JList<IconTabData> list = new JList<>();
		IconTabListCellRenderer renderer = new IconTabListCellRenderer();
		// Row 0 is the heading, red and bold. Any other row takes the list's colour and font and
		// shows its text.
		Component heading = renderer.getListCellRendererComponent(list, new IconTabData("Heading", ""), 0, false, false);
		assertEquals(Color.RED, heading.getForeground());
		assertTrue(heading.getFont().isBold());
		Component row = renderer.getListCellRendererComponent(list, new IconTabData("Row", ""), 1, false, false);
		assertEquals(list.getForeground(), row.getForeground());
		assertEquals(list.getFont(), row.getFont());
		assertEquals("Row", renderer.getText());
	}

	@Test
	void componentResizedBelowItsMinimumSnapsBack()
	{
		JPanel panel = new JPanel();
		panel.addComponentListener(new MinimumSizeFrame(200, 100));
		Gui.onEdt(() -> panel.setSize(50, 300));
		// The panel ends at exactly 200 by 100, so the height of 300 goes back to 100 too.
		Gui.until(() -> panel.getWidth() == 200 && panel.getHeight() == 100);
	}

	@Test
	void dialogIsCentredOverItsComponentAndKeptOnScreen()
	{
		JFrame frame = new JFrame();
		Gui.onEdt(() -> {
			frame.setSize(400, 300);
			frame.setVisible(true);
		});
		try
		{
			// With the frame at (100, 100) and 400 by 300, its centre is (300, 250), so a 200 by
			// 100 dialog centred there starts at (200, 200).
			Gui.showAt(frame, 100, 100);
			CustomJDialog dialog = new CustomJDialog(frame, "Centred", false);
			Gui.onEdt(() -> {
				dialog.setSize(200, 100);
				dialog.setLocationRelativeTo(frame);
			});
			assertEquals(new Point(200, 200), dialog.getLocation());
			Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
			// The frame sits near the bottom right corner, and the dialog must still lie wholly on
			// the screen.
			Gui.showAt(frame, screen.width - 150, screen.height - 50);
			InformationDialog info = new InformationDialog(frame, "Info", "Message", false);
			Rectangle bounds = info.getBounds();
			assertTrue(bounds.x >= 0 && bounds.y >= 0);
			assertTrue(bounds.x + bounds.width <= screen.width && bounds.y + bounds.height <= screen.height);
		}
		finally
		{
			frame.dispose();
		}
	}

	@Test
	void inputDialogGivesTheTextOnOkAndNullOnCancel()
	{
		InputDialog input = new InputDialog(new JFrame(), "Name", "Enter a name");
		Gui.onEdt(() -> {
			// button1 confirms and getInput gives the text; button2 cancels and getInput gives
			// null.
			input.jTextField1.setText("T1");
			input.button1.doClick();
		});
		assertEquals("T1", input.getInput());
		Gui.onEdt(input.button2::doClick);
		assertNull(input.getInput());
	}

	@Test
	void documentsRefuseWhatTheyDoNotTake() throws Exception
	{
		// The locale's decimal separator, so the typed numbers match what the document accepts.
		char point = DoubleValidatingDocument.decimalSeparator;
		// The x and the second minus are refused, leaving -1.5; the integer document refuses the
		// separator, leaving 42.
		assertEquals("-1" + point + "5", type(new DoubleValidatingDocument(), "-1" + point + "5x-"));
		assertEquals("42", type(new IntegerValidatingDocument(), "4" + point + "2"));
		// With a limit of 3, the letter is refused and so is the digit after the third, giving
		// 123.
		assertEquals("123", type(new LimitTextDocument(3), "12a34"));
		Document pasted = new LimitTextDocument(3);
		// Five characters inserted at once exceed the limit and are refused whole, not cut to
		// three.
		pasted.insertString(0, "12345", null);
		assertEquals(0, pasted.getLength());
	}

	/** Types the text into the document one key at a time and gives what it took. */
	private static String type(Document document, String text) throws Exception
	{
		// One insert per character, as typing does, so each character is checked on its own.
		for (char c : text.toCharArray())
			document.insertString(document.getLength(), String.valueOf(c), null);
		return document.getText(0, document.getLength());
	}
}

package smx.tracker.appskeystone.utility;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.text.DecimalFormat;

import javax.swing.JPanel;

/**
 * <p>
 * Title: x,y Position Display Panel
 * </p>
 * 
 * <p>
 * Description:
 * 
 * This panel is used to display the x,y position of the tool from the manual
 * control panel. The panel draws the grid of lines according to a maximum value
 * (in microns) and the size of the panel. The panel is made has big as
 * possible. The panel is resized whenever the user changes the size of the main
 * application frame.
 * </p>
 */

public class XYDisplayPanel extends JPanel {

	private DecimalFormat displayFormat;

	private final int NUM_TRAILS = 7;
	/**
	 * Drawing uses offset and sizing uses OFFSET. Keep both equal so the grid margin matches the
	 * space reserved for it.
	 */
	private int offset = 20;
	private final int OFFSET = 20;
	private Container parentPanel;

	/** New position and old position of a tool. */
	private int newX = 0, newY = 0, oldX = 0, oldY = 0;

	/** New and old x and y axis positions (in psd counts). */
	private double psdX = 0, psdY = 0, psdOldX = 0, psdOldY = 0;

	/**
	 * The maximum value. This is used to determine how to draw the grid and for
	 * the displayable range of the x and y axis values. The range is -maxValue
	 * to +maxValue. This value is always in microns
	 */
	double maxValue = 3000;

	/** Status of the x axis and y axis motors. */
	private int xstatus, ystatus;

	/** The size of the window. */
	private int windowSize;

	private final int dotSize = 8;

	/** The small font for axis values. */
	private Font smallFont;

	/** The grid colors. */
	private Color gridColor;

	/** The effective length of all of the gridlines. */
	private int effectiveLength;

	/** The length between grid lines (segment). */
	private int segmentLength;

	/** Poisition value of the last 7 tool locations. */
	private int newTrailPositions[][] = new int[NUM_TRAILS][2];
	private int oldTrailPositions[][] = new int[NUM_TRAILS][2];

	/** The color of the data dots. */
	private Color dataColor;;

	/** The number of grid lines. */
	private int nLines;

	private boolean clearDisplay = false;

	/** Minimum number of segments used for axis values. */
	private static final int MINIMUM_SEGMENTS = 2;

	/** Minimum length between grid lines. */
	private static final int MINIMUM_SEGMENT_LENGTH = 35;

	/**
	 * addPointToDisplay multiplies by this squared, so x = 0.001 becomes 1000. Labels divide by it
	 * once, so a grid value of 3000 prints as "3".
	 */
	public static final double CONVERSION_FACTOR = 1000;

	public XYDisplayPanel(Container parentPanel) {
		super();
		displayFormat = new DecimalFormat("0.###");
		displayFormat.setGroupingSize(0);
		// This is only the starting count. segmentLength and effectiveLength stay 0 until the
		// first resize, so the grid collapses onto offset until then.
		nLines = (int) (maxValue / 2.0d * 2 + 1);

		this.parentPanel = parentPanel;

		gridColor = new Color(208, 251, 250);
		addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent e) {
				recomputeWindowSizeAndRedraw();
			}
		});

		setVisible(true);
		setBackground(Color.black);
	}

	void setSmallFont(Graphics g) {
		if (smallFont != null)
			return;
		Font f = g.getFont();
		smallFont = new Font(f.getFontName(), f.getStyle(), 12);
	}

	/**
	 * Adjust the window size so that the 2 points per segment rule is not
	 * violated. The minimum segment size is given by MINIMUM_SEGMENT_LENGTH.
	 * This violatin of this rule causes awt to fill in the entire rectangle with
	 * a grid of black and white. This won't do. So this procedure will pack the
	 * segments as close together as possible, with the last segment truncated
	 * wherever necessary.
	 */
	private void adjustWindowSizeForMinimumSegmentLength() {
		// maxValue 3000 gives 6001 lines. Returns early when the count is 1 (the division below
		// would be by zero) or negative, and keeps the previous sizes.
		int nlines = (int) maxValue * 2 + 1;
		if (nlines < 0 || nlines == 1)
			return;
		// A window under 40 px gives a working size of 0 or less. The loop is then skipped and
		// effectiveLength is 0 or negative.
		int workingWindowSize = windowSize - (OFFSET * 2);
		segmentLength = workingWindowSize / (nlines - 1);

		// If the div remainder in segmentLength is larger than the required
		// segments
		// and the segment length is too short, and you're not going below 2
		// segments,
		// then shrink the number of segments
		if (workingWindowSize > 0 && segmentLength < MINIMUM_SEGMENT_LENGTH && nlines - 1 > MINIMUM_SEGMENTS) {

			// For odd number of segments,
			do {
				// The line count stays odd so a middle line exists for the "0" label. Example: a
				// 560 px working size stops at 17 lines, with segmentLength 35 and effectiveLength
				// 560.
				nlines -= 2;
				if (nlines % 2 == 0) // ensure that it is odd
					nlines++;
				segmentLength = workingWindowSize / (nlines - 1);
			} while (segmentLength < MINIMUM_SEGMENT_LENGTH && nlines - 1 > MINIMUM_SEGMENTS);
		}
		nLines = nlines;
		// When more than 2 px are left unused, windowSize shrinks to the space the grid occupies.
		if (workingWindowSize - (nLines - 1) * segmentLength > 2)
			windowSize = (nLines - 1) * segmentLength + (OFFSET * 2); // Window
																		// shrink
																		// to
																		// space
																		// used
		effectiveLength = (nLines - 1) * segmentLength;
	}

	public void recomputeWindowSizeAndRedraw() {
		Dimension size = this.getSize();
		// The grid is square, so it uses the smaller side.
		windowSize = (int) Math.min(size.getWidth(), size.getHeight());
		adjustWindowSizeForMinimumSegmentLength();
		repaint();
	}

	public void addPointToDisplay(double x, double y, int xstatus, int ystatus) {
		this.xstatus = xstatus;
		this.ystatus = ystatus;

		psdOldX = psdX;
		psdOldY = psdY;

		// Convert to micron x and y axis values
		psdX = x * (CONVERSION_FACTOR * 1000);
		psdY = y * (CONVERSION_FACTOR * 1000);

		// x is negated, so positive x lies right of the centre, as the x labels run.
		newX = getScreenDisplayPosition(-psdX);
		newY = getScreenDisplayPosition(psdY);

		// This point is in GREEN if it is passing calibration.
		if (this.xstatus == 0 && this.ystatus == 0)
			dataColor = Color.green;
		else
			// In may be RED if it is failing calibration.
			dataColor = Color.red;

		// Saves the position from two points ago so the repaint area also covers it.
		int nx = oldX, ny = oldY;

		oldX = getScreenDisplayPosition(-psdOldX);
		oldY = getScreenDisplayPosition(psdOldY);

		int x1 = Math.min(Math.min(newX, oldX), nx);
		int x2 = Math.max(Math.max(newX, oldX), nx);
		int y1 = Math.min(Math.min(newY, oldY), ny);
		int y2 = Math.max(Math.max(newY, oldY), ny);

		repaint(x1, y1, x2 + dotSize, y2 + dotSize);
	}

	/**
	 * Use psd value to compute the x or y screen value to display the tool
	 * position.
	 *
	 * @param psdValue
	 *            thousandths of a micron. This is measured between the center
	 *            of the grid.
	 *
	 * @return Screen position on the windows for a given axis value.
	 */
	private int getScreenDisplayPosition(double psdValue) {
		// Maps +maxValue to offset and -maxValue to offset + effectiveLength. With effectiveLength
		// 600: 0 maps to 320, 3000 to 20 and -3000 to 620. Values beyond the range are not
		// clamped. That puts +y at the top; x is passed negated so that +x lies to the right.
		return ((effectiveLength / 2) + (int) Math.round(-psdValue * effectiveLength / (2 * maxValue)) + offset);
	}

	public void clearDisplay() {
		clearDisplay = true;
		repaint();
	}

	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		Color oldColor = g.getColor();
		int z1 = offset;
		int z2 = offset;
		// Draw the grid lines
		g.setColor(gridColor);
		for (int i = 0; i < nLines; i++) {
			g.drawLine(z1, z2, z1, effectiveLength + offset);
			z1 += segmentLength;
		}
		z1 = offset;
		z2 = offset;
		for (int i = 0; i < nLines; i++) {
			g.drawLine(z1, z2, effectiveLength + offset, z2);
			z2 += segmentLength;
		}

		if (smallFont == null)
			setSmallFont(g);

		g.setFont(smallFont);

		// Write out x labels for grid;
		int xtextPos = offset, ytextPos = (effectiveLength / 2) + offset;
		// With 17 lines and maxValue 3000, delta is 375. Labels then run -3, -2.625 and so on up
		// to 3.
		double xval, delta = maxValue * 2 / (nLines - 1);
		for (int i = 0; i < nLines; i++) {
			xval = i * delta - maxValue;
			// Treats rounding residue as zero so the centre prints as "0".
			if (Math.abs(xval) < 1.e-14)
				g.drawString("0", xtextPos, ytextPos);

			else {
				xval /= CONVERSION_FACTOR;
				// Whole values print without decimals. Others use up to three decimal places.
				if (Math.abs(xval - ((int) xval)) < 1.e-14)
					g.drawString(Integer.toString((int) xval), xtextPos, ytextPos);
				else
					g.drawString(displayFormat.format(xval), xtextPos, ytextPos);
			}

			xtextPos += segmentLength;
		}

		// Write out y labels for grid
		xtextPos = offset;
		ytextPos = (effectiveLength / 2) + offset;
		// The arguments are swapped, so these labels run down the vertical centre line from
		// +maxValue at the top.
		for (int i = 0; i < nLines; i++) {

			xval = maxValue - i * delta;

			if (Math.abs(xval) < 1.e-14)
				g.drawString("0", ytextPos, xtextPos);

			else {
				xval /= CONVERSION_FACTOR;
				if (Math.abs(xval - ((int) xval)) < 1.e-14)
					g.drawString(Integer.toString((int) xval), ytextPos, xtextPos);
				else
					g.drawString(displayFormat.format(xval), ytextPos, xtextPos);
			}

			xtextPos += segmentLength;
		}

		// One paint pass after clearDisplay draws only the grid and labels. The next pass draws
		// dots again.
		if (clearDisplay) {
			clearDisplay = false;
			return;
		}

		g.setXORMode(getBackground()); // Switch to XOR drawing mode

		// Recomputed here because a resize may have changed effectiveLength since the point was
		// added.
		newX = getScreenDisplayPosition(-psdX);
		newY = getScreenDisplayPosition(psdY);
		oldX = getScreenDisplayPosition(-psdOldX);
		oldY = getScreenDisplayPosition(psdOldY);

		// Plot previous dots (ovals) and erase previous position
		g.setColor(getBackground());
		g.fillArc(oldX, oldY, dotSize, dotSize, 0, 360);
		// Plot the dot (oval) of current tool position
		g.setColor(dataColor);
		g.fillArc(newX, newY, dotSize, dotSize, 0, 360);

		// Previous points were drawn in XORmode and are already on the screen

		g.setColor(oldColor);

	}

}

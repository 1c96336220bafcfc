package smx.tracker.appskeystone.utility;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JFrame;

/**
 * This class enables any JFrame to be restricted to a minimum size.The minimum
 * width and height of the frame are set in the constructor of this class.
 * 
 */

public class MinimumSizeFrame extends ComponentAdapter {

	private int MIN_WIDTH;

	private int MIN_HEIGHT;

	private JFrame frm = null;

	private Point firstMouseDragPos;

	private int currentHeight;

	/**
	 * When using this constructor the resize action will be performed on the
	 * component and not on the frame.
	 * 
	 * @param minWidth -
	 *            Minimum width of the frame.
	 * @param minHeight -
	 *            Minimum height of the frame.
	 */

	public MinimumSizeFrame(int minWidth, int minHeight) {
		this.MIN_WIDTH = minWidth;
		this.MIN_HEIGHT = minHeight;
		this.frm = null;
	}

	/**
	 * When using this constructor the minimum size frame will ensure that the
	 * frame is not resized below the minWidth or minHeight.
	 * 
	 * @param minWidth -
	 *            Minimum width of the frame.
	 * @param minHeight -
	 *            Minimum height of the frame.
	 * @param frame -
	 *            Frame to be of minimum size .Using this constructor ensures
	 *            that the frame is not resized.
	 * 
	 */
	public MinimumSizeFrame(int minWidth, int minHeight, JFrame frame) {

		this.MIN_WIDTH = minWidth;
		this.MIN_HEIGHT = minHeight;
		this.frm = frame;
		// Requires a non-null frame. The current height is recorded so that the first move counts
		// as a drag.
		currentHeight = frm.getHeight();

	}

	public void componentMoved(ComponentEvent ce) {
		// Remember the first position on mouse drag
		if (currentHeight == ce.getComponent().getSize().getHeight()) {
			firstMouseDragPos = ce.getComponent().getLocation();
		}
	}

	/**
	 * This method assures that the frame is not resized below the given
	 * minWidth or minHeight.
	 * 
	 */

	public void componentResized(ComponentEvent ce) {

		if (!(ce.getSource() instanceof Component)) {

			return;

		}
		if (frm != null) {
			int width = frm.getWidth();
			int height = frm.getHeight();
			currentHeight = height;
			firstMouseDragPos = frm.getLocation();
			// Both dimensions are reset together. Example: minimum 400x300, frame 800x200 becomes
			// 400x300.
			if (width < MIN_WIDTH || height < MIN_HEIGHT) {
				frm.setSize(MIN_WIDTH, MIN_HEIGHT);
				frm.validate();
				if (null != firstMouseDragPos) {
					// Puts the frame back at the location that was read before its size was reset.
					frm.setLocation(firstMouseDragPos);
				}
			} else {
				firstMouseDragPos = frm.getLocation();
			}

		} else {
			// Without a frame, only the source component is resized; its location is left
			// untouched.
			Component c = (Component) ce.getSource();

			int width = c.getWidth();
			int height = c.getHeight();
			if (width < MIN_WIDTH || height < MIN_HEIGHT) {
				c.setSize(MIN_WIDTH, MIN_HEIGHT);
				c.validate();
			}
		}
	}

}

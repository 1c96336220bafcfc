package smx.tracker.appskeystone.utility;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

/**
 * This interface can be implemented to notify the user whenever his/her screen
 * is resized and moved.
 */
public interface MinimumSizeFrameListener extends ComponentListener {
	/**
	 * Used to notify the implementer when the screen is resized.
	 * 
	 * @param e -
	 *            Will be used to return information about the event.
	 */
	public void componentResized(ComponentEvent e);

	/**
	 * Used to notify the implementer when the screen is moved.
	 * 
	 * @param e -
	 *            Will be used to return information about the event.
	 */
	public void componentMoved(ComponentEvent e);

	/**
	 * Used to notify the implementer when the screen is shown.
	 * 
	 * @param e -
	 *            Will be used to return information about the event.
	 */
	public void componentShown(ComponentEvent e);

	/**
	 * Used to notify the implementer when the screen is hidden.
	 * 
	 * @param e -
	 *            Will be used to return information about the event.
	 */
	public void componentHidden(ComponentEvent e);
}

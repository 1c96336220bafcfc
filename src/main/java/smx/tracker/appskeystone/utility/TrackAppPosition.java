package smx.tracker.appskeystone.utility;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ComponentEvent;

import javax.swing.JFrame;

import smx.tracker.appskeystone.diagnostics.DiagnosticsPersistence;

/**
 * @summary A class to keep track of a component's x,y location. This class insures that the backing persistence object is kept up to date with the application window's position
 */
public class TrackAppPosition extends MinimumSizeFrame{
	DiagnosticsPersistence persistence=null;
	public TrackAppPosition(int minimumHeight, int minimumWidth, JFrame frame, DiagnosticsPersistence persistent)
	{
		super(minimumWidth, minimumHeight, frame);
		this.persistence=persistent;
	}
	
	/**
	 * Copies the new screen position into persistence on every move, before the superclass handles
	 * the event. persistence must be non-null.
	 */
	public void componentMoved(ComponentEvent e) {
		Component component=e.getComponent();
		// getLocationOnScreen throws IllegalComponentStateException if the component is not
		// showing.
		Point p=component.getLocationOnScreen();
		persistence.diagnosticsPosition = p;
		super.componentMoved(e);
	}
	
}

/*
 * Relays window-closing events to PleaseWait's this_windowClosing, whose body is empty, so the
 * event triggers no action.
 */
package smx.tracker.appskeystone.utility;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowClosingAdapter extends WindowAdapter {
	PleaseWait adaptee;

	WindowClosingAdapter(PleaseWait adaptee) {
		this.adaptee = adaptee;
	}

	public void windowClosing(WindowEvent e) {
		adaptee.this_windowClosing(e);
	}
}

/*
 * Forwards action events from PleaseWait's Abort button to that dialog's Abort_actionPerformed
 * handler.
 */
package smx.tracker.appskeystone.utility;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AbortActionAdapter implements ActionListener {
	PleaseWait adaptee;

	AbortActionAdapter(PleaseWait adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.Abort_actionPerformed(e);
	}
}

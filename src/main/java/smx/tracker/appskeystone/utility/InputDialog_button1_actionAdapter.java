/*
 * Forwards the OK button's action events to InputDialog.button1_actionPerformed, so the handler
 * can stay package-private.
 */
package smx.tracker.appskeystone.utility;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class InputDialog_button1_actionAdapter implements ActionListener {
  InputDialog adaptee;

  InputDialog_button1_actionAdapter(InputDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.button1_actionPerformed(e);
  }
}

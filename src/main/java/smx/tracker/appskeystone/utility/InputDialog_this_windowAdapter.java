/*
 * Forwards only window-closing events to InputDialog.this_windowClosing; WindowAdapter ignores all
 * other window events.
 */
package smx.tracker.appskeystone.utility;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class InputDialog_this_windowAdapter extends WindowAdapter {
  InputDialog adaptee;

  InputDialog_this_windowAdapter(InputDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void windowClosing(WindowEvent e) {
    adaptee.this_windowClosing(e);
  }
}

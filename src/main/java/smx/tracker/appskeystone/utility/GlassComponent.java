/*
 * Acts as a wait-state glass pane: while shown, it displays a wait cursor and swallows key and
 * mouse events aimed at components in its own window, so that window ignores input. Showing it
 * registers a toolkit-wide event listener, and hiding it removes that listener. setWaitState
 * switches a dialog's cursor and shows or hides whatever glass pane that dialog holds.
 */
package smx.tracker.appskeystone.utility;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

public class GlassComponent extends JComponent implements AWTEventListener {

   private Window parentWindow = null;

   public GlassComponent() {
       super();
       setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
       // Non-opaque, so the content beneath stays visible through it.
       setOpaque(false);
   }

   public void setVisible(boolean flag) {
      if(flag) {
            // The owning window is looked up on the first show while attached to a window, then
            // cached for event filtering.
            if(parentWindow == null) parentWindow = SwingUtilities.windowForComponent(this);
            	Toolkit.getDefaultToolkit().addAWTEventListener ( this, AWTEvent.KEY_EVENT_MASK  );
            	Toolkit.getDefaultToolkit().addAWTEventListener ( this, AWTEvent.MOUSE_EVENT_MASK );
      } else {
            	// One call removes the listener for both masks registered above.
            	Toolkit.getDefaultToolkit().removeAWTEventListener(this);
      }
      super.setVisible(flag);
    }

    public void eventDispatched( AWTEvent event ) {

                if ( event instanceof KeyEvent ) {

                          if ( ((KeyEvent) event).getSource() instanceof Component    )    {

                                    // Only events whose source lives in the cached window are
                                    // consumed, so input to other windows passes through.
                                    if  ( SwingUtilities.windowForComponent(((Component)(((KeyEvent) event).getSource())) ) == parentWindow )
                                          ((KeyEvent) event).consume();
                          }
                }
                if ( event instanceof MouseEvent ) {

                          if ( ((MouseEvent) event).getSource() instanceof Component    )    {

                                    if  ( SwingUtilities.windowForComponent(((Component)(((MouseEvent) event).getSource())) ) == parentWindow )
                                          ((MouseEvent) event).consume();
                          }
                }
         }

        public static final void setWaitState(boolean isWaiting, JDialog iFrame) {

                          if ( isWaiting ) {

                                  iFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                                  iFrame.getGlassPane().setVisible(true);
                          }
                          else              {

                                  iFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                                  iFrame.getGlassPane().setVisible(false);
                          }

       }
}

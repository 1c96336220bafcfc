/*
 * Positions a dialog relative to any component, not only a frame. It first walks the component's
 * parents to find the enclosing window or applet. If nothing usable is showing, the dialog is
 * centered on the screen. Otherwise it is centered over the component and then pushed back inside
 * the screen edges.
 */
package smx.tracker.appskeystone.utility;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;

import javax.swing.JDialog;

/** @brief A JDialog which supports a setLocationRelativeTo which accepts other components
 *  and not just parent JFrames. 
 */
public class CustomJDialog extends JDialog
{
	/** @brief Constructs the JDialog.
	 */
    public CustomJDialog(Frame frame, String title, boolean modal)
    {
        super(frame, title, modal);
    }
    
    public void setLocationRelativeTo(Component comp)
    {
    	Component container = null;
        if (comp != null)
        {
            // A window or applet is its own container; for any other component the first window or
            // applet among its ancestors is used.
            if (comp instanceof Window || comp instanceof Applet)
            {
            	container = comp;
            }
            else
            {
                Container parent;
                for (parent = comp.getParent(); parent != null; parent = parent.getParent())
                {
                    if (parent instanceof Window || parent instanceof Applet)
                    {
                    	container = parent;
                        break;
                    }
                }
            }
        }
        // Falls back to screen centering when the component is null, is hidden, or has no showing
        // top-level ancestor.
        if ((comp == null || !comp.isShowing()) || (container == null || !container.isShowing()))
        {
            Dimension framesize = this.getSize();
            Dimension screensize = this.getToolkit().getScreenSize();
            this.setLocation((screensize.width - framesize.width) / 2, (screensize.height - framesize.height) / 2);
        }
        else
        {
        	Dimension parentSize = comp.getSize();
            Point location = null;
            if(!(container instanceof Applet))
            {
            	location = new Point(0, 0);
                // Adds up relative locations from the component up to and including its window,
                // giving a screen position, because a top-level window's location is already in
                // screen coordinates.
                for(Component me = comp; me != null; me = me.getParent())
                {
                	Point p = me.getLocation();
                    location.x += p.x;
                    location.y += p.y;
                    if(me == container)
                       break;
                }
            }
            else
            {
               location = comp.getLocationOnScreen();
            }
            Rectangle bounds = this.getBounds();
            // Centers over the component: a 400-wide component at x=100 with a 200-wide dialog
            // gives x = 100 + (200 >> 1) = 200.
            int x = location.x + ((parentSize.width - bounds.width) >> 1);
            int y = location.y + ((parentSize.height - bounds.height) >> 1);
            Dimension screenSize = this.getToolkit().getScreenSize();
            // When the dialog would overflow the bottom, it is pinned to the bottom and moved
            // beside the component: to its right when the component starts in the left half of the
            // screen, otherwise to its left.
            if (y + bounds.height > screenSize.height)
            {
                y = screenSize.height - bounds.height;
                x = (location.x < (screenSize.width >> 1)) ? location.x + parentSize.width: location.x - bounds.width;
            }
            if (x + bounds.width > screenSize.width)
            {
                x = screenSize.width - bounds.width;
            }
            // The final clamps keep the top-left corner on screen even when the dialog is larger
            // than the screen.
            if (x < 0)
            {
                x = 0;
            }
            if (y < 0)
            {
                y = 0;
            }
            this.setLocation(x, y);
        }

    }

}

/*
 * Tab pane look-and-feel that paints the selected tab of an ImageTabbedPane with that pane's
 * background image instead of the default fill. Swing obtains a new instance through createUI, and
 * each paint of the selected tab fetches the image again.
 */
package smx.tracker.appskeystone.utility;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

/**
 * ImageTabbedPaneUI.java
 */
class ImageTabbedPaneUI extends BasicTabbedPaneUI {

        private Image m_image;

        public static ComponentUI createUI(JComponent c) {
                return new ImageTabbedPaneUI();
        }

        protected void paintTabBackground(Graphics g, int tabPlacement, int tabIndex, int x, int y, int w, int h, boolean isSelected) {

                Color bg = tabPane.getBackgroundAt(tabIndex);
                // Only the selected tab of an ImageTabbedPane gets the image; every other tab falls
                // back to default painting.
                if (tabPane instanceof ImageTabbedPane && tabIndex == tabPane.getSelectedIndex()) {

                        m_image = ((ImageTabbedPane) tabPane).getTabBackground();
                        // The top-left w×h region of the image is drawn into the tab rectangle,
                        // inset by a pixel or two to stay inside the tab border; for TOP the
                        // target runs from (x+1, y+1) to (x+w-2, y+h). The tab's background colour
                        // fills transparent pixels, and any other placement draws nothing.
                        switch (tabPlacement) {
                        case TOP:
                                g.drawImage(m_image, x + 1, y + 1, x + 1 + w - 3, y + 1 + h - 1, 0, 0, w, h, bg, tabPane);
                                break;
                        case LEFT:
                                g.drawImage(m_image, x + 1, y + 1, x + 1 + w - 2, y + 1 + h - 3, 0, 0, w, h, bg, tabPane);
                                break;
                        case BOTTOM:
                                g.drawImage(m_image, x + 1, y, x + 1 + w - 3, y + h - 1, 0, 0, w, h, bg, tabPane);
                                break;
                        case RIGHT:
                                g.drawImage(m_image, x, y + 1, x + w - 2, y + 1 + h - 3, 0, 0, w, h, bg, tabPane);
                                break;
                        default:
                                break;
                        }
                } else
                        super.paintTabBackground(g, tabPlacement, tabIndex, x, y, w, h, isSelected);
        }
}

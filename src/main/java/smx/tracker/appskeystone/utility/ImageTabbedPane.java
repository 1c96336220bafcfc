package smx.tracker.appskeystone.utility;

import java.awt.Image;

import javax.swing.JTabbedPane;

/**
 * A tabbed pane whose selected tab is painted with an image, through ImageTabbedPaneUI.
 */
public class ImageTabbedPane extends JTabbedPane {

        private Image tabBackground;

        public ImageTabbedPane(Image tabBackground) {
                this.tabBackground = tabBackground;
        }

        /**
         * Installs ImageTabbedPaneUI, also after a look and feel change.
         */
        public void updateUI() {
                setUI(new ImageTabbedPaneUI());
        }

        public Image getTabBackground() {
                return tabBackground;
        }
}

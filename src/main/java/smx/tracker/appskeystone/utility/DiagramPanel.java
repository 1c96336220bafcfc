package smx.tracker.appskeystone.utility;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

import smx.tracker.appskeystone.utility.tools.XTool;

/**
 * @brief Bean panel that shows a diagram image, scaled to the panel's size.
 * @see DiagramPanelBeanInfo
 */
public class DiagramPanel extends JPanel {

	/** The resource name of the diagram image, e.g. "/smx/tracker/appskeystone/utility/images/90.gif". */
	private String fileName;

	private Image diagram;

	public String getFileName() {
		return fileName;
	}

	/**
	 * Loads the named image; a missing image leaves the panel empty.
	 */
	public void setFileName(String fileName) {
		this.fileName = fileName;
		diagram = XTool.loadImage(getClass(), fileName);
		repaint();
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (diagram != null)
			g.drawImage(diagram, 0, 0, getWidth(), getHeight(), this);
	}
}

package smx.tracker.appskeystone.utility;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;

import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

/** Jobs C1-C14: Swing controls and displays, painted into images and read back. */
class DisplayTest
{
	@Test
	void diagramPanelBeanHasFileNameAndShowsTheDiagram() throws Exception
	{
		PropertyDescriptor[] pds = Introspector.getBeanInfo(DiagramPanel.class).getPropertyDescriptors();
		assertEquals(1, java.util.Arrays.stream(pds).filter(p -> p.getName().equals("fileName")
				&& p.getReadMethod().getName().equals("getFileName")).count());
		DiagramPanel panel = new DiagramPanel();
		panel.setBackground(Color.WHITE);
		panel.setFileName("/smx/tracker/appskeystone/utility/images/90.gif");
		assertEquals(0x000000, Gui.paint(panel, 40, 40).getRGB(20, 20) & 0xffffff);
	}

	@Test
	void selectedTabIsPaintedWithTheImage()
	{
		BufferedImage red = new BufferedImage(200, 50, BufferedImage.TYPE_INT_RGB);
		Graphics g = red.getGraphics();
		g.setColor(Color.RED);
		g.fillRect(0, 0, 200, 50);
		ImageTabbedPane pane = new ImageTabbedPane(red);
		pane.addTab("one", new JPanel());
		pane.addTab("two", new JPanel());
		pane.setSelectedIndex(1);
		BufferedImage shot = Gui.paint(pane, 300, 100);
		Rectangle selected = pane.getBoundsAt(1);
		Rectangle other = pane.getBoundsAt(0);
		assertEquals(0xff0000, shot.getRGB(selected.x + 3, selected.y + 3) & 0xffffff);
		assertEquals(false, (shot.getRGB(other.x + 3, other.y + 3) & 0xffffff) == 0xff0000);
	}
}

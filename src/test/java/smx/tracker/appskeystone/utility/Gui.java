package smx.tracker.appskeystone.utility;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** Test helpers for Swing: wait for a condition, run on the Swing thread, paint into an image. */
final class Gui
{
	static void until(BooleanSupplier condition)
	{
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean())
		{
			if (System.currentTimeMillis() > end)
				throw new AssertionError("condition not met in time");
			sleep(20);
		}
	}

	static void onEdt(Runnable r)
	{
		try
		{
			SwingUtilities.invokeAndWait(r);
		}
		catch (Exception e)
		{
			throw new AssertionError(e);
		}
	}

	static BufferedImage paint(Component c, int width, int height)
	{
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		onEdt(() -> {
			c.setSize(width, height);
			c.doLayout();
		});
		onEdt(() -> {
			Graphics g = image.getGraphics();
			c.paint(g);
			g.dispose();
		});
		return image;
	}

	/** Waits for a shown message dialog with this message, then closes it. */
	static void closeDialog(Object message)
	{
		JOptionPane pane = shownDialog(JOptionPane.class, p -> message.equals(p.getMessage()));
		onEdt(SwingUtilities.getWindowAncestor(pane)::dispose);
	}

	/** Waits for a shown dialog that holds a component of this type passing the test, and gives it. */
	static <T> T shownDialog(Class<T> type, Predicate<T> test)
	{
		Object[] found = new Object[1];
		until(() -> {
			for (Window w : Window.getWindows())
				if (w.isShowing() && w instanceof JDialog)
				{
					Component c = ((JDialog) w).getContentPane().getComponent(0);
					if (type.isInstance(c) && test.test(type.cast(c)))
						found[0] = c;
				}
			return found[0] != null;
		});
		return type.cast(found[0]);
	}

	/** Moves a shown frame until the window system has put it there. */
	static void showAt(java.awt.Frame frame, int x, int y)
	{
		until(() -> {
			onEdt(() -> frame.setLocation(x, y));
			sleep(100);
			return frame.getLocationOnScreen().equals(new java.awt.Point(x, y));
		});
	}

	/** How many pixels of the image have exactly this colour. */
	static int count(BufferedImage image, Color color)
	{
		int n = 0;
		for (int x = 0; x < image.getWidth(); x++)
			for (int y = 0; y < image.getHeight(); y++)
				if ((image.getRGB(x, y) & 0xffffff) == (color.getRGB() & 0xffffff))
					n++;
		return n;
	}

	static void sleep(long millis)
	{
		try
		{
			Thread.sleep(millis);
		}
		catch (InterruptedException e)
		{
			throw new AssertionError(e);
		}
	}
}

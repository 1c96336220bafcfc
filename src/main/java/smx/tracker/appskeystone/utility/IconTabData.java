/*
 * Pairs a list item's text with an optional icon loaded from a file path, where an empty path
 * leaves the icon null. toString returns the text, which IconTabListCellRenderer displays.
 */
package smx.tracker.appskeystone.utility;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * IconTabData.java
 * This file represents a data class for IconTabListCellRenderer
 *
 */
public class IconTabData {

  protected String text;
  protected Icon image;

  public IconTabData(String text, String imgName) {

                this.text = new String(text);

                if ( imgName.length() > 0 )
                       image = new ImageIcon(imgName);
  }

  public String toString() {
                     return text;
  }

  public Icon getIcon() {
                    return image;
  }
}

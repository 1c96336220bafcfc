/*
 * Renders list cells as text areas. Row 0 is styled as a red bold heading, and other rows take the
 * list's colours and font, with a focus border on the focused cell. Tab stops come from an
 * optional array extended by a default spacing, and getUntabbedText uses them to replace tabs with
 * spaces that line text up in columns.
 */
package smx.tracker.appskeystone.utility;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.util.StringTokenizer;

import javax.swing.JList;
import javax.swing.JTextArea;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
 * IconTabListCellRenderer.java
 *  A simple subclass of JTextArea used to render the text of list cells
 *
 */
public class IconTabListCellRenderer extends JTextArea implements ListCellRenderer {

  protected static Border m_noFocusBorder;
  protected Insets m_insets = new Insets(0, 0, 0, 0);

  protected int        m_defaultTab = 65;
  protected int[]      m_tabs = null;

  public IconTabListCellRenderer() {
                    // The border field is static, so each new renderer replaces the instance
                    // shared by all of them.
                    m_noFocusBorder = new EmptyBorder(1, 1, 1, 1);
                    setOpaque(false);
                    setBorder(m_noFocusBorder);
  }

  public Component getListCellRendererComponent( JList list,
							                     Object value, int index,
							                     boolean isSelected, boolean cellHasFocus) {
                     if ( index  == 0 )    {
                                setBackground(list.getBackground());
                                setForeground(Color.red);

                                setFont(list.getFont().deriveFont(Font.BOLD));

                                setBorder(m_noFocusBorder);
                     }
                     else {

                                setBackground(list.getBackground());
                                setForeground(list.getForeground());
                                setFont(list.getFont());

                                setBorder(cellHasFocus ? UIManager.getBorder("List.focusCellHighlightBorder") : m_noFocusBorder);
                    }

              // Text is set only for IconTabData values; since one component paints every cell,
              // any other value shows the last text set.
              if ( value instanceof IconTabData) {
                             IconTabData data = (IconTabData) value;

                             setText(data.toString());
                }

                return this;
  }

   protected String getUntabbedText(FontMetrics fm, String text)    {

                StringTokenizer st = new StringTokenizer(text, "\t");
                String result = new String();
                int x = 0;
                // Padding is counted in whole spaces of this width.
                int spaceLen = fm.stringWidth(" ");

                while (st.hasMoreTokens())    {

                       String token = st.nextToken();
                       result = result.concat(token);
                       x += fm.stringWidth(token);

                       int tabInx = 0;

                       // Finds the first tab stop past the text so far. With default tabs of 65
                       // and a first token 20 pixels wide, stops 0 and 65 are checked and x
                       // becomes 65.
                       while (x >= getTab(tabInx))
                       tabInx++;

                       x = getTab(tabInx);

                       if (!st.hasMoreTokens())
                                 break;

                       // Pads the result to that stop. With spaces 5 pixels wide, the example adds
                       // (65-20)/5 = 9 spaces, rounding down, so the text may end short of the
                       // stop.
                       result = concatString(result, " ", (x-fm.stringWidth(result))/spaceLen);
                }

                       return result;
    }

   public void     setDefaultTab(int defaultTab)     {
                   m_defaultTab = defaultTab;
    }

    public int      getDefaultTab()     {
                    return m_defaultTab;
    }

    public void     setTabs(int[] tabs)    {
                    m_tabs = tabs;
    }

    public int[]    getTabs()    {
                    return m_tabs;
    }

    public int getTab(int index)      {

                       // Without explicit stops, the stops fall every m_defaultTab pixels,
                       // starting at 0.
                       if (m_tabs == null)
                             return m_defaultTab*index;

                       int len = m_tabs.length;
                       if (index >= 0 && index < len)
                             return m_tabs[index];

                       // Past the explicit stops, spacing continues by m_defaultTab: with tabs
                       // {100, 250} and a default of 65, index 2 gives 315.
                       return m_tabs[len-1] + m_defaultTab*(index-len+1);
    }

  String  concatString (String str, String str1, int times ) {

                    String result=str;
                    // A count of zero or less returns str unchanged.
                    for  (int i=0; i< times; i++)  {

                               result = result.concat(str1);
                    }

                    return result;
    }
}

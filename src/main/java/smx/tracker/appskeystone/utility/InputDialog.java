/*
 * Modal dialog that asks for one line of text with OK and Cancel buttons. The constructor builds
 * the layout through jbInit and then packs it. The caller shows the dialog, which blocks because
 * it is modal, and then reads getInput. The button handlers only hide the dialog, while closing
 * the window disposes it. An optional Document replaces the text field's model, so validating what
 * is typed is left to that document.
 */
package smx.tracker.appskeystone.utility;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.text.Document;

import smx.tracker.appskeystone.utility.tools.P;

public class InputDialog extends JDialog {
  JPanel panel1 = new JPanel();
  JPanel panel2 = new JPanel();
  JButton button1 = new JButton();
  JButton button2 = new JButton();
  Border border1;
  JPanel jPanel1 = new JPanel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  GridLayout gridLayout1 = new GridLayout();
  GridBagLayout gridBagLayout2 = new GridBagLayout();
  JLabel jLabel1 = new JLabel();
  JTextField jTextField1 = new JTextField();
  private String inputFieldMessage;
  private String defaultInputValue;
  private Document validatingDoc;
  private String title;
  /**
   * Set only by the OK handler and cleared by Cancel or close; getInput reads it to tell OK apart
   * from the other two.
   */
  private boolean okPressed = false;

  public InputDialog( Frame frame, String title, String inputFieldMessage, String defaultInputValue, Document doc) {

    // The final true makes the dialog modal, so showing it blocks the caller until the dialog is
    // hidden.
    super(frame, title, true);
    this.title = title;
    this.inputFieldMessage = inputFieldMessage;
    this.defaultInputValue = defaultInputValue;
    validatingDoc = doc;

    try {
      jbInit();
    }
    catch( Exception ex) {
      ex.printStackTrace();
    }
    pack();
  }

  public InputDialog( Frame frame, String title, String inputFieldMessage) {
    this( frame, title, inputFieldMessage, "", null);
  }

  /**
   * Returns null after Cancel or a window close, but the field text after OK, even when that text
   * is empty.
   */
  public String getInput() {
  	if( this.okPressed)
  	  return( jTextField1.getText());
  	else
  	  return( null);
  }

  private void jbInit() throws Exception {
    border1 = BorderFactory.createRaisedBevelBorder();
    jPanel1.setLayout(gridLayout1);
    panel2.setBorder(border1);
    panel2.setLayout(gridBagLayout2);
    button1.setText("OK");
    button1.addActionListener(new InputDialog_button1_actionAdapter(this));
    button2.setText("Cancel");
    gridLayout1.setHgap(4);
    button2.addActionListener(new InputDialog_button2_actionAdapter(this));
    this.addWindowListener(new InputDialog_this_windowAdapter(this));
    panel1.setLayout(gridBagLayout1);
    jLabel1.setText(inputFieldMessage);
    FontMetrics metrics = jLabel1.getFontMetrics( jLabel1.getFont());
    int msgLen = metrics.stringWidth( inputFieldMessage);
    int titleLen = metrics.stringWidth( this.title);
    P.rintln("msg len = " + msgLen);
    P.rintln("title len = " + titleLen);
    // The panel width follows the wider of the message and the title, held to between 125 and 400
    // pixels. For example, a 90-pixel message with a 200-pixel title gives a panel 275 wide, and a
    // 60-pixel message with a 50-pixel title gives 200.
    if( msgLen < titleLen)
      msgLen = titleLen;
    if( msgLen < 125)
  	  msgLen = 125;
    else if( msgLen > 400)
  	  msgLen = 400;

  	panel1.setMinimumSize( new Dimension( msgLen + 75, 100));
    panel1.setPreferredSize( new Dimension( msgLen + 75, 100));
    // The document is installed before the default text is set, so the default also goes through
    // it. A NumberFormatException from that step is caught, so construction still finishes.
    if( validatingDoc != null)
      jTextField1.setDocument( validatingDoc);
    try {
      jTextField1.setText( defaultInputValue);
    }
    catch( NumberFormatException e) {
      e.printStackTrace();
    }

    jTextField1.setMinimumSize( new Dimension( 50, 17));
    jTextField1.setPreferredSize( new Dimension( 50, 17));
    panel1.add(panel2, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    panel2.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 5), 0, 0));
    // The field spans two columns without filling them, so it keeps its 50 by 17 size. The label's
    // weight takes the extra width.
    panel2.add(jTextField1, new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 5, 2, 2), 0, 0));
    panel1.add(jPanel1, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 8, 4, 8), 0, 0));
    jPanel1.add(button1, null);
    jPanel1.add(button2, null);
    getContentPane().add(panel1);
  }

  void button1_actionPerformed(ActionEvent e) {
    okPressed = true;
    // Hiding rather than disposing releases the blocked caller and lets the same dialog be shown
    // again.
    this.setVisible( false);
  }

  void button2_actionPerformed(ActionEvent e) {
    okPressed = false;
    this.setVisible( false);
  }

  void this_windowClosing(WindowEvent e) {
    // Closing counts as Cancel, also after an earlier showing ended with OK.
    okPressed = false;
    this.dispose();
  }
}

/*
 * Shows a dialog of radio buttons for choosing one target type and records the choice as one of
 * the integer constants below. The constructor builds the layout, preselects the button matching
 * the passed type and makes the dialog visible, so a modal dialog returns from the constructor
 * only after it closes. OK maps the selected button to its constant, Cancel stores
 * NULL_TARGET_TYPE, and getTargetType returns whatever was stored. A hidden extra button in the
 * same group stands for no choice, so an unrecognised type shows no visible button checked.
 */
package smx.tracker.appskeystone.utility;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class TargetTypeCfg extends CustomJDialog {
	private SafeResourceBundle res=SafeResourceBundle.getBundle("smx.tracker.appskeystone.utility.UtilityBundle",Locale.getDefault());
  /**
   * Values 0 to 5 each match one visible radio button; NULL_TARGET_TYPE means no choice and is
   * what Cancel stores.
   */
  public final static int NULL_TARGET_TYPE = -1;
  public final static int SMR_3_2 = 0;
  public final static int MIRROR = 1;
  public final static int SMR_1_2 = 2;
  public final static int SMR_7_8 = 3;
  public final static int SMR_USER = 4;
  public final static int SMR_3_2_WINDOWED = 5;
  /**
   * Result read by getTargetType; in this class it changes only in the OK and Cancel handlers, so
   * closing the dialog any other way leaves it at NULL_TARGET_TYPE.
   */
  long targetType = NULL_TARGET_TYPE;
  JPanel mainPanel = new JPanel();
  JPanel jButtonPanel = new JPanel();
  JButton cancelButton = new JButton();
  JButton okButton = new JButton();
  JPanel jChoicePanel = new JPanel();
  JRadioButton smr_3_2_Radio = new JRadioButton();
  JRadioButton smr_1_2_Radio = new JRadioButton();
  JRadioButton smr_7_8_Radio = new JRadioButton();
  JRadioButton smr_3_2_Windowed_Radio = new JRadioButton();
  JRadioButton smr_Other_Radio = new JRadioButton();
  JRadioButton mirrorRadio = new JRadioButton();
  ButtonGroup targetGroup = new ButtonGroup();
  /**
   * Never shown; as a group member, selecting it clears whichever visible button was selected.
   */
  JRadioButton unknownRadio = new JRadioButton();
  private GridBagLayout gridBagLayout1 = new GridBagLayout();
  private GridBagLayout gridBagLayout2 = new GridBagLayout();
  private GridBagLayout gridBagLayout3 = new GridBagLayout();
  private GridBagLayout gridBagLayout4 = new GridBagLayout();
  private Component component1;

  /**
   * Any value other than the six known constants, such as NULL_TARGET_TYPE or 9, selects the
   * hidden unknownRadio, leaving no visible button checked; the long argument is compared with the
   * int constants after widening.
   */
  private void setRadioButtons(long type)
  {
      if (SMR_3_2 == type)
          smr_3_2_Radio.setSelected(true);
      else if (MIRROR == type)
          mirrorRadio.setSelected(true);
      else if (SMR_1_2 == type)
          smr_1_2_Radio.setSelected(true);
      else if (SMR_7_8 == type)
          smr_7_8_Radio.setSelected(true);
      else if (SMR_USER == type)
          smr_Other_Radio.setSelected(true);
      else if (SMR_3_2_WINDOWED == type)
          smr_3_2_Windowed_Radio.setSelected(true);
      else
          unknownRadio.setSelected(true);
  }

  public TargetTypeCfg(Frame frame, String title, boolean modal, long type)
  {
      super(frame, title, modal);

      try
      {
          // The layout must exist before pack can size the dialog and before setLocationRelativeTo
          // positions it over the frame.
          jbInit();
          pack();
          setLocationRelativeTo(frame);
          // Runs after jbInit has already selected unknownRadio, so a recognised type overrides
          // that default.
          setRadioButtons(type);
          // Replaces the title passed to the superclass with localised text; a missing key shows
          // the key itself, as SafeResourceBundle returns it.
          setTitle(res.getString("Select_Target"));
          setResizable(false);
          // For a modal dialog this call blocks until the dialog is disposed, so the constructor
          // returns with the choice already stored.
          setVisible(true);
      }
      catch (Exception ex)
      {
          // A failure here only prints the trace; the dialog may then never be shown, and
          // targetType stays NULL_TARGET_TYPE.
          ex.printStackTrace();
      }
  }

  void jbInit() throws Exception
  {
      // Placed in column 0 of the button row with weightx 1.0, this strut takes the spare width
      // and pushes OK and Cancel to the right.
      component1 = Box.createHorizontalStrut(8);
      mainPanel.setLayout(gridBagLayout2);
      cancelButton.setText(res.getString("Cancel"));
      okButton.setText(res.getString("OK"));
      smr_3_2_Radio.setText(res.getString("Big_SMR"));
      smr_1_2_Radio.setText(res.getString("Small_SMR"));
      smr_7_8_Radio.setText(res.getString("Medium_SMR"));
      smr_3_2_Windowed_Radio.setText(res.getString("Big_SMR_Windowed"));
      smr_Other_Radio.setText(res.getString("Other_Target"));
      mirrorRadio.setText(res.getString("Mirror"));
      cancelButton.addActionListener(new ActionListener()
      {
          public void actionPerformed(ActionEvent e)
          {
              cancelButton_actionPerformed(e);
          }
      });
      okButton.addActionListener(new ActionListener()
      {
          public void actionPerformed(ActionEvent e)
          {
              okButton_actionPerformed(e);
          }
      });
      targetGroup.add(smr_3_2_Radio);
      targetGroup.add(smr_1_2_Radio);
      targetGroup.add(smr_7_8_Radio);
      targetGroup.add(smr_3_2_Windowed_Radio);
      targetGroup.add(smr_Other_Radio);
      targetGroup.add(mirrorRadio);
      // All seven buttons share one group, so at most one is selected at a time.
      targetGroup.add(unknownRadio);
      jChoicePanel.setLayout(gridBagLayout4);
      unknownRadio.setVisible(false);
      unknownRadio.setSelected(true);
      getContentPane().setLayout(gridBagLayout1);
      jButtonPanel.setLayout(gridBagLayout3);
      this.getContentPane().add(
              mainPanel,
              new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                      GridBagConstraints.BOTH, new Insets(12, 12, 12, 12), 0,
                      0));
      mainPanel.add(
              jChoicePanel,
              new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                      GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0),
                      0, 0));
      jChoicePanel.add(smr_3_2_Radio, new GridBagConstraints(0, 0, 1, 1, 0.0,
              0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
              new Insets(0, 0, 5, 0), 0, 0));
      jChoicePanel.add(smr_1_2_Radio, new GridBagConstraints(0, 1, 1, 1, 0.0,
              0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
              new Insets(0, 0, 5, 0), 0, 0));
      jChoicePanel.add(smr_7_8_Radio, new GridBagConstraints(0, 2, 1, 1, 0.0,
              0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
              new Insets(0, 0, 5, 0), 0, 0));
      jChoicePanel.add(mirrorRadio, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
              GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
              new Insets(0, 0, 5, 0), 0, 0));
      jChoicePanel.add(smr_3_2_Windowed_Radio, new GridBagConstraints(0, 4, 1,
              1, 0.0, 0.0, GridBagConstraints.CENTER,
              GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
      jChoicePanel.add(smr_Other_Radio, new GridBagConstraints(0, 5, 1, 1, 0.0,
              0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
              new Insets(0, 0, 5, 0), 0, 0));
      jChoicePanel.add(unknownRadio, new GridBagConstraints(0, 6, 1, 1, 0.0,
              0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
              new Insets(0, 0, 0, 0), 0, 0));
      mainPanel.add(
              jButtonPanel,
              new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                      GridBagConstraints.HORIZONTAL, new Insets(17, 0, 0, 0),
                      0, 0));
      jButtonPanel.add(okButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
              GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
              new Insets(0, 0, 0, 5), 0, 0));
      jButtonPanel.add(cancelButton, new GridBagConstraints(2, 0, 1, 1, 0.0,
              0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
              new Insets(0, 0, 0, 0), 0, 0));
      jButtonPanel.add(component1, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
              GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
              new Insets(0, 0, 0, 0), 0, 0));
  }

  /**
   * Discards any preselected or clicked choice: the result becomes NULL_TARGET_TYPE whatever the
   * buttons show.
   */
  void cancelButton_actionPerformed(ActionEvent e)
  {
      targetType = NULL_TARGET_TYPE;
      this.dispose();
  }

  /**
   * Stores the constant of the selected visible button; if the hidden unknownRadio is still
   * selected, for example when the dialog opened with type -1 and nothing was clicked, the result
   * is NULL_TARGET_TYPE.
   */
  void okButton_actionPerformed(ActionEvent e)
  {
      this.dispose();
      if (smr_3_2_Radio.isSelected())
          targetType = SMR_3_2;
      else if (smr_1_2_Radio.isSelected())
          targetType = SMR_1_2;
      else if (smr_7_8_Radio.isSelected())
          targetType = SMR_7_8;
      else if (smr_3_2_Windowed_Radio.isSelected())
          targetType = SMR_3_2_WINDOWED;
      else if (smr_Other_Radio.isSelected())
          targetType = SMR_USER;
      else if (mirrorRadio.isSelected())
          targetType = MIRROR;
      else
          targetType = NULL_TARGET_TYPE;
  }

  /**
   * Meaningful once the dialog has closed: the chosen constant after OK, NULL_TARGET_TYPE after
   * Cancel or when no visible button was chosen.
   */
  public long getTargetType()
  {
      return targetType;
  }

}

/*
 * Shows a single message label in a fixed 460×135 panel. The constructor stores the message before
 * jbInit so the label receives it, then packs the dialog and centres it on the frame. Any
 * exception from the setup is printed, and the dialog is still constructed.
 */
package smx.tracker.appskeystone.utility;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class InformationDialog  extends CustomJDialog {

    private String message  = "";

    JPanel panel1 = new JPanel();
    JLabel jLabel1 = new JLabel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();

    public InformationDialog ()    {

                // No owner frame, an empty title and message, and non-modal.
                this(null, "", "",  false);
    }

    public InformationDialog (Frame frame, String title, String message, boolean modal )   {

                super (frame, title, modal);

                this.message = message;

                try {
                        jbInit();
                        pack();
                        this.setLocationRelativeTo( frame);
                        // The close button does nothing, so the dialog closes only when code hides
                        // or disposes it.
                        this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
                    }

                    catch(Exception e) {
                             e.printStackTrace();
                    }
    }

    private void jbInit() throws Exception  {

                panel1.setLayout(gridBagLayout1);
                panel1.setMinimumSize(new Dimension(460, 135));
                panel1.setPreferredSize(new Dimension(460, 135));
                jLabel1.setText(message);

                this.getContentPane().add(panel1);

                // Fixed insets and internal padding place the label toward the left of the panel.
                panel1.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(44, 18, 68, 51), 99, 6));

                addWindowListener( new WindowAdapter() {
                                public void windowClosed(WindowEvent e) {
                                }
        });
    }
}

/*
 * Modal-capable dialog that lets the user choose how the Tracker measures distance. The
 * constructor stores the capability flags first, because jbInit reads them to build and label the
 * radio buttons. Next, initRadioButtons disables unsupported modes and selects the current one.
 * The dialog is then shown, so for a modal dialog the constructor returns only after OK, Cancel or
 * a window close has disposed it. The caller then reads getMode: it gets a new mode object for a
 * radio clicked, the original object if none was clicked, or null after Cancel, a close, or OK
 * with nothing selected.
 */
package smx.tracker.appskeystone.utility;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Locale;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import smx.tracker.ADMOnly;
import smx.tracker.DistanceMode;
import smx.tracker.InterferometerOnly;
import smx.tracker.InterferometerSetByADM;
import smx.tracker.UserSpecifiedDistance;

/** @brief Provides the TMR utility the option to configure the distance measurement mode.
 *  In addition, valid options are provided based on the connection type between the computer
 *  and the Tracker.
 * 
 */
public class DistanceModeCfg extends CustomJDialog
{
	private SafeResourceBundle res = SafeResourceBundle.getBundle
		("smx.tracker.appskeystone.utility.UtilityBundle",Locale.getDefault());
 	/**
 	 * Holds the result handed back by getMode; each radio handler replaces it, and Cancel or a
 	 * window close set it to null.
 	 */
 	private DistanceMode workingMode = null;
 	private boolean admCapable = true;
 	private boolean ifmCapable = true;
 	/**
 	 * Only the value 1 gives the ADM-only radio its text and places it in the layout.
 	 */
 	private long adm_alignment = 0;
 	
    JPanel mainPanel = new JPanel();
    JPanel buttonPanel = new JPanel();
    JButton okButton = new JButton();
    JButton cancelButton = new JButton();
    JPanel jChoicePanel = new JPanel();
    JRadioButton userDistanceRadio = new JRadioButton();
    JRadioButton interferometerRadio = new JRadioButton();
    JRadioButton interferometerByADMRadio = new JRadioButton();
    JRadioButton admRadio = new JRadioButton();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    ButtonGroup distTypeGroup = new ButtonGroup();
    /**
     * Read in jbInit, so it must be set before jbInit runs; only when true is the user-distance
     * radio visible.
     */
    boolean factoryUser = false;
     private GridBagLayout gridBagLayout3 = new GridBagLayout();
     private GridBagLayout gridBagLayout4 = new GridBagLayout();
     private Component component1;
     
	/** @brief Constructs the distance mode configuration dialog.
	 * @param parent The parent frame of this dialog.
	 * @param title The modal dialog's title.
	 * @param modal A boolean value indicating that the modal dialog is deemed modal or non-modal.  
	 * A true value is deemed modal.
	 * @param theWorkingMode The initial distance  mode the Tracker.
	 * @param adm_Capable A flag indicating if the Tracker has an optional ADM.
	 * @param ifm_Capable A flag indicating if the Tracker has an optional interferometer.
	 * @param adm_alignment The ADM alignment; a value of 1 offers the ADM only option.
	 * @param theFactoryUser The factory user flag which if set to a true value results in the presentation of a user
	 * defined distance type.
	*/	        	
	public DistanceModeCfg(java.awt.Frame parent, String title, boolean modal,
    		DistanceMode theWorkingMode, boolean adm_Capable, boolean ifm_Capable, 
    		long adm_alignment, boolean theFactoryUser) 
    {
    	super(parent, title, modal);
    	workingMode = theWorkingMode;
    	admCapable = adm_Capable;
    	ifmCapable = ifm_Capable;
    	this.adm_alignment = adm_alignment;
    	factoryUser = theFactoryUser;
        	try{
        		jbInit();
        		// pack runs before setLocationRelativeTo so the centering math uses the dialog's
        		// real size.
        		pack();
        	}
        	catch( Exception ex )
        	{
        		ex.printStackTrace();
        	}
        	initRadioButtons();
        	setLocationRelativeTo(parent);
        	setTitle(
        			 	res.getString("Select_Dist_Measure_Mode")
        	);
        	// For a modal dialog this call blocks until dispose, so the constructor returns with
        	// the user's choice already made.
        	setVisible( true );
     }

	void jbInit() throws Exception
	{
		component1 = Box.createHorizontalStrut(8);
		this.getContentPane().setLayout(gridBagLayout3);
        //Insert other measurement mode options here
        distTypeGroup.add(userDistanceRadio);
        distTypeGroup.add(interferometerRadio);
		distTypeGroup.add(interferometerByADMRadio);
		distTypeGroup.add(admRadio);
		
		mainPanel.setLayout(gridBagLayout4);
		jChoicePanel.setLayout(gridBagLayout2);
		// Routes the window close button to this_windowClosing, which treats closing like Cancel.
		this.addWindowListener(new WindowCloseAdapter(this, this));
		//For factory configuration
		if(factoryUser == false)
			userDistanceRadio.setVisible(false);
		else
			userDistanceRadio.setVisible(true);
		
		userDistanceRadio.setText(
								res.getString("User_dist_mode")
		);
		interferometerRadio.setText(
								res.getString("IFM_Only")
		);
		interferometerByADMRadio.setText(
								res.getString("IFM_Set_By_ADM")
		);
		if(adm_alignment == 1)
		{
			admRadio.setText(
							res.getString("ADM_Only")
            );
		}

		okButton.setText(
				res.getString("OK")
        );
		cancelButton.setText(
				res.getString("Cancel")
		);
		admRadio.addActionListener(new ActionListener()
        {
        	public void actionPerformed(ActionEvent e)
            {
            	admRadio_actionPerformed(e);
            }
        });

		userDistanceRadio.addActionListener(new ActionListener()
        {
        	public void actionPerformed(ActionEvent e)
            {
            	userDistanceRadio_actionPerformed(e);
            }
        });

		interferometerRadio.addActionListener(new ActionListener()
        {
			public void actionPerformed(ActionEvent e)
            {
            	interferometerRadio_actionPerformed(e);
            }
        });
		interferometerByADMRadio.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
            	interferometerByADMRadio_actionPerformed(e);
            }
        });
		
		okButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
            	okButton_actionPerformed(e);
            }
        });

		cancelButton.addActionListener( new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
            	cancelButton_actionPerformed(e);
            }
        });

		buttonPanel.setLayout(gridBagLayout1);
		this.setResizable(false);
		this.getContentPane().add(mainPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(12, 12, 12, 12), 0, 0));
		mainPanel.add(jChoicePanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		jChoicePanel.add(userDistanceRadio, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
					,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
		jChoicePanel.add(interferometerRadio, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
					,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
		jChoicePanel.add(interferometerByADMRadio, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
					,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		if(adm_alignment == 1)
		{
		jChoicePanel.add(admRadio, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
					,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
		}
		mainPanel.add(buttonPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(17, 0, 0, 0), 0, 0));
		buttonPanel.add(okButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 5), 0, 0));
		buttonPanel.add(cancelButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        // The strut in column 0 has horizontal weight 1.0 and absorbs spare width, which pushes OK
        // and Cancel to the right edge.
        buttonPanel.add(component1, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
	}

	/**
	 * Runs after jbInit so the radios exist; a missing ADM disables both ADM-based modes, and a
	 * missing interferometer disables both interferometer modes.
	 */
	private void initRadioButtons()
	{
		if(!admCapable)
		{
			interferometerByADMRadio.setEnabled(false);
			admRadio.setEnabled(false);
		}
		if(!ifmCapable)
		{
			interferometerRadio.setEnabled(false);
			interferometerByADMRadio.setEnabled(false);
		}

        // Selects the radio matching the class of the starting mode; a null or unrecognized mode
        // leaves every radio unselected.
        if(workingMode instanceof InterferometerOnly)
		{
			interferometerRadio.setSelected(true);
		}
		else if(workingMode instanceof UserSpecifiedDistance)
		{
			userDistanceRadio.setSelected(true);
		}
		else if(workingMode instanceof InterferometerSetByADM)
		{
			interferometerByADMRadio.setSelected(true);
		}
		else if(workingMode instanceof ADMOnly)
		{
			admRadio.setSelected(true);
		}
	}

	void userDistanceRadio_actionPerformed(ActionEvent e)
	{
	    userDistanceRadio.setSelected(true);
		// Each click creates a fresh mode object, so the result is always a new instance whenever
		// a radio was clicked.
		workingMode = new UserSpecifiedDistance();
	}

	void interferometerRadio_actionPerformed(ActionEvent e)
	{
	    interferometerRadio.setSelected(true);
	    workingMode = new InterferometerOnly();
	}

	void interferometerByADMRadio_actionPerformed(ActionEvent e)
	{
		interferometerByADMRadio.setSelected(true);
		workingMode = new InterferometerSetByADM();
	}

	void admRadio_actionPerformed(ActionEvent e)
	{
		admRadio.setSelected(true);
		workingMode = new ADMOnly();
	}

	public DistanceMode getMode()
	{
		return workingMode;
	}

	void okButton_actionPerformed(ActionEvent e)
	{
		// OK yields null only when no radio is selected, which can happen when the starting mode
		// matched none of them.
		if( (interferometerRadio.isSelected() == false) && (interferometerByADMRadio.isSelected() == false) && 
				(admRadio.isSelected() == false) && (userDistanceRadio.isSelected() == false) )
			workingMode = null;
		dispose();
	}

	void cancelButton_actionPerformed(ActionEvent e)
	{
		workingMode = null;
		dispose();
	}

	void this_windowClosing(WindowEvent e)
	{
		workingMode = null;
		dispose();
	}

	// Forwards window closing to the dialog.
	static class WindowCloseAdapter extends WindowAdapter
	{
		/**
		 * Holds the dialog whose closing handler receives the event.
		 */
		DistanceModeCfg adaptee;
		WindowCloseAdapter(DistanceModeCfg adaptee, DistanceModeCfg parent)
		{
			this.adaptee = adaptee;
		}

		public void windowClosing(WindowEvent e)
		{
			adaptee.this_windowClosing(e);
		}
	};
}

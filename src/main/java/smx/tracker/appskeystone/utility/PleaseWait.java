package smx.tracker.appskeystone.utility;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.WindowConstants;
import javax.swing.border.Border;

import smx.tracker.Tracker;

/**Displays a Please Wait custom dialog, with or without an abort button
 * 
 * */
public class PleaseWait extends CustomJDialog {
	private static final int VISIBLE_DELAY_TIME = 500; // number of milliseconds
														// to wait before making
														// please wait window
														// visible
	private Tracker trk = null; // tracker object to attach to
	private Timer timer = null; // timer used to delay display
	private Tracker trkIntf = null;
	private boolean hideAbort = true;
	private String text = "";
	private SafeResourceBundle res=SafeResourceBundle.getBundle("smx.tracker.appskeystone.utility.UtilityBundle",Locale.getDefault());
	// components
	JPanel panel1 = new JPanel();
	Border border1;
	JLabel jLabel1 = new JLabel();
	JButton Abort = new JButton();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	ThreadListener listener=null;
	
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}

	/**
	 * The dialog is not shown here; the timer shows it after VISIBLE_DELAY_TIME ms, so work that
	 * ends in dispose() sooner never displays it. An empty Text selects the bundle's Please_Wait
	 * string.
	 */
	public PleaseWait(Frame parent, String title, String Text,
			Tracker dev_intf, boolean hidden, boolean modal) {
		super(parent, title, modal);
		trkIntf = dev_intf;
		hideAbort = hidden;
		text = Text;
		// initial position at a quarter of the screen size
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		setLocation(dim.width / 4, dim.height / 4);
		
		try {
			jbInit();
			
			
			trk = trkIntf;
			
			// The Swing Timer fires once, on the event thread. A modal dialog blocks in onTimer
			// until it closes, so a repeating timer would show and raise it again meanwhile.
			timer = new Timer(VISIBLE_DELAY_TIME, new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					onTimer(e);
				}
			});
			timer.setRepeats(false);
			timer.start();
			// With the empty this_windowClosing handler, the title-bar close box has no effect;
			// only Abort or dispose() closes the dialog.
			setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		pack();
		setLocationRelativeTo(parent);
		

	}

	/**
	 * Uses the default text and keeps the Abort button visible.
	 */
	public PleaseWait(Frame parent, String title, Tracker dev_intf, boolean modal) {
		this(parent, title, "", dev_intf,false, modal);
	}

	private void jbInit() throws Exception {
		border1 = BorderFactory.createRaisedBevelBorder();
		
			//show the Abort button
			if (!hideAbort) Abort.setVisible(true);
			else Abort.setVisible(false);
			addWindowListener(new WindowClosingAdapter(this));
			panel1.setLayout(gridBagLayout1);
			panel1.setMaximumSize(new Dimension(263, 135));
			panel1.setMinimumSize(new Dimension(263, 135));
			panel1.setPreferredSize(new Dimension(263, 135));
			
			//use default text if none was supplied
			if (text.equals("")) jLabel1.setText(res.getString("Please_Wait"));
			else jLabel1.setText(text);
			
			jLabel1.setForeground(Color.black);
			jLabel1.setMaximumSize(new Dimension(8, 180));
			jLabel1.setMinimumSize(new Dimension(8, 180));
			jLabel1.setPreferredSize(new Dimension(8, 180));
			jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
			Abort.setText(res.getString("Abort"));
			Abort.addActionListener(new AbortActionAdapter(this));
			getContentPane().add(panel1);
			// The negative ipady shrinks the label's 180-pixel preferred height: 180 - 162 = 18
			// pixels. The width is 8 + 223 = 231 pixels.
			panel1.add(jLabel1, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE,
					new Insets(30, 18, 0, 15), 223, -162));
			panel1.add(Abort, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.NONE,
					new Insets(31, 95, 30, 90), 16, 1));
			
			//add margins
			component1=Box.createVerticalStrut(8);
			component2=Box.createVerticalStrut(8);
			// The struts above and below carry vertical weight 1.0, so they take up spare height
			// and keep the label and button centred.
			panel1.add(component1, new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0,
					GridBagConstraints.CENTER, GridBagConstraints.VERTICAL,
					new Insets(0, 0, 0, 0), 0, 0));
			panel1.add(component2, new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0,
					GridBagConstraints.CENTER, GridBagConstraints.VERTICAL,
					new Insets(0, 0, 0, 0), 0, 0));
		
		
	}
	Component component1;
	Component component2;

	/**
	 * The visibility call comes before the null check, so the single firing shows the dialog.
	 */
	void onTimer(ActionEvent e) {
		this.setVisible(true); // cause Please Wait to be displayed
		if (timer == null)
			return;
		timer.stop();
		timer = null;
	}

	// dispose of timer
	public void dispose() {
		if (null != timer) {
			timer.stop();
			timer = null;

		}
		trk = null; // detach from device
		super.dispose();
	}

	/**
	 * The tracker and listener are reached only while trk is attached. The listener runs after
	 * trk.abort() returns. The dialog is always disposed.
	 */
	void Abort_actionPerformed(ActionEvent e) {
		if (trk != null){
			trk.abort(); // tell device to abort
			if(null!=listener) listener.commandComplete();
		}
		this.dispose();
	}

	void this_windowClosing(WindowEvent e) {
	}

	/**
	 * Holds one listener; a second call replaces the first.
	 */
	public void addAbortNotificationListener(ThreadListener l) {
		listener=l;
	}
}

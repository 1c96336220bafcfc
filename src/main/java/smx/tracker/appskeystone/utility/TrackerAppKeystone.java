package smx.tracker.appskeystone.utility;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TooManyListenersException;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import smx.tracker.Tracker;
import smx.tracker.TrackerApp;
import smx.tracker.TrackerException;
import smx.tracker.appskeystone.utility.tools.Assert;
import smx.tracker.appskeystone.utility.tools.P;
import smx.tracker.event.BusyEvent;
import smx.tracker.event.BusyListener;
import smx.tracker.event.ConnectEvent;
import smx.tracker.event.ConnectListener;
import smx.utility.ThreadComm;
import smx.utility.UnitsConversion;

/**
 * <p>
 * TrackerAppKeystone is used to support the classes that extend it and provides
 * a common functionality to the Tracker Application. It is used to interact
 * with the tracker object and registers a connection listener with the
 * tracker.
 * </p>
 */

public abstract class TrackerAppKeystone extends TrackerApp
{
	/**
	 * Instance of BusyListener, which listens for busy events from the app
	 * command thread.
	 */
	protected TrackerAppBusyListener trackerAppBusyListener = new TrackerAppBusyListener(
			false);

	/** Listens for a connectionChanged event from the tracker. */
	private ConnectListener connectListener = new ConnectListener()
	{
		public void connectionChanged(ConnectEvent e)
		{
			onConnectionChanged(e);
		}
	};

	/**
	 * This is a special instance of ThreadListener, which wakes up the thread
	 * waiting for the application thread to exit (used when the app is ended).
	 */
	protected CommandThreadExitListener commandThreadExitListener = new CommandThreadExitListener();

	/** identifies a linear units */
	public static final int LINEAR_UNIT = 1;

	/** identifies an angular units */
	public static final int ANGULAR_UNIT = 2;

	/** identifies a temperature units */
	public static final int TEMPERATURE_UNIT = 3;

	/** identifies a pressure units */
	public static final int PRESSURE_UNIT = 4;

	/** communication add-on thread from app to tracker */
	protected TrackerAppCommandThread commandThread = null;

	/** the frame that holds this application */
	protected JFrame frame;

	/** stores the command Id of the most recent thread transaction */
	protected int currentCmdId = -1;

	/** Utilities object to convert tracker linear units to local. */
	public UnitsConversion localLinearUnits;

	/**
	 * Utilities object to convert tracker angular units to local
	 */
	public UnitsConversion localAngularUnits;

	/**
	 * Utilities object to convert tracker temperature units to local.
	 */
	public UnitsConversion localTemperatureUnits;

	/** Utilities object to convert tracker pressure units to local. */
	public UnitsConversion localPressureUnits;

	/**
	 * flag which indicates whether an application specific commands are in
	 * progress
	 */
	boolean appCommandInProgress = false;

	/** String resources */
	private SafeResourceBundle res = SafeResourceBundle.getBundle(
			"smx.tracker.appskeystone.utility.TrackerAppRes", Locale.getDefault());

	/** Listens for a command complete on the creation of a thread command. */
	protected ThreadCreationComplete threadCreationComplete = new ThreadCreationComplete();

	/**
	 * All tracker apps get a decimalFormat from the base class for displaying
	 * positions, so that all apps display the number of digits to the right of
	 * the decimal point the same.
	 */
	public static DecimalFormat posForm = new DecimalFormat();

	/**
	 * Indicates application is busy running a thread transaction
	 */
	private boolean busy = false;

	/** modal dialog indicating a busy state */
	private PleaseWait pleaseWaitDialog = null;

	private ThreadCmdFinish threadFinish = new ThreadCmdFinish();

	private String outputFileName;

	/**
	 * To indicate if the application is stable (everything is set up and
	 * running)
	 */
	private boolean appIsStable = false;

	/** the tracker app's close button has been clicked */
	private boolean appCloseButtonClicked = false;

	/**
	 * Channel for signalling that the command thread has exited.
	 */
	private ThreadComm commandThreadExitResponse = new ThreadComm();

	/**
	 * Signals the thread waiting in waitForAppCommandThreadToExit that the
	 * application command thread has exited.
	 */
	private ThreadComm trackerAppExitResponse = new ThreadComm();

	/**
	 * If true, errors returned from thread commands are displayed to the user.
	 */
	private boolean showErrorDialog = true;

	/**
	 * The root component for this application. The root component for an
	 * application can be null. The wait cursor is set on it while a thread
	 * command runs and the default cursor is restored when the command
	 * completes.
	 */
	private Component rootComponent;

	/**
	 * Separates the status from the extra status information that can be shown
	 * to the user.
	 */
	public static final String STATUS_EXPANSION_SEPERATOR = "~!@#$~";

	/** exit code of the tracker application */
	protected int trackerAppExitCode = -1;

	/**
	 * Called on the Swing thread once the command thread has reported that it
	 * has been created. Subclasses set up and show their user interface here.
	 */
	public abstract void launchApp();

	/**
	 * Called with the busy state derived from the busy events of the tracker.
	 *
	 * @param busy
	 *            'true' if the tracker is busy, 'false' otherwise
	 */
	public abstract void setBusyStateToApp(boolean busy);

	/**
	 * Called when a thread transaction starts and when it completes.
	 * Subclasses should enable/disable their controls accordingly.
	 *
	 * @param busy
	 *            is true if a thread transaction is in progress
	 */
	public abstract void setBusy(boolean busy);

	/**
	 * Constructs the generic application object
	 *
	 * @param title
	 *            title of the application
	 * @param trk
	 *            instance of the tracker being used
	 * @param frame
	 *            the frame that this application is running in
	 */
	public TrackerAppKeystone(String title, Tracker trk, JFrame frame)
	{
		super(title, trk, frame);

		// Get local measurement units.
		localLinearUnits = super.lengthUnits;
		localAngularUnits = super.angularUnits;
		localTemperatureUnits = super.temperatureUnits;
		localPressureUnits = super.pressureUnits;

		// posForm is static, so every new app instance resets these same settings on one shared
		// format. With at least 1 and at most 10 fraction digits, 12 prints as "12.0" and 0.125 as
		// "0.125".
		posForm.setMinimumFractionDigits(1);
		posForm.setMaximumFractionDigits(10);
		// A grouping size of 0 turns off digit grouping, so 1234.5 prints as "1234.5" rather than
		// "1,234.5".
		posForm.setGroupingSize(0);

		this.frame = frame;
		try
		{
			// Registers the connect listener. Any exception is only printed and construction goes
			// on, leaving the frame with its old cursor and resizable.
			trackerAppInit();
			// the wait cursor is reset in the ThreadCreationComplete handler
			this.frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

			// do not allow resizing
			this.frame.setResizable(false);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Marks the application as stable and unblocks any thread waiting in
	 * waitUntilStable. Called once the command thread has reported its
	 * creation.
	 */
	private synchronized void signalAppStable()
	{
		// Only the first call flips the flag and wakes the waiters; later calls do nothing.
		if (!appIsStable)
		{
			appIsStable = true;
			notifyAll();
		}
	}

	/**
	 * blocks until the app is stable. Can be used by a wrapper to wait till the
	 * application completes launching itself before it tries to interact with
	 * the application.
	 */
	public synchronized void waitUntilStable()
	{
		try
		{
			// Loops because wait can return before the flag is set. An interrupt ends the wait,
			// and the method then returns even if the app is not yet stable.
			while (!appIsStable)
			{
				wait();
			}
		}
		catch (InterruptedException e)
		{
		}
	}

	/**
	 * Intended to handle the case where there are irrecoverable (fatal) errors
	 * in an application. Does two things: 1) Displays message + title
	 * 2) Automatically closes the application.
	 *
	 * @param message
	 *            message to display to the screen (provided by app writer).
	 */
	protected final void showFatalErrorAndCloseApp(String message)
	{
		JOptionPane.showMessageDialog(frame, message, res.getString("Error"),
				JOptionPane.ERROR_MESSAGE);
		// The non-null event makes onClose treat this as a close button click, so a busy app first
		// asks the user before aborting.
		onClose(new ActionEvent(new Object(), ActionEvent.ACTION_PERFORMED, ""));
		// Runs after onClose, so exit code 1 replaces any code onClose set. It is set only when
		// TrackerApp declares a public no-argument applicationExitCode method.
		try
		{
			// only set the exit code if TrackerApp supports it
			TrackerApp.class.getMethod("applicationExitCode", null);
			trackerAppExitCode = 1;
		}
		catch (NoSuchMethodException nsme)
		{
			// do nothing
		}
	}

	/**
	 * kills the application when the close button(or equivalent thing) is
	 * clicked. This may need to be overridden in applet or kit apps if
	 * additional things besides close need to be done.
	 *
	 * @param evt
	 *            will be null if the onClose is called directly.
	 */
	public void onClose(ActionEvent evt)
	{
		// Before the command thread exists or once it has shut down there is nothing to stop, so
		// closing is a no-op.
		if (null == commandThread || commandThread.shutdown)
		{
			P.rintln("\n\nCOMMAND THREAD IS --------------  N U L L ------------");
			P.rintln("\n\n");
			return;
		}
		if (null != evt)
		{
			// user hit close button or equivalent
			appCloseButtonClicked = true;
			P.rintln("Close button hit");
		}
		// A busy app is aborted rather than closed. A close button click needs the user's
		// confirmation; a direct call with no earlier click aborts without asking.
		if (!isOKToCloseApp())
		{
			P.rintln("Sending abort message to tracker app command thread");
			// the application is still busy, ask the user before aborting
			if ((appCloseButtonClicked && (JOptionPane.YES_OPTION == JOptionPane
					.showConfirmDialog(frame, res.getString("Abort_App"), res
							.getString("Are_u_sure"),
							JOptionPane.YES_NO_OPTION)))
					|| (!appCloseButtonClicked))
			{
				try
				{
					TrackerApp.class.getMethod("applicationExitCode", null);
					trackerAppExitCode = 1;
				}
				catch (NoSuchMethodException nsme)
				{
					// do nothing.
				}
				// Blocks the caller until the command thread reports its exit.
				commandThread.abortCurrentCheck(appCloseButtonClicked);
				waitForAppCommandThreadToExit();
				// The thread has ended before its response reached the app, so the dialog goes here.
				// The Swing thread disposes it, as onThreadCmdComplete may be disposing it there:
				// Window.dispose from another thread waits for the Swing thread and can hang.
				PleaseWait dialog = pleaseWaitDialog;
				if (null != dialog)
				{
					SwingUtilities.invokeLater(dialog::dispose);
				}
			}
			else if (null != evt)
			{
				// The user declined, so the flag is cleared and a later stop() will call onClose
				// again.
				appCloseButtonClicked = false;
				P.rintln("Undid the Close button hit");
			}
		}
		else
		{
			try
			{
				TrackerApp.class.getMethod("applicationExitCode", null);
				trackerAppExitCode = 0;
			}
			catch (NoSuchMethodException nsme)
			{
				// do nothing.
			}
			// ok to close the application just shut it down.
			closeTrackerApp();
		}
	}

	/**
	 * initializes the TrackerApp routines
	 */
	private void trackerAppInit() throws TrackerException
	{
		try
		{
			// Without a tracker no connect listener is registered.
			if (null != super.trk)
			{
				super.trk.addConnectListener(connectListener);
			}
		}
		catch (Exception e)
		{
			// don't do anything
		}
	}

	/**
	 * will be called when a TrackerApp connection has been created or changed.
	 * Check the ConnectEvent status to see whether we are connected or
	 * disconnected.
	 *
	 * @param e
	 *            used for checking connection status
	 */
	private void onConnectionChanged(ConnectEvent e)
	{
	}

	/**
	 * Handles an array of state data received from a thread command.
	 * Does nothing here; subclasses may override.
	 *
	 * @param stateData
	 *            state information read from the thread
	 **/
	protected void handleStateData(Object[] stateData)
	{
		// do nothing.
	}

	/**
	 * Runs on the Swing thread when a thread command has completed. Restores
	 * the cursor, removes the please-wait dialog, displays an error if one was
	 * returned and passes any state data on to handleStateData.
	 *
	 * @param data
	 *            the response of the command thread; element 0 holds an
	 *            exception or null, element 1 the state data or null
	 */
	private void onThreadCmdComplete(Object[] data)
	{
		try
		{
			// The cursor and dialog are reset before any error dialog, so the error never shows
			// under a please-wait dialog.
			restoreTheCursor();

			disposePleaseWaitDialog();
			// Only TrackerException errors are shown; other non-null errors are dropped silently.
			if (null != data[0])
			{
				if (showErrorDialog
						&& (null != data[0])
						&& (TrackerException.class.isInstance(data[0])))
				{
					TrackerExceptionString.displayErrorToUser(this,
							(TrackerException) data[0], null, null);
				}
			}
			// A data[1] that is not an Object[] throws here; the exception is printed and the
			// finally block still runs.
			Object[] stateInfo = (Object[]) data[1];
			if (stateInfo == null)
			{
				return;
			}
			// here the other stateData not handled in this base class should
			// be passed onto subclass for further handling
			handleStateData(stateInfo);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			// Always cleared, even on failure, so the next transaction is not blocked by a stale
			// busy flag.
			busy = false;
			setBusy(false);
		}
	}

	/**
	 * Closes the application if needed and stops it.
	 */
	@Override
	public void stop()
	{
		// close the application.
		if (!appCloseButtonClicked)
		{
			// Only closes when the user has not already closed through the close button. The
			// fields are nulled afterwards, so a later onClose returns at once.
			onClose(null);
		}
		pleaseWaitDialog = null;
		threadCreationComplete = null;
		threadFinish = null;
		commandThread = null;
		// An app set up without a tracker registered no connect listener.
		if (null != super.trk)
		{
			super.trk.removeConnectListener(connectListener);
		}
		P.rintln("\t\tCalling stop");
		super.stop();
		restoreTheCursor();
	}

	/**
	 * Reports the exit code set by this application to the host: 0 for a
	 * normal close, 1 for an abort or a fatal error, 2 while the command
	 * thread runs and -1 before it has been created.
	 */
	public int applicationExitCode()
	{
		return trackerAppExitCode;
	}

	/**
	 * instantiate a wait dialog window so the User knows we are waiting for the
	 * tracker.
	 *
	 * @param msg
	 *            the message to be displayed in the dialog
	 */
	public void startPleaseWaitDialog(String msg, int maxWaitTime)
	{
		// don't do a 'pleasewait' if the message is empty
		if (msg.equals(""))
		{
			// An empty message means no dialog. msg must not be null.
			return;
		}
		// Replaces the reference to any earlier dialog without disposing it.
		pleaseWaitDialog = new PleaseWait(frame, msg, super.trk, true);
	} // startPleaseWaitDialog

	/**
	 * removes the pleaseWait dialog
	 */
	public void disposePleaseWaitDialog()
	{
		if (null != pleaseWaitDialog)
		{
			pleaseWaitDialog.dispose();
			pleaseWaitDialog = null;
		}
	} // disposePleaseWaitDialog

	/**
	 * called by the subclasses of this class to indicate that the subclass has
	 * application specific commands in progress.
	 *
	 * @param result
	 *            true if an app command is in progress.
	 */
	public void setCommandInProgress(boolean result)
	{
		appCommandInProgress = result;
	}

	/**
	 * Sends off a command to the command thread and handles the response back
	 *
	 * @param data
	 *            the command object to send to the thread; element 0 holds the
	 *            command Id
	 * @param actionMessage
	 *            the message to display in the please-wait dialog
	 * @param listener
	 *            a ThreadListener that needs to be informed on the
	 *            commandComplete call
	 * @param restrictBusyEvents
	 *            if true, the response of the command thread is peeked right
	 *            after the command has been sent
	 * @param maxWaitTime
	 *            passed on to startPleaseWaitDialog
	 * @param suppressCursorChange
	 *            if true, doThreadTransaction will not set the wait cursor for
	 *            this transaction.
	 * @return false if the command could not be sent
	 */
	public boolean doThreadTransaction(Object[] data, String actionMessage,
			ThreadListener listener, boolean restrictBusyEvents,
			int maxWaitTime, boolean suppressCursorChange)
	{
		boolean result = true;

		// Nothing is sent after the terminate command
		if ((currentCmdId == TrackerAppCommandThread.STOP_APP) || (null == commandThread))
		{
			// Returns false once the terminate command has been sent or before the command thread
			// exists.
			return false;
		}
		/* sets the listener receiving the finish notification. */
		threadFinish.setThreadListener(listener);
		try
		{
			// The finish listener removes itself in commandComplete, so it is registered again for
			// every transaction.
			commandThread.addThreadListener(threadFinish);
		}
		catch (TooManyListenersException e)
		{
			e.printStackTrace();
			Assert
					.isTrue(false,
							"TooManyListeners exception fired in doThreadTransaction");
			return false;
		}
		// Set busy event filters
		commandThread.ignoreBusyEvents();
		// Set background Busy event filters
		trackerAppBusyListener.clearBusyEventList();
		// model the command activities.
		currentCmdId = ((Integer) data[0]).intValue();
		// Busy is set before sending, so busy events arriving during the transaction are dropped
		// by TrackerAppBusyListener.
		busy = true;
		setBusy(true);
		startPleaseWaitDialog(actionMessage, maxWaitTime);
		// send requested data to thread
		if (false == commandThread.sendCommand(data))
		{
			// The command was not queued, so no response will end this transaction. What was set
			// up for it above is undone here, so the next transaction is not blocked.
			threadFinish.commandNotSent();
			disposePleaseWaitDialog();
			busy = false;
			setBusy(false);
			return false;
		}
		if (!suppressCursorChange)
		{
			// Set after a successful send; it is restored in onThreadCmdComplete.
			setTheWaitCursor();
		}
		if (restrictBusyEvents)
		{
			commandThread.peekResponse();
		}
		return result;
	}

	public boolean doThreadTransaction(Object[] data, String actionMessage,
			ThreadListener listener)
	{
		// Defaults: busy events not restricted, maxWaitTime of 1000, and the wait cursor shown.
		return doThreadTransaction(data, actionMessage, listener, false, 1000,
				false);
	}

	public boolean doThreadTransaction(Object[] data, String actionMessage,
			ThreadListener listener, boolean restrictBusyEvents)
	{
		return doThreadTransaction(data, actionMessage, listener,
				restrictBusyEvents, 1000, false);
	}

	/**
	 * Close down the applet/application. Sends the terminate command to the
	 * command thread and waits for the command thread to exit.
	 */

	void closeTrackerApp()
	{
		if (appCloseButtonClicked)
		{
			P.rintln("closeTrackerApp called properly");
		}
		else
		{
			P.rintln("closeTrackerApp called improperly");
		}
		doThreadTransaction(new Object[]
		{ new Integer(TrackerAppCommandThread.STOP_APP),
				new Boolean(appCloseButtonClicked) }, "", null);
		// Blocks until CommandThreadExitListener signals that the command thread has exited.
		waitForAppCommandThreadToExit();
	}

	/**
	 * Blocks until the application command thread has exited.
	 */
	private void waitForAppCommandThreadToExit()
	{
		try
		{
			P.rintln("Thread to be waiting for thread to exit is : "
					+ Thread.currentThread().getName());
			// Blocks until wakeUpThreadWaitingForExitResponse sends on the same channel.
			trackerAppExitResponse.receive();
			P.rintln("Thread released from waiting is : "
					+ Thread.currentThread().getName());
		}
		catch (IOException ioException)
		{
			ioException.printStackTrace();
		}
	}

	/**
	 * wakes up the thread waiting for the command thread to exit.
	 *
	 */
	void wakeUpThreadWaitingForExitResponse()
	{
		try
		{
			// The receiver only waits for a message, so the payload is ignored.
			trackerAppExitResponse.send(new Object[]
			{ new Integer(1) }); // the value sent does not matter
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * a simple accessor which allows any thread to ask if the app is busy.
	 *
	 * @return true if a thread transaction is in progress
	 */
	public boolean isBusy()
	{
		return busy;
	}

	/**
	 * Enables or disables the display of errors returned from thread
	 * commands.
	 *
	 * @param showErrorDialog
	 *            if false, do not allow the TrackerAppKeystone to show error
	 *            dialogs.
	 *
	 */
	protected final void enableErrorDialogDisplay(boolean showErrorDialog)
	{
		this.showErrorDialog = showErrorDialog;
	}

	/**
	 * returns the component in the application which is the home to all other
	 * components.
	 */
	protected Component getAppRootComponent()
	{
		// With the default null, no wait cursor is ever shown. Subclasses override this to return
		// their root component.
		return null;
	}

	/**
	 * helper code to set the wait cursor on the root component.
	 */
	private void setTheWaitCursor()
	{
		if (null != rootComponent)
		{
			rootComponent
					.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		}
	}

	/**
	 * helper code to reset the cursor to the default arrow.
	 */
	private void restoreTheCursor()
	{
		if (null != rootComponent)
		{
			rootComponent.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
	}

	/**
	 * returns true if the application may be closed, i.e. no thread
	 * transaction is in progress. Subclasses may override to add further
	 * checks.
	 */
	protected boolean isOKToCloseApp()
	{
		// Subclasses that override this decide whether onClose aborts or closes normally.
		return !busy;
	}

	/**
	 * Used to get the string representation of status received from a status
	 * query of an axis or group.
	 *
	 * @param status
	 *            status bitfield returned from status query
	 * @return String representation of status
	 */
	public String getStatusString(int status)
	{
		return getStatusString(status, false, false);
	}

	/**
	 * used to get the string representation of status received from a status
	 * query of an axis or group together with the extra status information,
	 * separated by STATUS_EXPANSION_SEPERATOR
	 *
	 * @param status
	 *            status bitfield returned from status query
	 *
	 * @return String representation of status
	 */
	public String getExpandedStatusString(int status)
	{
		return getExpandedStatusString(status, false);
	}

	/**
	 * used to get the string representation of status received from a status
	 * query of an axis or group together with the extra status information,
	 * separated by STATUS_EXPANSION_SEPERATOR
	 *
	 * @param status
	 *            status bitfield returned from status query
	 * @param isForHTML
	 *            whether <br> s have to be inserted between the lines of
	 *            text
	 * @return String representation of status
	 */
	public String getExpandedStatusString(int status, boolean isForHTML)
	{
		return getStatusString(status, true, isForHTML);
	}

	/**
	 * Assembles the status string.
	 *
	 * @param status
	 *            the status bitfield
	 * @param withExtras
	 *            whether the extras should be concatenated at the end of the
	 *            string.
	 */
	private String getStatusString(int status, boolean withExtras,
			boolean isForHTML)
	{
		String extraStatusInfo = "";
		// The checks are ordered by precedence; the first bit found decides the text. For example,
		// 0x3 gives "Error", 0x140 gives "Manual", and 0x4 alone gives "Unknown".
		if ((status & 0x1) != 0)
		{
			if (withExtras)
			{
				extraStatusInfo = getOnlyExtraStatusInfo(status, isForHTML);
			}
			return res.getString("Error") + extraStatusInfo;
		}
		// Both bits map to "Invalid" and both include the extra flag details.
		if ((status & 0x2) != 0
				|| (status & 0x1000) != 0)
		{
			// 0x1000 is the adaptive sampling error
			if (withExtras)
			{
				extraStatusInfo = getOnlyExtraStatusInfo(status, isForHTML);
			}
			return res.getString("Invalid") + extraStatusInfo;
		}
		if ((status & 0x40) != 0)
		{
			if (withExtras)
			{
				// Non-error states append only the separator, so callers can always split on
				// STATUS_EXPANSION_SEPERATOR.
				extraStatusInfo = "~!@#$~";
			}
			return res.getString("Manual") + extraStatusInfo;
		}
		if ((status & 0x100) != 0)
		{
			if (withExtras)
			{
				extraStatusInfo = "~!@#$~";
			}
			return res.getString("Default") + extraStatusInfo;
		}
		if ((status & 0x80) != 0)
		{
			if (withExtras)
			{
				extraStatusInfo = "~!@#$~";
			}
			return res.getString("Disabled") + extraStatusInfo;
		}

		if (status == 0)
		{
			if (withExtras)
			{
				extraStatusInfo = "~!@#$~";
			}
			return res.getString("Valid") + extraStatusInfo;
		}
		if (withExtras)
		{
			extraStatusInfo = "~!@#$~";
		}
		return res.getString("Unknown") + extraStatusInfo;
	}

	/**
	 * Helper function used to get the extra status information from a status
	 * bitfield.
	 *
	 */
	private String getOnlyExtraStatusInfo(int multiplexedStatusData,
			boolean htmlHelpInfo)
	{
		// The separator always comes first so callers can split the status from the extras.
		String extraStatusInfo = "~!@#$~";
		String postfixString = ";";
		if (htmlHelpInfo)
		{
			extraStatusInfo += "<html>";
			postfixString = "<br>";
		}
		StringBuffer finalInformation = new StringBuffer(200);
		finalInformation.append(extraStatusInfo);

		// Each set flag adds its text plus a terminator. Entries follow this check order, not bit
		// order: 0x400 is listed before 0x200.
		if ((multiplexedStatusData & 0x4) != 0)
		{
			finalInformation.append(res.getString("Hardware_error")
					+ postfixString);
		}
		if ((multiplexedStatusData & 0x8) != 0)
		{
			finalInformation.append(res.getString("Hardware_invalid")
					+ postfixString);
		}
		if ((multiplexedStatusData & 0x10) != 0)
		{
			finalInformation.append(res.getString("Not_compensated")
					+ postfixString);
		}
		if ((multiplexedStatusData & 0x20) != 0)
		{
			finalInformation.append(res.getString("Not_initialized")
					+ postfixString);
		}
		if ((multiplexedStatusData & 0x400) != 0)
		{

			finalInformation.append(res
					.getString("Support_data_error")
					+ postfixString);
		}
		if ((multiplexedStatusData & 0x200) != 0)
		{
			finalInformation.append(res.getString("Support_data_invalid")
					+ postfixString);
		}
		if ((multiplexedStatusData & 0x1000) != 0)
		{
			finalInformation.append(res.getString(
					"Adaptive_sampling_error") + postfixString);
		}
		String stringToReturn = finalInformation.toString();
		// Nothing was appended, so only the separator is returned, without "<html>".
		if (stringToReturn.equals(extraStatusInfo))
		{
			// this means that nothing was in the extras anyway.
			return "~!@#$~";
		}
		else
		{
			if (htmlHelpInfo)
			{
				// 4 is the length of "<br>". For example, 0x5 becomes Error, the separator,
				// "<html>" and the Hardware_error text, with no trailing "<br>".
				stringToReturn = stringToReturn.substring(0, stringToReturn
						.length() - 4); // removes the last "<br>"
			}
			else
			{
				// 1 is the length of ";".
				stringToReturn = stringToReturn
						.substring(0, stringToReturn.length() - 1); // removes
				// the last
				// ";"
			}
			return stringToReturn;
		}
	}

	/**
	 * Method generates user friendly string output for a control state.
	 *
	 * @param value
	 *            of the control state.
	 * @return the string value for the state of the control.
	 */
	public final String getControlStateString(long value)
	{
		// Matches exact values only; a combination such as 0x05 gives "Unknown".
		if (value == 0x01)
		{
			return res.getString("On_unlocked");
		}
		else if (value == 0x02)
		{
			return res.getString("On_locked");
		}
		else if (value == 0x03)
		{
			return res.getString("Manual");
		}
		else if (value == 0x04)
		{
			return res.getString("Error");
		}
		else if (value == 0x00)
		{
			return res.getString("Off");
		}
		else
		{
			return res.getString("Unknown");
		}
	}

	/**
	 * This class, once it has been added as a listener to the application
	 * command thread, simply wakes up the local thread, which is waiting for
	 * the said application command thread to exit.
	 */
	private class CommandThreadExitListener implements ThreadListener
	{
		CommandThreadExitListener()
		{
		}

		public void commandComplete()
		{
			// Releases the thread blocked in waitForAppCommandThreadToExit.
			wakeUpThreadWaitingForExitResponse();
		}
	}

	/*
	 * Notified when the command thread has been created. Marks the application
	 * as stable and launches it on the Swing thread.
	 */
	private class ThreadCreationComplete extends Object implements
			ThreadListener, Runnable
	{
		public void commandComplete()
		{
			// Removes itself so the creation handling runs only once.
			commandThread.removeThreadListener(this);
			try
			{
				TrackerApp.class.getMethod("applicationExitCode", null);
				// Exit code 2 marks an app whose command thread was created; onClose and
				// showFatalErrorAndCloseApp replace it later.
				trackerAppExitCode = 2;
			}
			catch (NoSuchMethodException nsme)
			{
				// do nothing.
			}

			/*
			 * This will unblock anyone who might be waiting on what is
			 * considered to be a stable application.
			 */
			signalAppStable();
			P.rintln("App is signaled to be stable");
			// launchApp has to run on the Swing thread, so it is queued rather than called here on
			// the command thread.
			SwingUtilities.invokeLater(this);
		}

		public void run()
		{
			// make sure the cursor here is the arrow.
			frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			// Read once, just before launchApp, so getAppRootComponent must not rely on setup done
			// in launchApp.
			rootComponent = getAppRootComponent();
			launchApp();
		}
	}

	/*
	 * Notified when a thread transaction completes; collects the response and
	 * hands it to onThreadCmdComplete on the Swing thread.
	 */
	private class ThreadCmdFinish implements ThreadListener, Runnable
	{
		private ThreadListener listener;

		private boolean cmdInProgress = false;

		/**
		 * Responses of completed commands waiting to be handled on the Swing
		 * thread. Can hold more than one response. The command thread adds and
		 * the Swing thread removes, so the list is synchronized.
		 */
		private List responseData = Collections.synchronizedList(new ArrayList());

		public void commandComplete()
		{
			// Queued here and handled later on the Swing thread by run().
			Object[] response = commandThread.peekResponse();
			responseData.add(response);
			if (null != listener)
			{
				// The caller's listener is told on the command thread, before onThreadCmdComplete
				// runs on the Swing thread.
				listener.commandComplete();
			}
			commandThread.removeThreadListener(this);
			// Re-enables the busy events that doThreadTransaction turned off.
			commandThread.listenForBusyEvents();

			synchronized (this)
			{
				Assert
						.isTrue(cmdInProgress,
								"cmdComplete is called without a prior call to doThreadTransac");
				if (cmdInProgress)
				{
					cmdInProgress = false;
					listener = null;
					// Wakes a caller blocked in setThreadListener waiting to submit the next
					// command.
					notifyAll();
				}
			}
			// One run is queued per completion, and each run handles the oldest queued response.
			SwingUtilities.invokeLater(this);
		}

		public void run()
		{
			// run can find the queue empty, for example when an earlier run has already taken the
			// response.
			if (responseData.isEmpty())
			{
				return;
			}
			onThreadCmdComplete((Object[]) responseData.remove(0));
		}

		/**
		 * this is called immediately before the command is sent to the command
		 * thread. Waits until the previous command has completed. There can
		 * only be one listener.
		 */
		public void setThreadListener(ThreadListener listener)
		{
			synchronized (this)
			{
				// An interrupt is only printed; the caller keeps waiting until the running command
				// completes.
				while (cmdInProgress)
				{
					P.rintln(Thread.currentThread().getName()
							+ " : is submitting a command too soon!@#");
					try
					{
						wait();
					}
					catch (InterruptedException e)
					{
						e.printStackTrace();
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				cmdInProgress = true;
				this.listener = listener;
			}
		}

		/**
		 * Ends a transaction whose command was not sent, as commandComplete does, but with no
		 * response to hand on.
		 */
		public void commandNotSent()
		{
			commandThread.removeThreadListener(this);
			commandThread.listenForBusyEvents();
			synchronized (this)
			{
				cmdInProgress = false;
				listener = null;
				notifyAll();
			}
		}

		/**
		 * adds additional response data to be handled on the Swing thread.
		 */
		public void addResponseData(Object[] responseData)
		{
			// Data added here is handled only when a later run() takes it, oldest first.
			this.responseData.add(responseData);
		}
	}

	/*
	 * Listens for busy events from the tracker and passes the resulting busy
	 * state to setBusyStateToApp on the Swing thread.
	 */
	protected class TrackerAppBusyListener implements BusyListener, Runnable
	{
		// The tracker's thread adds events while the Swing thread removes them, so the list is
		// synchronized.
		private List eventList = Collections.synchronizedList(new ArrayList());

		private boolean bkndTrigger = true;

		private boolean measureTrigger = true;

		/**
		 * Constructor for the TrackerAppBusyListener.
		 *
		 * @param bkndMeasurePlays
		 *            whether background measurements count as busy
		 */
		public TrackerAppBusyListener(boolean bkndMeasurePlays)
		{
			// The field's instance is built with false, so background measurements do not count as
			// busy there; the no-argument constructor counts them.
			bkndTrigger = bkndMeasurePlays;
		}

		public TrackerAppBusyListener()
		{
			this(true);
		}

		public void stateChanged(BusyEvent be)
		{
			// Events that arrive during a thread transaction are dropped, not delayed.
			if (busy)
			{
				P.rintln("\t\nIgnoring the busy listener event since app is busy\n\n");
				return;
			}
			eventList.add(be);
			// handle the event on the swing thread
			SwingUtilities.invokeLater(this);
		}

		/**
		 * Discards the busy events not handled yet.
		 */
		public synchronized void clearBusyEventList()
		{
			eventList.clear();
		}

		/**
		 * Each run handles one event, oldest first, matching the one run queued per event.
		 */
		public synchronized void run()
		{
			if (0 == eventList.size())
			{
				return;
			}
			BusyEvent be = (BusyEvent) (eventList.remove(0));
			if (null == be)
			{
				return;
			}
			boolean bkndTrackingValue = be.getBkndMeasureState();
			boolean cmdThreadTracking = be.getCommandState();
			boolean measureTrackingValue = be.getMeasureState();
			// Command thread activity always counts as busy; measureTrigger is never changed from
			// true, so measurements count as well.
			boolean extendedTrackingValue = cmdThreadTracking;
			if (bkndTrigger)
			{
				extendedTrackingValue |= bkndTrackingValue;
			}
			if (measureTrigger)
			{
				extendedTrackingValue |= measureTrackingValue;
			}
			setBusyStateToApp(extendedTrackingValue);
		}
	}
}

package smx.tracker.appskeystone.utility;

import java.awt.Component;
import java.util.Locale;

import javax.swing.JOptionPane;

import smx.tracker.AlreadyConnectedException;
import smx.tracker.ApplicationFailedException;
import smx.tracker.AsyncAlreadyStartedException;
import smx.tracker.BadCommandException;
import smx.tracker.ClassLoadException;
import smx.tracker.CommunicationException;
import smx.tracker.ConnectFailedException;
import smx.tracker.DataFormatException;
import smx.tracker.DeviceLockedException;
import smx.tracker.DisconnectFailedException;
import smx.tracker.DistanceSetException;
import smx.tracker.DoubleFaultException;
import smx.tracker.FileAccessException;
import smx.tracker.HardwareNotInstalledException;
import smx.tracker.InterfaceBusyException;
import smx.tracker.InternalDeviceFailureException;
import smx.tracker.InternalTrackerException;
import smx.tracker.LaserStateException;
import smx.tracker.MeasureTypeException;
import smx.tracker.MotorStateException;
import smx.tracker.NoDataAvailableException;
import smx.tracker.NoResponseException;
import smx.tracker.NoTargetException;
import smx.tracker.NotConnectedException;
import smx.tracker.PermissionException;
import smx.tracker.RequestException;
import smx.tracker.ShutterStateException;
import smx.tracker.TrackerException;
import smx.tracker.TrackingStateException;

/**
 * This class contains methods for retrieving strings associated with tracker common exceptions and exception handling.
 */

public class TrackerExceptionString
{

    /**
     * Loaded once when the class initialises, using the default locale at that time. Later locale
     * changes do not reload it.
     */
    private static SafeResourceBundle res = SafeResourceBundle.getBundle("smx.tracker.appskeystone.utility.TrackerExceptionRes",
	    Locale.getDefault());

    /**
     * Get the error message associated with a TrackerException
     * 
     * @param te
     *            The TrackerException
     * @return The error message
     */
    public final static String getError(TrackerException te)
    {
	if (te == null)
	    return null;

	// Rethrowing te lets the catch clauses pick the message by its runtime type. Specific types
	// must come before TrackerException, which takes every remaining subtype.
	try
	{
	    throw te;
	} catch (AlreadyConnectedException e)
	{
	    return res.getString("Already_Connected_Exception");
	} catch (ApplicationFailedException e)
	{
	    return res.getString("Application_Failed_Exception");
	} catch (AsyncAlreadyStartedException e)
	{
	    return res.getString("Async_Already_Started_Exception");
	} catch (BadCommandException e)
	{
	    return res.getString("Bad_Command_Exception");
	} catch (ClassLoadException e)
	{
	    return res.getString("Class_Load_Exception");
	} catch (CommunicationException e)
	{
	    return res.getString("Communication_Exception");
	} catch (ConnectFailedException e)
	{
	    return res.getString("Connect_Failed_Exception");
	} catch (DataFormatException e)
	{
	    return res.getString("Data_Format_Exception");
	} catch (DeviceLockedException e)
	{
	    return res.getString("Device_Locked_Exception");
	} catch (DisconnectFailedException e)
	{
	    return res.getString("Disconnect_Failed_Exception");
	} catch (DistanceSetException e)
	{
	    return res.getString("Distance_Set_Exception");
	} catch (DoubleFaultException e)
	{
	    return res.getString("Double_Fault_Exception");
	} catch (FileAccessException e)
	{
	    return res.getString("File_Access_Exception");
	} catch (HardwareNotInstalledException e)
	{
	    return res.getString("Hardware_NotInstalled_Exception");
	} catch (InterfaceBusyException e)
	{
	    return res.getString("Interface_Busy_Exception");
	} catch (InternalDeviceFailureException e)
	{
	    return res.getString("Internal_Device_Failure_Exception");
	} catch (InternalTrackerException e)
	{
	    return res.getString("Internal_Tracker_Exception");
	} catch (LaserStateException e)
	{
	    return res.getString("Laser_State_Exception");
	} catch (MeasureTypeException e)
	{
	    return res.getString("Measure_Type_Exception");
	} catch (MotorStateException e)
	{
	    return res.getString("Motor_State_Exception");
	} catch (NoDataAvailableException e)
	{
	    return res.getString("No_DataAvailable_Exception");
	} catch (NoResponseException e)
	{
	    return res.getString("No_Response_Exception");
	} catch (NoTargetException e)
	{
	    return res.getString("No_Target_Exception");
	} catch (NotConnectedException e)
	{
	    return res.getString("Not_Connected_Exception");
	} catch (PermissionException e)
	{
	    return res.getString("Permission_Exception");
	} catch (RequestException e)
	{
	    return res.getString("Request_Exception");
	} catch (ShutterStateException e)
	{
	    return res.getString("Shutter_State_Exception");
	} catch (TrackingStateException e)
	{
	    return res.getString("Tracking_State_Exception");
	} catch (TrackerAppException e)
	{
	    // Uses the exception's own description. If that is null, it falls back to the generic
	    // tracker message.
	    String ret = e.getDescription();
	    if (ret == null)
		return res.getString("Tracker_Exception");
	    else
		return ret;
	} catch (TrackerException e)
	{
	    return res.getString("Tracker_Exception");
	} catch (Exception e)
	{
	    return res.getString("General_Exception");
	}
    }

    /**
     * Conveniance method for catching and handling a TrackerException. Includes graphical pop ups with supplied error message, and optional title
     * string.
     * 
     * @param c
     *            The component that this exception occurred within
     * @param te
     *            The TrackerException
     * @param strTitle
     *            A title string for the graphical dialog. If left empty then the default title "Error" is used.
     * @param errorMsg
     *            An optional error message, appended to the message associated with the exception
     */

    public final static void displayErrorToUser(Component c, TrackerException te, String strTitle, String errorMsg)
    {
	// The exception's message always comes first. An extra message is added only when it is
	// non-null and non-empty.
	String err = getError(te);

	// If error is specified
	if (errorMsg != null && !errorMsg.equals(""))
	    err = err + "\n" + errorMsg;

	// A null or empty title falls back to the localized "Error" title.
	if (strTitle == null || strTitle.equals(""))
	    strTitle = res.getString("Error");

	// popup error dialog
	JOptionPane.showMessageDialog(c, err, strTitle, JOptionPane.ERROR_MESSAGE);

    } // end displayErrorToUser

} // end class TrackerExceptionString

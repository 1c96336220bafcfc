package smx.tracker.appskeystone.utility;

import java.io.IOException;
import java.util.Locale;
import java.util.TooManyListenersException;

import javax.swing.JFrame;

import smx.tracker.AbortedException;
import smx.tracker.DataTag;
import smx.tracker.DeviceLockedException;
import smx.tracker.DistanceMode;
import smx.tracker.InterfaceBusyException;
import smx.tracker.MeasureCfg;
import smx.tracker.MeasureData;
import smx.tracker.MeasurePointData;
import smx.tracker.Tracker;
import smx.tracker.TrackerException;
import smx.tracker.appskeystone.utility.tools.P;
import smx.tracker.event.BusyEvent;
import smx.tracker.event.BusyListener;
import smx.utility.ThreadComm;

/**
 * Base class for tracker applications that execute their tracker commands on a separate command thread.
 * This class implements the functionality such as gaining and returning the exclusive control access and saving and
 * restoring the Tracker state.
 *
 * This class has an inner class that implements BusyListener. Once the tracker reports that it is no longer busy, the
 * command thread is started.
 *
 * This class also implements the functionality to post errors on any exception (aborted or tracker) that occur while
 * processing the command. This is handled by the handleException() method, which can be overriden to provide post
 * processing of any exceptions AFTER the base class exception post processes have been executed. If the command
 * processing is aborted in the middle, the thread is shut down and the tracker state is restored.
 *
 * The response to the command is sent from here by a method sendResponseToApp(). The response to a command needs to be
 * set to the responseData[]. e.g. responseData[0] indicates the exception at the command execution level,
 * responseData[1] = tracker state info, responseData[2] to [n] can be used for providing specific application related
 * info.
 *
 * Finally, the commandPanel can communicate with this TrackerAppCommandThread by calling either of below methods
 *      1. sendCommand(Object[] commands), this method sends the filled up commands for command execution to the thread.
 *      It returns immediately, which results in the actual command processing on a parallel thread. These commands are
 *      expected to be populated as an array of objects. e.g. command[0] indicates the commandCode, which indicates the
 *      exact command that needs to be run, and the remaining elements hold the info the commandCode requires to
 *      process the command.
 *      2. receiveResponse(), this method receives the filled up response object which is populated as described in above
 *      method. It also removes it from the queue.
 *      3. peekResponse(), this method returns the first object in the queue without removing it from the response queue.
 *
 * @see smx.tracker.event.BusyEvent
 * @see smx.tracker.event.BusyListener
 */
public abstract class TrackerAppCommandThread
{
	/** This class uses a safe resource bundle to get the localized string description for errors, thereby preventing null
     *  pointer exceptions that may catch undetected when using an normal resource bundle.*/
	private  SafeResourceBundle  res = SafeResourceBundle.getBundle("smx.tracker.appskeystone.utility.TrackerAppRes", Locale.getDefault());

    /**
     * Passed as nMode to getOneMeasurement, where it also sets the trigger interval: (2000 + 50) /
     * 1000 = 2.05 s between samples.
     */
    protected final int DEFAULT_SAMPLE_RATE = 2000;

	/** A convenience value for any application to post a STOP APP command to the command thread from outside it's own thread.
     * Primarily used during abort test commands.*/
	public static final int STOP_APP = -9;

    public static final int NULL_COMMAND = 0;

	/** Holds a valid tracker object to execute commands on.*/
    protected Tracker trk =  null;

	/** Holds the command(s) posted to this class by the class which should provide a user interface such as the
       commandPanel.*/
    protected ThreadComm  command = new ThreadComm();

	/** Holds the filled response (to the command(s) posted), returned from this class to the class that should provide
     a user interface such as the commandPanel.*/
	protected ThreadComm  response  =  new ThreadComm();

	/** Set once this command thread has been shut down.*/
	protected boolean    shutdown = false;

	/** This listener is notified each time a command has completed and its response has been sent.*/
	protected ThreadListener listener = null ;

	/** Indicates whether or not this class currently holds exclusive access to the tracker.*/
	protected boolean hasExclusiveAccess  =  false;

    /** True when the current position could be measured validly. This value is set when the current position is
    measured.*/
    protected boolean bvalidInitialPt;

    /** Stores the current target type so that it can be restored to when the app is finished.*/
    protected long  currentTargetType;

    /** Stores the current tracking state, i.e. if tracking is on or off. */
    protected boolean  currentTrackingState;

	/** Holds the last measured position of the target (distance, azimuth, zenith and time).*/
    protected  double[] currentPosition = null;

	/** Used to abort the current check if so signalled. By default set to false and when
     the abortCurrentCheck() method is called, set to true. It is reset when the thread shuts down.*/
	protected boolean  abortCurrentCheckFlag = false;

    /**The array holding the response data after execution of the command. The first 2 columns are specific. 0 contains the
    *  Exception at the command execution level,  if any. 1 contains the state of the tracker.  These 2 locations will be
    *  initialized by this class. Any other data needs to placed from the position 2 and onwards.*/
	protected Object[] responseData;

	/**
	 * sendResponseToApp compares this with STOP_APP, so each command must store its code here
	 * before it sends its response. It starts as 0, the NULL_COMMAND value.
	 */
	protected int commandCode = 0;

    /**
     * Written back with trk.setBlocking during shutDownThread.
     */
    protected boolean oldBlockSetting;
	/**
	 * Read into responseData[1] by sendResponseToApp for every response sent while the thread is
	 * still running.
	 */
	protected DataTag[] stateTag;
	//the below stateDataTags will be used to get/ set the less used tag data along side the above stateTag,
	//the actual functionality of the app can dictate these tags. e.g. probe mode can be highly used by App7.
    protected DataTag[] stateDataTags;

	/**
	 * Set by abortCurrentCheck. When true, shutDownThread also calls trk.stopApplication(appName).
	 */
	protected boolean appIsSelfClosing;

    /**
     * Null means the tracker state was never saved, so the restore skips distance mode, tracking
     * state and target type.
     */
    protected DistanceMode currentDistMode = null;

    /**
     * Started by the internal busy listener, so it must be assigned before the tracker first
     * reports that it is not busy.
     */
    protected Thread thread;
    private JFrame frame;
	//notified once this thread has been cleaned up.
	private ThreadListener exitListener = null;

	private boolean	 displayAreUSureDialog = false;
	private ThreadListener shutterListener = null;

	/**
	 * Filled from stateDataTags when exclusive access is gained, and written back on restore only
	 * when non-null.
	 */
	private Object[] stateDataToBeRestored  = null;

	/**
	 * External listener, separate from the internal one added in the constructor.
	 * listenForBusyEvents and ignoreBusyEvents add and remove it.
	 */
	private BusyListener busyListener;
	private String  appName;


    /**
    *  Creates a new TrackerAppCommandThread instance.Every concrete class must call the base class constructor.
    */
	public TrackerAppCommandThread(String appName, Tracker trk,
								   ThreadListener listener,
								   BusyListener busyListener,
								   ThreadListener  exitListener,
								   JFrame frame)
	{
        this.appName = appName;

		this.trk  =  trk;
		this.listener = listener;
		this.busyListener = busyListener;
		this.exitListener = exitListener;
		this.frame = frame;

		// The command thread starts only after this listener sees the first not-busy event.
		trk.addBusyListener(new TrackerApp4xxxBusyListener());
	}

	class TrackerApp4xxxBusyListener  implements BusyListener
	{
		public void stateChanged(BusyEvent  be)
		{
            if (!be.getCommandState()) //NOT BUSY!!!
			{
				P.rintln("Well the tracker finally is NOT BUSY");
                // Removing the listener before starting means a later not-busy event cannot call
                // start again. A second Thread.start would throw IllegalThreadStateException.
                trk.removeBusyListener(this);
				thread.start();
			}
		}
	}

   /**
    *  This method sends the filled up commands for command execution to the thread. It returns immediately, which results
    *  in the actual command processing on a parallel thread
    *
    *  @param commands The set of all commands with all the info required, populated as per the needs of each command.
    */
	public boolean  sendCommand(Object[]  commands)
    {
        try
        {
            // Discards any leftover response so the next receiveResponse returns the reply to this
            // command and not an older one.
            response.flush();
            command.send(commands);
            return true;
        }
        catch (java.io.IOException ioe)
        {
            // False means the command was not queued, for example after abortCurrentCheck has
            // closed the queue.
            return false;
        }
    }

   /**
    * This method receives the filled up response object which is populated as described in the
    * class description. It also clean's up the queue and should not be used if there is no response object filled.
    * you can use this in secondary thread to block on data. Dont use this in unprotected way when some thread has
    * crashed or the app is self closing etc...
    *
    * @return Object[] This array of objects may be used to populate the response to the command(s) in the
    * commandCode which identifies the command.   e.g. responseData[0]
    * indicates the  exception at the command execution level, responseData[1] = tracker state info,
    * responseData[2] to [n] can be  used for providing specific application related info.  You should also check for
    * data filled into this array before proceeding with the receiveResponse() method.
    */
	public  Object[]  receiveResponse()
    {
        try
        {
            return response.receive();
        }
        catch (IOException ioe)
        {
            // Null when the queue fails, so callers must test for null before indexing.
            return null;
        }
    }

   /**
    * This method returns the first object in the queue without removing it from the response queue. This can be helpful,
    * While the queue's depth is more than zero, while the object itself is not ready say in an event environment.
    *
    * @return Object[] This array of objects that may be used to populate the response to the command(s) in the
    * commandCode which identifies the command.   e.g. responseData[0]
    * indicates the  exception at the command execution level, responseData[1] = tracker state info, responseData[2] to
    * [n] can be  used for providing specific application related info.  You should also check for data filled into this
    * array before proceeding with the receiveResponse() method.
    */
    public  Object[]  peekResponse()
    {
        try
        {
            return response.browse();
        }
        catch (IOException ioe)
        {
            return null;
        }
    }

	protected   Object[]  getStateInfo(DataTag[] stateTag)
	{
		Object[] state = null;
		try
        {
            state = trk.readOneTimeData(stateTag);
        }
        catch(TrackerException te)
        {//if always available then this should never ever happen.
			System.out.println("Exception in readonetimeData");
            // On failure the result is a one-element array holding the exception instead of the
            // state values. Callers must check element 0 before using it as state.
            state = new Object[1];
            state[0] = te;
            te.printStackTrace();
	  }
		return  state;
	}

    protected  void	setExclusiveAccess() throws TrackerException
    {
        if (!hasExclusiveAccess)
        {
            // Only InterfaceBusyException is retried: 10 tries with 100 ms pauses, about 1 s in
            // all. Any other TrackerException propagates at once, and interrupts are ignored.
            int ntries = 0;
            while (ntries < 10)
            {
                try
                {
                    trk.setExclusiveAccess();
                    break;
                }
                catch (InterfaceBusyException ibe)
                {
                    try
                    {
                        Thread.sleep(100);
                    }
                    catch (InterruptedException ie)
                    { }
                    ntries++;
                    continue;
                }
            }
            if (10 == ntries)
            {
                // An eleventh and final try after 10 busy failures. Its exception is left to
                // propagate to the caller.
                trk.setExclusiveAccess();
            }
            // Reached only when trk.setExclusiveAccess returned without throwing.
            hasExclusiveAccess = true;
        }
    }

    protected  void clearExclusiveAccess()  throws TrackerException
    {
        // Does nothing when access is not held, so repeated calls release it only once.
        if (hasExclusiveAccess)
        {
            trk.clearExclusiveAccess();
            hasExclusiveAccess = false;
        }
    }

   /**
    * This method should be left untouched as it is carefully tuned to handle the main  rpoblems caused due to the main-
    * stream application  aborting,  Also it assumes that the classes that contain the command sequence must not catch
    * the aborted exception causing the app to NOT throw the aborted exception up to this method. Also all alerts from
    * the commands should be sent only once device is reset, or else exclusive access will be false.
    *
    * @param ae The AbortedException that caused the command to stop
    */
	private void handleAbortedException(AbortedException ae)
    {
        // responseData needs at least 3 slots. Slots 1 and 2 are cleared so the receiver sees only
        // the abort.
        responseData[0] = ae;
        responseData[1] = null;
        responseData[2] = null;
        //i think i should quit here fast..... and wait for this app to close itself and restart without any alerts!!!
        try
        {
            // If shutdown fails, the TrackerException replaces the AbortedException in slot 0.
            shutDownThread();
        }
        catch (TrackerException te)
        {//this exception should be pretty serious...  i cant complete the normal close down .....
            //this can be comm error most probably.
            responseData[0] = te;
        }
    }

   /**
    * This method may be overriden by a class where further post crash measures have to be undertaken
    * on top of the base class handling of exceptions such as AbortedException, IOException and TrackerException.
    * It is recommended that you call super.handleException(e) before handling your additional execptions in
    * particular if you are inter-linked with the tracker.
    *
    * @param e The Exception that could be the AbortedExcpeption, IOException or a generic tracker Exception on
    * any trackerApp
    */
    protected void handleException(Exception e)
    {
        try
        {
            // Rethrown only to dispatch on its type. TrackerAppException extends TrackerException,
            // so its clause must come before the TrackerException clause.
            throw e;
        }
        catch (TrackerAppException tae)
        {
            tae.printStackTrace();
            System.out.println("Got a Tracker App exception.");
            responseData[0] = tae;
        }
        catch (AbortedException ae)
        {
            responseData[0] = ae;
            P.rintln("Got an AbortedException!");
            //place a cheeky and very important check to see if the error causing the aborted exception is due to the
            //aborting or is due to genuine error
            if (abortCurrentCheckFlag)
            {
                P.rintln("Command thread is quitting due to aborted exception in the middle of a test");
                handleAbortedException(ae);
                return;
            }
            else
            {//yup it is genuine and someone else caused this to happen.
                P.rintln("\nThis is UNEXPECTED!\n");
                ae.printStackTrace(); //lets see who caused this ..!
            }
        }
        catch(TrackerException te)
        {
            responseData[0] = te;
            System.out.println("Exception while executing the tracker command");
            te.printStackTrace();
        }
        catch(java.io.IOException ioe)
        {
            responseData[0] = ioe;
            P.rintln("Got an IOException!");
            // abortCurrentCheck closes the command queue, so an IOException while the flag is set
            // counts as part of the abort.
            if (abortCurrentCheckFlag)
            {
                P.rintln("The IOException occured becoz \"" + appName + "\" is aborted");
                handleAbortedException(new AbortedException());
                return;
            }
            else
            {
                ioe.printStackTrace();
            }
        }
        catch (Exception exc)
        {
            exc.printStackTrace();
            P.rintln("Got the base class Exception exception !@#$%^");
        }
    }

   /**
    * Called to send the filled up responseData to the trackerapp which posted the samae.
    */
	protected void	sendResponseToApp()
	{
		// Ordinary commands check for an abort that arrived during the command. If one did, the
		// response carries nulls and the thread shuts down.
		if (commandCode != STOP_APP )
		{
			try
			{
				checkAndAbort();
			}
			catch(AbortedException ae)
			{
				responseData[0] = null;
				responseData[1] = null;
				responseData[2] = null;
				P.rintln("Command thread is quitting due to aborted exception at the end of a test");
				try
				{
					shutDownThread();
				}
				catch(TrackerException te)
                {
					responseData[0] = te;
				}
			}
		}
		else if(!shutdown)
		{//Do this instead of above only if this is an explicit stop action
			try
			{
				shutDownThread();
			}
			catch(TrackerException te)
			{
				te.printStackTrace();
			}
		}

        // After shutdown, exclusive access has been released, so no state is read and slot 1 keeps
        // its previous value.
        if (!shutdown)
        {
            responseData[1] = getStateInfo(stateTag);
        }

		try
		{
			// The response is sent even after shutdown, so a receiver blocked on the queue still
			// gets a reply. The listener is notified only while the thread is running.
			response.send(responseData);
            //check if the listener is null or not as it is possible that when we are called from the handle exception
            //method & doThreadcleanup is already been called
            if(null != listener && !shutdown)
			{
				listener.commandComplete();
			}
		}
		catch(IOException ioe)
		{
			System.out.println("Got an exception while trying to fill response queue");
		}
	}

	//closes the command queue and notifies the exit listener.
	private void doThreadCleanup()
    {
        try
        {
		    // Close errors are ignored so the exit listener is still notified.
		    command.close();
        }
        catch (Exception e)
        {}

		if(exitListener != null)
		{
			exitListener.commandComplete();
		}

		P.rintln("Tracker App Command thread is SHUT DOWN !@#$");
	}

	/**
	 * Only one listener is allowed. A second add throws until the first one is removed.
	 */
	public void addThreadListener(ThreadListener listener) throws TooManyListenersException
    {
        if (null != this.listener)
        {
            throw new TooManyListenersException();
        }

        this.listener = listener;
    }

	public  void removeThreadListener(ThreadListener listener)
	{
        // Clears the listener only when the same instance is passed.
        if (listener == this.listener)
        {
            this.listener = null;
        }
	}

    /**
     * Takes one point and returns {distance, azimuth, zenith, time}. With nMode 2000 the interval
     * trigger is 2.05 s.
     */
    protected double[] getOneMeasurement(int nMode) throws TrackerException
    {
        double[] values = new double[4];

        MeasureCfg measCfg = new MeasureCfg(nMode,
                                            new smx.tracker.AverageFilter(),
                                            new smx.tracker.NullStartTrigger(),
                                            new smx.tracker.IntervalTrigger((double)(nMode+50) / 1000.0));
        //the plus 50 gives one sample per polar measure time.

        trk.startMeasurePoint(measCfg);
        MeasurePointData[] meassurements;
        try
        {
            meassurements = trk.readMeasurePointData(1);
        }
        catch (TrackerException te)
        {
            // A failed read, an abort too, stops the measurement as well.
            trk.stopMeasurePoint();
            throw te;
        }

        // A non-zero status stops the measurement first, then throws TrackerAppException.
        if (meassurements[0].status() != 0)
        {
            trk.stopMeasurePoint();
            throw new TrackerAppException(res.getString("Measured_data_invalid"));
        }

        values[0] = meassurements[0].distance();
        values[1] = meassurements[0].azimuth();
        values[2] = meassurements[0].zenith();
        values[3] = meassurements[0].time();

        trk.stopMeasurePoint();

        return values;
    }

    /**
     * Same result layout as getOneMeasurement, but measured in the background with blocking
     * switched on.
     */
    protected double[] getOneFactoryBkndMeasurement(int nMode) throws TrackerException
    {
        double[] values = new double[4];

        trk.setFactoryBkndMeasureBlocking(true);

        MeasureCfg measCfg  = new MeasureCfg(nMode,
                                             new smx.tracker.AverageFilter(),
                                             new smx.tracker.NullStartTrigger(),
                                             new smx.tracker.NullContinueTrigger());
        MeasurePointData[] meassurements;

        trk.startFactoryBkndMeasurePoint(measCfg);
        try
        {
            meassurements = trk.readFactoryBkndMeasurePointData(1);
        }
        finally
        {
            // Stopped in finally so the measurement ends even if the read throws. The status is
            // checked only after the stop.
            trk.stopFactoryBkndMeasurePoint();
        }

        if (meassurements[0].status() != 0)
            throw new TrackerAppException(res.getString("Measured_data_invalid"));

        values[0] = meassurements[0].distance();
        values[1] = meassurements[0].azimuth();
        values[2] = meassurements[0].zenith();
        values[3] = meassurements[0].time();

        return values;
    }

    protected MeasureData getOneFactoryBkndMeasurement(DataTag[] mdt, int nMode) throws TrackerException
    {
		// The previous blocking setting is restored in the finally below.
		boolean oldBlockSetting =  trk.getFactoryBkndMeasureBlocking();
		trk.setFactoryBkndMeasureBlocking(true);
        MeasureCfg measCfg  = new MeasureCfg(nMode,
                                             new smx.tracker.StdDevFilter(),
                                             new smx.tracker.NullStartTrigger(),
                                             new smx.tracker.NullContinueTrigger());
        MeasureData[] data = null;
        MeasureData readData = null;

        trk.startFactoryBkndMeasure(measCfg, mdt);
        try
        {
            data = trk.readFactoryBkndMeasureData(1);
        }
        finally
        {
            trk.stopFactoryBkndMeasure();
            trk.setFactoryBkndMeasureBlocking(oldBlockSetting);
        }

        // A null array or a null first element becomes TrackerAppException.
        readData = data != null ? data[0] : null;
        if (readData == null)
            throw new TrackerAppException(res.getString("Measured_data_invalid"));

        return readData;
    }

    protected MeasureData getOneMeasurement(DataTag[] mdt, int nMode) throws TrackerException
    {
        MeasureCfg measCfg = new MeasureCfg(nMode,
                                            new smx.tracker.StdDevFilter(),
                                            new smx.tracker.NullStartTrigger(),
                                            new smx.tracker.NullContinueTrigger());
        MeasureData[] data = null;
        MeasureData readData = null;

        trk.startMeasure(measCfg, mdt);
        try
        {
            data = trk.readMeasureData(1);
        }
        finally
        {
            trk.stopMeasure();
        }

        readData = data != null ? data[0] : null;
        if (readData == null)
            throw new TrackerAppException(res.getString("Measured_data_invalid"));

        return readData;
    }

    protected Object[] readOneTimeData(DataTag[] dt) throws TrackerException
    {
        return trk.readOneTimeData(dt);
    }

    protected void writeOneTimeData(DataTag[] tags, Object[] values) throws TrackerException
    {
        trk.writeOneTimeData(tags,values);
    }

   /**
    * Gets the current Position of the Target i.e. position in DSS. (HZ, VT and SD). It is returned in the appropriate
    * Conventions. The master flag used for enabling disabling tests should be setup from  this method.
    *
    */
    protected void getCurrentPosition()  throws TrackerException
    {
        // Only TrackerAppException, meaning an invalid status, marks the initial point invalid.
        bvalidInitialPt = true;
        try
        {
            currentPosition = getOneMeasurement(DEFAULT_SAMPLE_RATE);
        }
        catch (TrackerAppException ex)
        {
            bvalidInitialPt = false;
        }
    }

    protected void	restoreOriginalPosition()  throws TrackerException
    {
        // The stored layout is {distance, azimuth, zenith, time}, while move takes azimuth and
        // zenith first, then distance.
        if (bvalidInitialPt)
			trk.move(currentPosition[1],
                     currentPosition[2],
                     currentPosition[0],
                     false);
    }

   /**
    * Any app can overwrite this and close down all the communication mediums so that exclusive access can be
    * gained back, else the app would hang.
    */
    protected void stopAppActivities() throws TrackerException
    {
    }

    /**
     * The shutdown flag makes repeated calls return at once, for example when handleException runs
     * after sendResponseToApp has already shut down.
     */
    private void shutDownThread()  throws TrackerException
    {
        if (shutdown)
        {
            return;
        }

        // Set before the steps below so a re-entrant call during them returns early.
        shutdown = true;
        // Cleanup runs in finally, so the exit listener is notified even if releasing exclusive
        // access, stopApplication or setBlocking throws.
        try
        {
            //restore the state before sending response, but dispose the app soon after.
            restoreOldTrackerStateAndLeaveExclusiveAccess();

            // Clearing the abort flag stops checkAndAbort from throwing after shutdown.
            if (displayAreUSureDialog || abortCurrentCheckFlag)
            {
                abortCurrentCheckFlag = false;
                displayAreUSureDialog = false;
            }

            try
            {
                stopAppActivities();
            }
            catch(TrackerException te)
            {
                te.printStackTrace();
            }

            if (appIsSelfClosing)
            {
                trk.stopApplication(appName);
            }
            trk.setBlocking(oldBlockSetting);
        }
        finally
        {
            doThreadCleanup();
        }
    }

   /**
    * Each class extending this must call this method before any meaningfull point measurement is done, as it saves the
    * old tracker state (current Distance Measure mode, tracking state etc... ) and gains exclusive access to the tracker.
    * The old tracker state will be restored once the exclusive access to the tracker is returned. It is ensured that
    * this method, is called after a valid exclusive access is obtained to the tracker.
    */
    protected final void gainExclusiveAccessAndStoreCurrentTrackerState()  throws TrackerException
	{
		try
        {
            setExclusiveAccess(); //TrackerException is thrown by this method if it does not get exclusive access.
		}
		catch(TrackerException te)
		{
			// Every failure to gain access is reported as DeviceLockedException, and the original
			// exception is dropped.
			throw new DeviceLockedException(" ");
		}
		P.rintln("Gained Exclusive access");

        // Saved only after access is held. A non-null currentDistMode also tells the restore that
        // there is state to write back.
        currentDistMode   = trk.distanceMeasureMode();
        currentTrackingState =  trk.trackingOn();
        // The first element of the target type result is taken as a Long.
        currentTargetType = (Long) CommUtil.getTargetType(trk)[0];

		if(stateDataTags != null)
		{
			stateDataToBeRestored = (trk.readOneTimeData(stateDataTags));
		}

		P.rintln("Noted the initial tracker state");
    }

   /**
    * Each class extending this must call this method after all measurements have been done as it restores the old
    * tracker state (current Distance Measure mode, tracking state etc... ) and returns exclusive access to the tracker.
    */
    protected final void	restoreOldTrackerStateAndLeaveExclusiveAccess()  throws TrackerException
	{
		try
		{
            // Restored in the order distance mode, tracking state, target type.
            if (null != currentDistMode)
            {
                trk.changeDistanceMeasureMode(currentDistMode);
                P.rintln("Distance mode reset");
                trk.changeTrackingState(currentTrackingState);
                P.rintln("Tracking state reset");
                CommUtil.changeTargetType(currentTargetType,trk);
                P.rintln("Target type reset");
            }

			if(null != stateDataToBeRestored) trk.writeOneTimeData(stateDataTags,stateDataToBeRestored);

			P.rintln("Tracker state restored.");
		}
		catch(TrackerException te)
		{
			// Restore errors are logged, not propagated, so exclusive access is still released in
			// finally.
			te.printStackTrace(); //unlikely to reach here, as by now we are ready to leave!!!
		}
		finally
		{
            clearExclusiveAccess();
            P.rintln("Released ExclusiveAccess.");
		}
    }

   /**
    * Call this to stop all the commands running on this thread if issued from a seperate thread. It flags the abort,
    * closes the command queue and aborts the current tracker operation.
    */
    void abortCurrentCheck(boolean appIsSelfClosing)
	{
        // The flag is set before the queue is closed and the tracker aborted, so the exceptions
        // these cause in the command thread are handled as aborts.
        this.appIsSelfClosing = appIsSelfClosing;
        abortCurrentCheckFlag = true;
        command.close();
        displayAreUSureDialog = appIsSelfClosing;
        trk.abort();
    }

   /**
    * Each command must call this method, preferably at the start of the method. When the abort() is called on this
    * AppCommandThread the above abort method throws an AbortedException so as to abort the current command, but when
    * the abort occurs when the thread is NOT doing the execution of any command say sitting on the read queue and the
    * executeCommands() is invoked by the thread at that moment, then no AbortedException is thrown, say when the
    * synchronous part of the AppCommandThread is running.
    */
    protected final void checkAndAbort() throws AbortedException
    {
        // Throws at any point after abortCurrentCheck until shutDownThread clears the flag.
        if (abortCurrentCheckFlag)
        {
            P.rintln("Throwing the aborted exception!");
            throw new AbortedException();
        }
    }

   /**
    * This method shall start the busy listener and restart listening for the busy events, this can be
    * used when the command is waiting to execute but the app dictates that we need to listen for it anyway
    * i.e. to check if the tracker getting a reset or if there is a problem, or if the app is blocking.
    */
	protected final void listenForBusyEvents()
	{
		// A null busyListener is ignored, here and in ignoreBusyEvents.
		if(null != busyListener) trk.addBusyListener(busyListener);
	}

   /**
    * This method removes the busy listener so that busy events are no longer received.
    */
	protected final void	ignoreBusyEvents()
	{

			if(null != busyListener) trk.removeBusyListener(busyListener);
	}
}

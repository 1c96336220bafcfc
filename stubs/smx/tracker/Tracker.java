// Plain stand-in for the laser tracker device (stubs/, not the real smx.tracker API): it lives in memory and
// talks to no network. One-time data is a store of tag name to value, filled from a properties file of tag
// values and by writeOneTimeData. Busy events are sent on a tracker event thread.
package smx.tracker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import smx.tracker.event.BusyEvent;
import smx.tracker.event.BusyListener;
import smx.tracker.event.ConnectListener;

/**
 * Keeps position, tracking state and tag values in memory under this object's lock, and each
 * measurement read waits one continue-trigger interval per point through pause(), which abort()
 * cuts short with AbortedException. Foreground and background reads share readPoints, so both give
 * the same position. command() accepts only "target <name>" and the two embedded move commands and
 * throws BadCommandException for any other string, where the library passes commands on to the
 * tracker. Busy events reach listeners in call order on one daemon thread.
 */
public class Tracker
{
	/** Target names by target.type code. */
	private static final String[] TARGETS = {"smr_1_1/2", "mirror", "smr_1/2", "smr_7/8", "smr_user",
			"smr_1_1/2_windowed"};
	/** Milliseconds a move takes. */
	private static final long MOVE_TIME = 100;

	private final Map<String, Number> data = new HashMap<String, Number>();
	private final List<BusyListener> busyListeners = new CopyOnWriteArrayList<BusyListener>();
	private final List<ConnectListener> connectListeners = new CopyOnWriteArrayList<ConnectListener>();
	private final ExecutorService events = Executors.newSingleThreadExecutor(r -> {
		Thread t = new Thread(r, "tracker events");
		t.setDaemon(true);
		return t;
	});
	private final String serialNumber;
	private final boolean admCapable, interferometerCapable, factoryPrivilege;

	private DistanceMode distanceMode = new ADMOnly();
	private boolean tracking = true;
	private boolean exclusiveAccess;
	private boolean factoryBkndBlocking;
	private double distance, azimuth, zenith;
	private long interval;
	private boolean aborted;
	private boolean measuring, bkndMeasuring;

	/**
	 * @param serialNumber null when this tracker cannot tell it
	 * @param tagValues tag name to value; a value with '.' or 'e' is a double, others are integers (0x allowed)
	 */
	public Tracker(String serialNumber, boolean admCapable, boolean interferometerCapable,
			boolean factoryPrivilege, Properties tagValues)
	{
		this.serialNumber = serialNumber;
		this.admCapable = admCapable;
		this.interferometerCapable = interferometerCapable;
		this.factoryPrivilege = factoryPrivilege;
		for (String name : tagValues.stringPropertyNames())
		{
			String value = tagValues.getProperty(name).trim();
			boolean real = value.matches(".*[.eE].*") && !value.startsWith("0x");
			data.put(name, real ? (Number) Double.valueOf(value) : Long.decode(value));
		}
	}

	public synchronized Object[] readOneTimeData(DataTag[] tags) throws TrackerException
	{
		Object[] values = new Object[tags.length];
		for (int i = 0; i < tags.length; i++)
		{
			Number value = data.get(tags[i].name);
			if (value == null)
			{
				throw new NoDataAvailableException(tags[i].name);
			}
			values[i] = tags[i].box(value);
		}
		return values;
	}

	public synchronized void writeOneTimeData(DataTag[] tags, Object[] values)
	{
		for (int i = 0; i < tags.length; i++)
		{
			data.put(tags[i].name, (Number) values[i]);
		}
	}

	public void command(String command, int timeout) throws TrackerException
	{
		busy(true, false, false);
		try
		{
			synchronized (this)
			{
				if (command.startsWith("target "))
				{
					int code = java.util.Arrays.asList(TARGETS).indexOf(command.substring(7));
					if (code < 0)
					{
						throw new BadCommandException(command);
					}
					data.put("target.type", Long.valueOf(code));
				}
				else if (!command.equals("move embedded_mirror") && !command.equals("move embedded_cube"))
				{
					throw new BadCommandException(command);
				}
			}
		}
		finally
		{
			busy(false, false, false);
		}
	}

	/** Stops the call that waits on this tracker: it throws AbortedException. */
	public synchronized void abort()
	{
		aborted = true;
		notifyAll();
	}

	public void move(double azimuth, double zenith, double distance, boolean relative) throws TrackerException
	{
		busy(true, false, false);
		try
		{
			synchronized (this)
			{
				aborted = false;
				pause(MOVE_TIME);
				this.azimuth = azimuth;
				this.zenith = zenith;
				this.distance = distance;
			}
		}
		finally
		{
			busy(false, false, false);
		}
	}

	public void addBusyListener(BusyListener listener)
	{
		busyListeners.add(listener);
	}

	public void removeBusyListener(BusyListener listener)
	{
		busyListeners.remove(listener);
	}

	public void addConnectListener(ConnectListener listener)
	{
		connectListeners.add(listener);
	}

	public void removeConnectListener(ConnectListener listener)
	{
		connectListeners.remove(listener);
	}

	public synchronized void setExclusiveAccess() throws TrackerException
	{
		if (exclusiveAccess)
		{
			throw new InterfaceBusyException("exclusive access is held");
		}
		exclusiveAccess = true;
	}

	public synchronized void clearExclusiveAccess()
	{
		exclusiveAccess = false;
	}

	public void startMeasurePoint(MeasureCfg cfg)
	{
		startMeasure(cfg, null);
	}

	public MeasurePointData[] readMeasurePointData(int count) throws TrackerException
	{
		return readPoints(count);
	}

	public void stopMeasurePoint()
	{
		stopMeasure();
	}

	public void setFactoryBkndMeasureBlocking(boolean blocking)
	{
		factoryBkndBlocking = blocking;
	}

	public boolean getFactoryBkndMeasureBlocking()
	{
		return factoryBkndBlocking;
	}

	public void startFactoryBkndMeasurePoint(MeasureCfg cfg)
	{
		startFactoryBkndMeasure(cfg, null);
	}

	public MeasurePointData[] readFactoryBkndMeasurePointData(int count) throws TrackerException
	{
		return readPoints(count);
	}

	public void stopFactoryBkndMeasurePoint()
	{
		stopFactoryBkndMeasure();
	}

	public void startFactoryBkndMeasure(MeasureCfg cfg, DataTag[] tags)
	{
		synchronized (this)
		{
			begin(cfg);
			bkndMeasuring = true;
		}
		busy(false, measuring, true);
	}

	public MeasureData[] readFactoryBkndMeasureData(int count) throws TrackerException
	{
		return readPoints(count);
	}

	public void stopFactoryBkndMeasure()
	{
		synchronized (this)
		{
			bkndMeasuring = false;
		}
		busy(false, measuring, false);
	}

	public void startMeasure(MeasureCfg cfg, DataTag[] tags)
	{
		synchronized (this)
		{
			begin(cfg);
			measuring = true;
		}
		busy(false, true, bkndMeasuring);
	}

	public MeasureData[] readMeasureData(int count) throws TrackerException
	{
		return readPoints(count);
	}

	public void stopMeasure()
	{
		synchronized (this)
		{
			measuring = false;
		}
		busy(false, false, bkndMeasuring);
	}

	/** What the app host calls once it has created an app: the tracker is busy while it starts it. */
	public void startApplication(String appName)
	{
		busy(true, false, false);
		busy(false, false, false);
	}

	public void stopApplication(String appName)
	{
		busy(true, false, false);
		busy(false, false, false);
	}

	/**
	 * This stub ignores the argument, so calls always run to completion before returning, whereas
	 * the library uses it to choose between blocking and non-blocking calls.
	 */
	public void setBlocking(boolean blocking)
	{
	}

	public synchronized DistanceMode distanceMeasureMode()
	{
		return distanceMode;
	}

	public synchronized boolean trackingOn()
	{
		return tracking;
	}

	public synchronized void changeDistanceMeasureMode(DistanceMode mode)
	{
		distanceMode = mode;
	}

	public synchronized void changeTrackingState(boolean on)
	{
		tracking = on;
	}

	/** Throws an Error when this tracker cannot tell its serial number. */
	public String getSerialNumber()
	{
		if (serialNumber == null)
		{
			throw new Error("serial number not available");
		}
		return serialNumber;
	}

	public boolean interferometerCapable()
	{
		return interferometerCapable;
	}

	public boolean admCapable()
	{
		return admCapable;
	}

	public VersionInfo version()
	{
		return new VersionInfo(1, 0, 0, 0, "");
	}

	public boolean factoryPrivilege()
	{
		return factoryPrivilege;
	}

	private void begin(MeasureCfg cfg)
	{
		aborted = false;
		interval = cfg.continueTrigger instanceof IntervalTrigger
				? Math.round(((IntervalTrigger) cfg.continueTrigger).seconds * 1000) : 0;
	}

	/** Waits one trigger interval per point, then gives the current position; status 1 while not tracking. */
	private synchronized MeasurePointData[] readPoints(int count) throws TrackerException
	{
		MeasurePointData[] points = new MeasurePointData[count];
		for (int i = 0; i < count; i++)
		{
			pause(interval);
			points[i] = new MeasurePointData(tracking ? 0 : 1, distance, azimuth, zenith,
					System.currentTimeMillis() / 1000.0);
		}
		return points;
	}

	/** Waits, holding this tracker's lock only while waiting, until the time is up or abort() is called. */
	private void pause(long millis) throws AbortedException
	{
		long end = System.currentTimeMillis() + millis;
		for (long left = millis; left > 0 && !aborted; left = end - System.currentTimeMillis())
		{
			try
			{
				wait(left);
			}
			catch (InterruptedException e)
			{
				break;
			}
		}
		if (aborted)
		{
			aborted = false;
			throw new AbortedException("aborted");
		}
	}

	private void busy(boolean command, boolean measure, boolean bkndMeasure)
	{
		BusyEvent event = new BusyEvent(this, command, measure, bkndMeasure);
		events.execute(() -> {
			for (BusyListener listener : busyListeners)
			{
				listener.stateChanged(event);
			}
		});
	}
}

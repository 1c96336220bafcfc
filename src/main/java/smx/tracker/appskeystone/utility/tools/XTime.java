package smx.tracker.appskeystone.utility.tools;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

public class XTime {

	/**
	 * Field values are fixed when the class loads. Methods using cal apply the zone and DST
	 * offsets in effect at that moment.
	 */
	private static Calendar cal = Calendar.getInstance(); // Used to get day light savings methods.
	private static java.text.DateFormat dateFormatter = DateFormat.getTimeInstance();

	/** Returns the time in seconds as a long. */
	public static final long getCurrentTimeInSeconds() {
		return (System.currentTimeMillis() - (cal.get(Calendar.ZONE_OFFSET)) - (cal
				.get(Calendar.DST_OFFSET))) / 1000;
	}

	public static final long getTimeInSecsSince1970NoDSTNoZone() {
		// A fresh Calendar on each call picks up the current DST offset.
		Calendar cal2 = Calendar.getInstance();
		return (System.currentTimeMillis() - (cal2.get(Calendar.ZONE_OFFSET)) - (cal2
				.get(Calendar.DST_OFFSET))) / 1000;
	}

	/** Returns the date as a string. */
	public static final String getDate() {
		return getDate((System.currentTimeMillis()
				- (cal.get(Calendar.ZONE_OFFSET)) - (cal.get(Calendar.DST_OFFSET))) / 1000);
	}

	/** Returns the time of day as a string. */
	public static final String getTime() {
		return getTime((System.currentTimeMillis()
				- (cal.get(Calendar.ZONE_OFFSET)) - (cal.get(Calendar.DST_OFFSET))) / 1000);
	}

	/** Returns the date and time as a string. */
	public static final String getDateAndTime() {
		return getDateAndTime((System.currentTimeMillis()
				- (cal.get(Calendar.ZONE_OFFSET)) - (cal.get(Calendar.DST_OFFSET))) / 1000);
	}

	/** Returns the date and time as a string. */
	public static final String getDateAndTime(long secs) {
		Date myDate = new Date(secs * 1000);
		adjustForDayLightSavings(myDate);
		return myDate.toString();
	}

	/** Returns the date as a string. */
	public static final String getDate(long secs) {
		Date myDate = new Date(secs * 1000);
		adjustForDayLightSavings(myDate);
		// This local formatter gives a short date and hides the shared time formatter.
		DateFormat dateFormatter = DateFormat.getDateInstance(DateFormat.SHORT);
		return dateFormatter.format(myDate);
	}

	/** Returns the time of day as a string. */
	public static final String getTime(long secs) {
		Date myDate = new Date(secs * 1000);
		adjustForDayLightSavings(myDate);
		return dateFormatter.format(myDate);
	}

	/** Returns the date as a string. */
	public static final String getDate(double ddd) {
		// The cast drops fractional seconds, truncating toward zero.
		return getDate((long) ddd);
	}

	/** Returns the time of day as a string. */
	public static final String getTime(double ddd) {
		return getTime((long) ddd);
	}

	/**
	 * Adds back exactly what the no-argument getters subtract. For a +1 h zone, 3600 s is removed
	 * and then restored before formatting.
	 */
	private static void adjustForDayLightSavings(Date date) {
		date.setTime(date.getTime() + (cal.get(Calendar.ZONE_OFFSET)) + (cal
				.get(Calendar.DST_OFFSET)));
	}
}

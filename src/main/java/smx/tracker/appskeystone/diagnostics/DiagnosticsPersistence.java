package smx.tracker.appskeystone.diagnostics;

import java.awt.Point;

import smx.tracker.appskeystone.utility.PersistentData;

/**
 * Persistent settings of the diagnostics, saved and restored through PersistentDataUtil.
 */
public class DiagnosticsPersistence implements PersistentData
{
	/** The last screen position of the application window, kept up to date by TrackAppPosition. */
	public Point diagnosticsPosition;
}

package smx.tracker.appskeystone.utility;

import smx.tracker.appskeystone.utility.tools.XTool;

/**
 * Holds the version information of the Apps Keystone.
 */
public class TrackerAppVersionInfo
{
	/**
	 * Built from the same text as versionString; keep the two strings identical.
	 */
	private static final VersionInformation vInfo = XTool
			.createVersionInformation("Apps_Keystone_v4.0.0.1");

	/**
	 * Used for providing version information to the Apps Keystone
	 */
	private static final String versionString = "Apps_Keystone_v4.0.0.1";

	/**
	 * Retrieves the version information for the Apps Keystone.
	 *
	 * @return the version information
	 */
	public static final VersionInformation getVersionInfo()
	{
		// Returns the same shared instance on every call.
		return (vInfo);
	}
}

// Stand-in for the tracker API's version information (stubs/, not the real smx.tracker API); it has the
// members of the library's own VersionInformation.
package smx.tracker;

import smx.tracker.appskeystone.utility.VersionInformation;

public class VersionInfo extends VersionInformation
{
	public VersionInfo(int major, int minor, int minorMinor, int build, String special)
	{
		super(major, minor, minorMinor, build, special);
	}
}

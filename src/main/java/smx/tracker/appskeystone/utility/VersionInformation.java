/*
 * Holds a version as major, minor, minor-minor and build numbers plus a free-form special string,
 * all set once by the constructor and only read back through accessors, so an instance does not
 * change after creation.
 */
package smx.tracker.appskeystone.utility;

public class VersionInformation
{
    private int major;

    private int minor;

    private int minorMinor;

    private int build;

    private String special;

    public VersionInformation(int major, int minor, int minorMinor, int build, String special)
    {
	this.major = major;
	this.minor = minor;
	this.minorMinor = minorMinor;
	this.build = build;
	this.special = special;
    }

    public int majorNumber()
    {
	return major;
    }

    public int minorNumber()
    {
	return minor;
    }

    public int minorMinorNumber()
    {
	return minorMinor;
    }

    public int buildNumber()
    {
	return build;
    }

    public String specialStr()
    {
	return special;
    }

} // end class VersionInformation

// Stand-in for the tracker API's HardwareNotInstalledException (stubs/, not the real smx.tracker API).
package smx.tracker;

public class HardwareNotInstalledException extends TrackerException
{
}

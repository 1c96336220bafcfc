// Stand-in for the tracker API's DoubleFaultException (stubs/, not the real smx.tracker API).
package smx.tracker;

public class DoubleFaultException extends TrackerException
{
}

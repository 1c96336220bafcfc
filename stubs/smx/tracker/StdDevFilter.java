// Stand-in for the tracker API's StdDevFilter (stubs/, not the real smx.tracker API).
package smx.tracker;

public class StdDevFilter extends Filter
{
}

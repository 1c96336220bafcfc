// Stand-in for the tracker API's AverageFilter (stubs/, not the real smx.tracker API).
package smx.tracker;

public class AverageFilter extends Filter
{
}

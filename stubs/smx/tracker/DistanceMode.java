// Stand-in for the tracker API's distance-measurement mode (stubs/, not the real smx.tracker API).
package smx.tracker;

public abstract class DistanceMode
{
}

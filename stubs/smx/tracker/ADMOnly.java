// Stand-in for the tracker API's ADMOnly distance mode (stubs/, not the real smx.tracker API).
package smx.tracker;

public class ADMOnly extends DistanceMode
{
}

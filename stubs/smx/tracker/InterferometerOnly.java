// Stand-in for the tracker API's InterferometerOnly distance mode (stubs/, not the real smx.tracker API).
package smx.tracker;

public class InterferometerOnly extends DistanceMode
{
}

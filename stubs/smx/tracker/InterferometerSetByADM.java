// Stand-in for the tracker API's InterferometerSetByADM distance mode (stubs/, not the real smx.tracker API).
package smx.tracker;

public class InterferometerSetByADM extends DistanceMode
{
}

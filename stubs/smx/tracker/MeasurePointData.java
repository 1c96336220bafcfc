// Stand-in for the tracker API's measured point (stubs/, not the real smx.tracker API).
package smx.tracker;

public class MeasurePointData extends MeasureData
{
	MeasurePointData(int status, double distance, double azimuth, double zenith, double time)
	{
		super(status, distance, azimuth, zenith, time);
	}
}

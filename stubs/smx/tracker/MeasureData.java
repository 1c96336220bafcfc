// Stand-in for the tracker API's measured data (stubs/, not the real smx.tracker API).
package smx.tracker;

public class MeasureData
{
	private final int status;
	private final double distance, azimuth, zenith, time;

	MeasureData(int status, double distance, double azimuth, double zenith, double time)
	{
		this.status = status;
		this.distance = distance;
		this.azimuth = azimuth;
		this.zenith = zenith;
		this.time = time;
	}

	/** 0 when the data is valid. */
	public int status()
	{
		return status;
	}

	public double distance()
	{
		return distance;
	}

	public double azimuth()
	{
		return azimuth;
	}

	public double zenith()
	{
		return zenith;
	}

	public double time()
	{
		return time;
	}
}

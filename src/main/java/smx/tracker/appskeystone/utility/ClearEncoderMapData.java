package smx.tracker.appskeystone.utility;

/** @brief Describes methods to clear encoder mapping information. */
public interface ClearEncoderMapData 
{
	/** @brief Clears the azimuth encoder map. */
	public void clearAzEncoderMapData();
	
	/** @brief Clears the zenith encoder map. */
	public void clearZeEncoderMapData();

}

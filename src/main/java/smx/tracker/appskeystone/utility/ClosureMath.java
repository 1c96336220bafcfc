package smx.tracker.appskeystone.utility;

import smx.tracker.DataTag;
import smx.tracker.DataTagDouble;
import smx.tracker.Tracker;
import smx.tracker.TrackerException;

/** @brief Determines closure against the currently installed TMR or a reference point.
 * 
 */
public class ClosureMath
{
	/**
	 * Six stored compensated distances, in front/back pairs: indices 0-1 for 1 1/2, 2-3 for 1/2
	 * and 4-5 for 7/8.
	 */
	private double[] locationData = null; 
	/** @brief Constructs a closure math object
	 * @param com The live Tracker.
	 * @exception TrackerException from the Tracker.
	*/		        	
	public ClosureMath(Tracker com) throws TrackerException
	{
		// The distances are read once here and never refreshed, so later closures compare against
		// this snapshot.
		locationData = readDistance(com);
	}
	
	
	
	/** @brief reads data from the stored location.
	 *  @param com The live Tracker.
	 *  @return The distance the Laser Tracker has stored in it from the active location.
	 *  @exception TrackerException from the Tracker.
	 */
    public double[] readDistance(Tracker com) throws TrackerException
	{
		Object aObject[] = null;
		double Distance[] = new double[6];
			
		DataTag theDataTag[] = new DataTag[6];
		theDataTag[0] = new DataTagDouble("system.stored_location.1_1/2_tmr.frontsight.compensated_distance.value");
		theDataTag[1] = new DataTagDouble("system.stored_location.1_1/2_tmr.backsight.compensated_distance.value");
		theDataTag[2] = new DataTagDouble("system.stored_location.1/2_tmr.frontsight.compensated_distance.value");
		theDataTag[3] = new DataTagDouble("system.stored_location.1/2_tmr.backsight.compensated_distance.value");
		theDataTag[4] = new DataTagDouble("system.stored_location.7/8_tmr.frontsight.compensated_distance.value");
		theDataTag[5] = new DataTagDouble("system.stored_location.7/8_tmr.backsight.compensated_distance.value");
		
		// All six tags are read in one call, and each reply element is cast to Double in the same
		// order as the tags.
		aObject = com.readOneTimeData( theDataTag );
		
		Distance[0] = ((Double) aObject[0]).doubleValue();
		Distance[1] = ((Double) aObject[1]).doubleValue();
		Distance[2] = ((Double) aObject[2]).doubleValue();
		Distance[3] = ((Double) aObject[3]).doubleValue();
		Distance[4] = ((Double) aObject[4]).doubleValue();
		Distance[5] = ((Double) aObject[5]).doubleValue();
		
		return Distance;
	}
	
	/** @brief Calculates the closure for TMR target types.
	 *  @param targetType The Laser Tracker's active target type.
	 *  @param faceType The faceType.
	 *  @param distance The measured distance.
	 *  @return The closure value.
	 */
	public double getClosureAgainstTMR(long targetType, long faceType, double distance)
	{
		double ClosureValue = 0.0;
		
		// Target type 2 uses the 1/2 entries and 3 the 7/8 entries; every other type falls back to
		// the 1 1/2 entries.
		if(targetType == 2)
		{
			// Face type 0 uses the frontsight distance; any other value uses the backsight
			// distance.
			if(faceType == 0)
				ClosureValue = distance - locationData[2];
			else
				ClosureValue = distance - locationData[3];
		}
		else if(targetType == 3)
		{
			if(faceType == 0)
				ClosureValue = distance - locationData[4];
			else
				ClosureValue = distance - locationData[5];
		}
		else
		{
			if(faceType == 0)
				ClosureValue = distance - locationData[0];
			else
				ClosureValue = distance - locationData[1];
		}
		
		// Positive when the measured distance is longer than the stored one.
		return ClosureValue;
	}
	
	/** @brief Calculates the closure against a reference point.
	 *  @param distance The measured distance.
	 *  @param referenceDistance The distance from the instrument to the reference point.
	 *  @return The closure value.
	 */
	public double getClosureAgainstPoint(double distance, double referenceDistance)
	{
		return distance - referenceDistance;
	}
}

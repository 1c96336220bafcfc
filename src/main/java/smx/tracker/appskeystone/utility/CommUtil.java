package smx.tracker.appskeystone.utility;

import smx.tracker.DataTag;
import smx.tracker.DataTagUnsigned32;
import smx.tracker.Tracker;
import smx.tracker.TrackerException;
import smx.tracker.UnsupportedFeatureException;

/**
 * Class which contains common functionality used by many different components of the utility.
 * 
 */
public class CommUtil 
{
	/**
	 * @brief Changes the target type on the Tracker.
	 * 
	 * @param targetType The new target type.
	 * @param tracker The current Tracker.
	 * @throws UnsupportedFeatureException If an unsupported target type is specified.
	 * @throws TrackerException Error while communicating with the tracker.
	 */
	public static final void changeTargetType(final long targetType, final Tracker tracker) 
		throws TrackerException
	{
		String targetTypeString = "";
		// The long is narrowed to int before matching, so only values within int range reach a
		// case.
		switch((int)targetType)
		{
			case 0:
				targetTypeString = "smr_1_1/2";
				break;
			case 1:
				targetTypeString = "mirror";
				break;
			case 2:
				targetTypeString = "smr_1/2";
				break;
			case 3:
				targetTypeString = "smr_7/8";
				break;
			case 4:
				targetTypeString = "smr_user";
				break;
			case 5:
				//The windowed target is only supported above a minimum firmware version.
				final long theMinFirmWareVersion = 0x03010000;
				DataTag theTags[] = new DataTag[1];
				theTags[0] = new DataTagUnsigned32("system.version.mcu_firmware.num.value");
				// The reply element is cast to Long, which matches the unsigned 32-bit tag.
				if((Long) tracker.readOneTimeData(theTags)[0] > theMinFirmWareVersion)
					targetTypeString = "smr_1_1/2_windowed";
				else
					throw new UnsupportedFeatureException("Target type not supported.");
				break;
			default:
				throw new UnsupportedFeatureException("Target type not supported.");
		}
		String targetTypeCommand = "target " + targetTypeString;
		// This point is reached only for a known target type; unsupported types throw before any
		// command is sent.
		tracker.command(targetTypeCommand, 1000);
	}
	
	/**
	 * Returns the raw reply array; element 0 holds the target type read through the unsigned
	 * 32-bit tag.
	 */
	public static final Object[] getTargetType(final Tracker tracker) 
	throws TrackerException
	{
		Object[] theData = null;
		
		DataTag theDataTag[] = new DataTag[1];
		theDataTag[0] = new DataTagUnsigned32("target.type");
		theData = tracker.readOneTimeData(theDataTag);
		
		return theData;
	}

}

/*
 * Builds a plain-text status report for a tracker by reading named data tags through the shared
 * Tracker and formatting each reading as labelled lines. getTrackerInformationLogDetails is the
 * entry point. It always writes the serial number, then either every full section or only the
 * current air temperature, depending on the flag given to the constructor. The full sections are
 * firmware, temperatures, laser (only for interferometer-capable trackers), device bus, encoders
 * and PSD. Each section builder returns its own buffer, which is appended in that order. Version
 * rows are comma-separated columns: category, version, phase and status, each followed by
 * versionInfoSeparator.
 */
package smx.tracker.appskeystone.utility;

import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

import smx.ftp.Ftp;
import smx.ftp.FtpException;
import smx.tracker.DataTag;
import smx.tracker.DataTagDouble;
import smx.tracker.DataTagUnsigned16;
import smx.tracker.DataTagUnsigned32;
import smx.tracker.Tracker;
import smx.tracker.TrackerException;
import smx.tracker.VersionInfo;

/**
 * Each instance works on one tracker and must be given a connected one; the report is rebuilt from
 * fresh tag reads on every call to getTrackerInformationLogDetails.
 */
public class TrackerInformationLog
{

	private SafeResourceBundle res = SafeResourceBundle.getBundle(
			"smx.tracker.appskeystone.utility.UtilityBundle", Locale.getDefault());
	
	/**
	 * Every tag read and command in this class goes through this tracker; the constructor stores
	 * it without a null check.
	 */
	Tracker trk = null;
	/**
	 * Ends every column of a version, encoder or PSD row, so each row ends with a trailing
	 * separator.
	 */
	private String versionInfoSeparator = ", ";
	/**
	 * The firmware section; cleared at the start of each full log.
	 */
	StringBuffer versionInfo = new StringBuffer(500);
	String lineSeparator = System.getProperty("line.separator");
	/**
	 * Marker placed after the status word by the expanded status strings, ahead of any detail
	 * flags.
	 */
	String STATUS_EXPANSION_SEPERATOR = "~!@#$~";
	/**
	 * True selects the full multi-section report; false selects the short report with serial
	 * number and air temperature only.
	 */
	boolean logInfo = false;


	
	public TrackerInformationLog(Tracker trk, boolean logAllTrackerInfo)
	{
		this.trk = trk;
		logInfo = logAllTrackerInfo;

	}

	/**
	 * Returns the assembled report and also prints it to standard output; a TrackerException from
	 * any unguarded read aborts the whole report.
	 */
	public String getTrackerInformationLogDetails() throws TrackerException
	{

		StringBuffer trackerInformationLog = new StringBuffer(100000);
		String serialNumberString = "";
		try
		{
			// Only an Error from the driver triggers the fallback below; an ordinary exception
			// from getSerialNumber propagates to the caller.
			serialNumberString = trk.getSerialNumber();

		}
		catch (Error e)
		{
			// The driver could not supply the serial number;
			// retrieve it from the tracker itself
	            
			DataTag tag =  new DataTagUnsigned32(
					"system.trk_index.value");		

			DataTag tagArray[] = new DataTag[]{tag};
			// An unsigned 32-bit tag comes back as a Long, hence the cast below.
			Object[] serialNumber = trk.readOneTimeData(tagArray);

			serialNumberString = ((Long)serialNumber[0]).toString();
			
		}
		trackerInformationLog.append(lineSeparator);
		trackerInformationLog.append("Tracker Serial Number: " + serialNumberString);
		trackerInformationLog.append(lineSeparator);

		
		// The sections are appended in a fixed order, and each one performs its own tag reads when
		// called.
		if(logInfo){

			trackerInformationLog.append(getFirmwareVersions());
			trackerInformationLog.append(getTemperatureInformation());

			// The laser-state tag is read only when the tracker reports interferometer capability.
			if(trk.interferometerCapable())
				trackerInformationLog.append(getLaserInformation());

			trackerInformationLog.append(getDeviceBusInformation());
			trackerInformationLog.append(getEncoderInformation());
			trackerInformationLog.append(getPSDInformation());
		}
		else{
			
			trackerInformationLog.append(lineSeparator);
			trackerInformationLog.append(lineSeparator);


			DataTag tag;
			int numberTags = 2;
			DataTag tagArray[] = new DataTag[numberTags];

			tag =  new DataTagUnsigned16("weather.current.air_temperature.status");		
			tagArray[0] = tag;
			tag =  new DataTagDouble("weather.current.air_temperature.value");		
			tagArray[1] = tag;

			// Results come back in the same order as the tags: values[0] is the status (an Integer
			// for the unsigned 16-bit tag) and values[1] is the temperature (a Double).
			Object values[] = trk.readOneTimeData(tagArray);


			int temperatureStatus = 0;
			// Only an exact status match chooses a branch: 0 prints the reading and 64 (the same
			// 0x40 bit that getStatusString calls Manual) prints the manual message. Any other
			// value, including 65, where 0x40 is combined with the error bit, prints the error or
			// no-sensor text.
			temperatureStatus = ((Integer)values[0]).intValue();
			if (temperatureStatus == 0)
			{
				trackerInformationLog.append("Current Air Temperature (\u00b0C): " + ((Double)values[1]).doubleValue());
			}
			else if (temperatureStatus == 64)
			{
				trackerInformationLog.append("Temperature state is in manual mode");
			}
			else
			{
				trackerInformationLog.append("Temperature state is either in error mode or there is no temperature sensor installed");
			}

			trackerInformationLog.append(lineSeparator);
		}


		// The same text goes to standard output and to the caller.
		System.out.println(trackerInformationLog.toString());
		return trackerInformationLog.toString();
	}

	/**
	 * Fills the shared versionInfo buffer and returns that same object rather than a copy, so a
	 * later call clears and rewrites what an earlier caller holds.
	 */
	private StringBuffer getFirmwareVersions() throws TrackerException
	{

		DataTag[] tagArray;
		Object    values[];


		// Clearing first keeps repeated full logs from accumulating earlier firmware sections.
		versionInfo.setLength(0);
		versionInfo.append(lineSeparator);
		versionInfo.append(lineSeparator);
		versionInfo.append("Current Firmware version information");
		versionInfo.append(lineSeparator);
		versionInfo.append("-------------------------------------");
		versionInfo.append(lineSeparator);

		// Most entries form groups of three (status, number, phase): comm boot 0-2, device bus
		// 3-5, coarse level 6-8 and math boot 9-11. MCU has only number and phase at 12-13. The
		// groups continue with azimuth encoder 14-16, air pressure 17-19 and zenith encoder 20-22,
		// followed by serial number and type pairs at 23-26. The index arithmetic below depends on
		// this exact layout.
		DataTag firmwareTagArray[] = {
				new DataTagUnsigned16("system.version.comm_boot_prom.num.status"),		     
				new DataTagUnsigned32("system.version.comm_boot_prom.num.value"), 	     
				new DataTagUnsigned32("system.version.comm_boot_prom.phase.value"), 
				new DataTagUnsigned16("system.version.device_bus.num.status"),	     	 
				new DataTagUnsigned32("system.version.device_bus.num.value"), 	     
				new DataTagUnsigned32("system.version.device_bus.phase.value"),
				new DataTagUnsigned16("system.version.coarse_level.num.status"),		 
				new DataTagUnsigned32("system.version.coarse_level.num.value"), 	 
				new DataTagUnsigned32("system.version.coarse_level.phase.value"),
				new DataTagUnsigned16("system.version.math_boot_prom.num.status"), 
				new DataTagUnsigned32("system.version.math_boot_prom.num.value"),
				new DataTagUnsigned32("system.version.math_boot_prom.phase.value"),
				new DataTagUnsigned32("system.version.mcu_firmware.num.value"),
				new DataTagUnsigned32("system.version.mcu_firmware.phase.value"),
				new DataTagUnsigned16("system.version.azimuth_encoder.num.status"),
				new DataTagUnsigned32("system.version.azimuth_encoder.num.value"),
				new DataTagUnsigned32("system.version.azimuth_encoder.phase.value"),
				new DataTagUnsigned16("system.version.air_pressure.num.status"),	
				new DataTagUnsigned32("system.version.air_pressure.num.value"),	
				new DataTagUnsigned32("system.version.air_pressure.phase.value"),	
				new DataTagUnsigned16("system.version.zenith_encoder.num.status"),	
				new DataTagUnsigned32("system.version.zenith_encoder.num.value"),	
				new DataTagUnsigned32("system.version.zenith_encoder.phase.value"),

				new DataTagUnsigned16("system.serial_num.status"),
				new DataTagUnsigned32("system.serial_num.value"),
				new DataTagUnsigned16("system.serial_type.status"),
				new DataTagUnsigned32("system.serial_type.value")};	

		
		// ADM tags are requested only when the tracker reports ADM capability; otherwise a fixed
		// "not installed" line is written.
		if(trk.admCapable()){
		 // ADM firmware version
		 tagArray = new DataTag[] {
				new DataTagUnsigned16("system.version.adm.num.status"),			 
				new DataTagUnsigned32("system.version.adm.num.value"),
				new DataTagUnsigned32("system.version.adm.phase.value")};

		 // The order is status, number, phase, while fillVersionNoPhaseValueAndStatus takes
		 // number, phase, status, hence the reordered indexes 1, 2, 0.
		 values = trk.readOneTimeData(tagArray);
	     versionInfo.append(fillVersionNoPhaseValueAndStatus("ADM", ((Long)values[1]).longValue(), ((Long)values[2]).longValue(), 
	    		                                              ((Integer)values[0]).intValue()));

		 
		}
		else{
			         versionInfo.append("ADM - Hardware is not installed");
		}
		 
		versionInfo.append(lineSeparator);
		// IFM firmware version
		if(trk.interferometerCapable()){

			// Same status/number/phase pattern as the ADM read, requested only for
			// interferometer-capable trackers.
			tagArray = new DataTag[] {
					new DataTagUnsigned16("system.version.ifm.laser_control.num.status"),
					new DataTagUnsigned32("system.version.ifm.laser_control.num.value"),
					new DataTagUnsigned32("system.version.ifm.laser_control.phase.value")};
			values = trk.readOneTimeData(tagArray);
			versionInfo.append(fillVersionNoPhaseValueAndStatus("RBC IFM", ((Long)values[1]).longValue(), ((Long)values[2]).longValue(), 
					((Integer)values[0]).intValue()));
		}
		else{
			versionInfo.append("IFM - Hardware is not installed");
		}

		versionInfo.append(lineSeparator);


		// Get firmware versions

		tagArray = firmwareTagArray;
		// A single read fetches all firmware tags, and the index below walks through them group by
		// group.
		values = trk.readOneTimeData(tagArray);

		int index = 0;
		versionInfo.append(fillVersionNoPhaseValueAndStatus("Comm Processor Boot", ((Long)values[index+1]).longValue(), ((Long)values[index+2]).longValue(), 
				((Integer)values[index]).intValue()));

		// Skips the three-entry device bus group to land on index 3.
		index += 3;
		versionInfo.append(lineSeparator);
		versionInfo.append(fillVersionNoPhaseValueAndStatus("Device Bus Master", ((Long)values[index+1]).longValue(), ((Long)values[index+2]).longValue(), 
				((Integer)values[index]).intValue()));

		index += 3;
		versionInfo.append(lineSeparator);
		// The driver row comes from the driver itself rather than from values, so index is not
		// advanced for it.
		versionInfo.append(getDriverVersionInfo());

		versionInfo.append(lineSeparator);

		// The row labelled LIDAR is filled from the coarse_level tags at indexes 6-8.
		versionInfo.append(fillVersionNoPhaseValueAndStatus("LIDAR", ((Long)values[index+1]).longValue(), ((Long)values[index+2]).longValue(), 
				((Integer)values[index]).intValue()));
		index += 3;
		versionInfo.append(lineSeparator);
		versionInfo.append(fillVersionNoPhaseValueAndStatus("Math Processor Boot", ((Long)values[index+1]).longValue(), ((Long)values[index+2]).longValue(), 
				((Integer)values[index]).intValue()));

		index += 3;
		versionInfo.append(lineSeparator);
		// The MCU version has no status tag; treat it as valid
		versionInfo.append(fillVersionNoPhaseValueAndStatus("MCU", ((Long)values[index]).longValue(), ((Long)values[index+1]).longValue(), 
				0));	        
		// MCU used only two entries, so index moves from 12 to 14, the azimuth_encoder group.
		index += 2;
		versionInfo.append(lineSeparator);

		// The row labelled ServInt is filled from the azimuth_encoder tags at indexes 14-16.
		versionInfo.append(fillVersionNoPhaseValueAndStatus("ServInt", ((Long)values[index+1]).longValue(), ((Long)values[index+2]).longValue(), 
				((Integer)values[index]).intValue()));

		index += 3;
		versionInfo.append(lineSeparator);

		versionInfo.append(getTrackerAppVersionInfo());
		versionInfo.append(lineSeparator);


		// Determine what hardware is installed
		//  determine if an ADM is installed or not
		boolean isADMInstalled =  isHardwareSupported(
				new DataTag[] {new DataTagDouble("position_device.adm.switch_1to2_1")}).booleanValue();

		//  determine if an IFM is installed or not
		boolean isIFMInstalled =  !isHardwareSupported(
				new DataTag[] {new DataTagDouble("position_device.adm.raw.diff_wavelens"), new DataTagDouble("position_device.adm.raw.ref_wavelens")}).booleanValue();

		// Determine if the weather station or tower is installed
		boolean isWeatherInstalled = isHardwareSupported(
				new DataTag[] {new DataTagDouble("weather.device.air_pressure.compensation.data_sheet.t0.value")});
		// isHardwareSupported returns a Boolean, which is unboxed into these primitives; each
		// probe is a separate tracker read whose only result is success or failure.
		boolean isTowerInstalled = isHardwareSupported(
				new DataTag[] {new DataTagDouble("weather.device.air_pressure.compensation.senst1.value")});
		// When neither probe succeeds, the values -1, -1, -1 pass through
		// fillVersionNoPhaseValueAndStatus as follows. A nonzero status with bit 0x100 set writes
		// "1.0", and bit 0x1 makes the status "Error", so the row reads "Unknown, 1.0, , Error, ".
		if(!isWeatherInstalled && !isTowerInstalled){	

			versionInfo.append(fillVersionNoPhaseValueAndStatus("Unknown", -1L, -1L, -1));
		}
		else{

			// When both probes succeed, Weather wins; either label uses the air_pressure tags at
			// indexes 17-19.
			String type = "Tower";
			if(isWeatherInstalled)
				type = "Weather";
			versionInfo.append(fillVersionNoPhaseValueAndStatus(type, ((Long)values[index+1]).longValue(), ((Long)values[index+2]).longValue(), 
					((Integer)values[index]).intValue()));
		}
		// The index is advanced on both branches, so the Zenith row always reads indexes 20-22.
		index += 3;
		versionInfo.append(lineSeparator);
		versionInfo.append(fillVersionNoPhaseValueAndStatus("Zenith", ((Long)values[index+1]).longValue(), ((Long)values[index+2]).longValue(), 
				((Integer)values[index]).intValue()));
		index += 3;
		versionInfo.append(lineSeparator);

		versionInfo.append(lineSeparator);

		return versionInfo;
	}

	private String fillVersionNoPhaseValueAndStatus(String category, long rawVersionNo, long phase, int status)
	{
		String categoryWithTabs = category + ", ";
		String completeVersionInfo = null;
		
		if(status == 0)
		{
			String versionNumber = convertToVersionNumber(rawVersionNo);
			completeVersionInfo = categoryWithTabs + versionNumber + versionInfoSeparator;
			// convertToVersionNumber always yields at least seven characters (four numbers and
			// three dots), so the five-character prefix cannot go out of range.
			if(versionNumber.substring(0,5).compareTo("1.0.0") == 0)
				// don't include the phase
				completeVersionInfo = completeVersionInfo + versionInfoSeparator;
            else
            	completeVersionInfo = completeVersionInfo + convertToPhaseValue(phase) + versionInfoSeparator;
		}
		else if ((status & 0x100) != 0)
		{
			completeVersionInfo = categoryWithTabs + "1.0" + versionInfoSeparator + versionInfoSeparator;
		}
		else
		{
			completeVersionInfo = categoryWithTabs + versionInfoSeparator + versionInfoSeparator;
		}

		// add the status
		completeVersionInfo = completeVersionInfo + getStatusString(status) + versionInfoSeparator;

		return completeVersionInfo;
	}

	private String getDriverVersionInfo(){

		String firmwareVersion = "Driver";
		firmwareVersion += versionInfoSeparator;
		String separator = ".";
		VersionInfo vInfo = trk.version();
		firmwareVersion += vInfo.majorNumber();
		firmwareVersion += separator;
		firmwareVersion += vInfo.minorNumber();
		firmwareVersion += separator;
		firmwareVersion += vInfo.minorMinorNumber();
		firmwareVersion += separator;
		firmwareVersion += vInfo.buildNumber();
		firmwareVersion += versionInfoSeparator;

		String specialStr = vInfo.specialStr();

		if(specialStr.equals(""))
			firmwareVersion += convertToPhaseValue(0);
		else

			firmwareVersion += convertToPhaseValue(specialStr.charAt(0));

		firmwareVersion += versionInfoSeparator;
		firmwareVersion += "Valid"; 
		firmwareVersion += versionInfoSeparator;
		return firmwareVersion;
	}

	/**
	 * Same layout as the driver row, but the numbers and phase come from TrackerAppVersionInfo;
	 * the status column is always "Valid".
	 */
	private String getTrackerAppVersionInfo() throws TrackerException
	{
		String separator = ".";
		String firmwareVersion = "Tracker Applications";
		firmwareVersion += versionInfoSeparator;
		VersionInformation vInfo = TrackerAppVersionInfo.getVersionInfo();

		firmwareVersion += vInfo.majorNumber();
		firmwareVersion += separator;
		firmwareVersion += vInfo.minorNumber();
		firmwareVersion += separator;
		firmwareVersion += vInfo.minorMinorNumber();
		firmwareVersion += separator;
		firmwareVersion += vInfo.buildNumber();
		firmwareVersion += versionInfoSeparator;

		String specialStr = vInfo.specialStr();
		if(specialStr.equals(""))
			firmwareVersion += convertToPhaseValue(0);
		else
			firmwareVersion += convertToPhaseValue(specialStr.charAt(0));
		firmwareVersion += versionInfoSeparator;
		firmwareVersion += "Valid";
		firmwareVersion += versionInfoSeparator;
		return firmwareVersion;

	}

	/**
	 * The value is cast to int and compared with character codes, case-insensitively for letters.
	 * For example, 98 ('b') gives "B", 0 or '0' gives an empty phase, and 'C' gives "N/A".
	 */
	private String convertToPhaseValue(long rawPhaseValue)
	{
		String phaseValue = null;

		switch ((int)rawPhaseValue)
		{
		case 'A':
		case 'a':
			phaseValue = "A";
			break;
		case 'B':
		case 'b':
			phaseValue = "B";
			break;
		case 'V':
		case 'v':
		case '0':
		case ' ':
		case 0:
			phaseValue = "";
			break;
		case 'X':
		case 'x':
			phaseValue = "Development";
			break;
		default:
			phaseValue = "N/A";
		break;
		}
		return phaseValue;
	}

	private String convertToVersionNumber(long value)
	{
		String versionNumber = "";
		long mask = 0xFF;
		long high;
		long low;

		high = (value & (mask << 24)) >> 24;
		versionNumber = Long.toString( high ) + ".";
		high = (value & (mask << 16)) >> 16;
		versionNumber = versionNumber + Long.toString( high ) + ".";
		high = (value & (mask << 8)) >> 8;
		versionNumber = versionNumber + Long.toString( high ) + ".";
		low = value & mask;
		versionNumber = versionNumber + Long.toString( low );

		return versionNumber;
	}

	/**
	 * Treats a successful read of the given tags as proof the hardware exists; the values are
	 * discarded. Only TrackerException means "not supported"; any other exception propagates.
	 */
	private Boolean isHardwareSupported(DataTag[] dataTagArray){

		try{

			trk.readOneTimeData(dataTagArray);

		}catch(TrackerException e) {

			return new Boolean(false);

		}

		return new Boolean(true);

	}



	/**
	 * Reads the three weather values in one request, then seven case-temperature sensors in
	 * another; a failure of either read aborts the section with a TrackerException.
	 */
	private StringBuffer getTemperatureInformation() throws TrackerException{

		StringBuffer temperatureInformation = new StringBuffer(1000);
		int tCount = 1;
		DataTag tagArray[];
		Object values[];

		DataTag airTags[] = {new DataTagDouble("weather.current.air_temperature.value"),
				new DataTagDouble("weather.current.air_pressure.value"),
				new DataTagDouble("weather.current.humidity.value")};

		values = trk.readOneTimeData(airTags);

		double temps[] = new double[3];
		temps[0] = ((Double)values[0]).doubleValue();
		temps[1] = ((Double)values[1]).doubleValue();
		temps[2] = ((Double)values[2]).doubleValue();



		temperatureInformation.append(lineSeparator);
		temperatureInformation.append("Temperature Information");
		temperatureInformation.append(lineSeparator);
		temperatureInformation.append("------------------------------");
		temperatureInformation.append(lineSeparator);

		temperatureInformation.append("Current Air Temperature (\u00b0C): " +temps[0]);
		temperatureInformation.append(lineSeparator);

		temperatureInformation.append("Current Air Pressure (mm Hg): " +temps[1]);
		temperatureInformation.append(lineSeparator);

		// Multiplies the humidity by 100 to print a percentage, so a reading of 0.45 prints as
		// 45.0.
		temperatureInformation.append("Current Humidiy (%RH): " +temps[2] * 100);
		temperatureInformation.append(lineSeparator);
		temperatureInformation.append(lineSeparator);


		// Seven status/value pairs. The loop below depends on status sitting at even indexes and
		// the value right after it.
		tagArray = new DataTag[] {new DataTagUnsigned16("case_temperature.1.reading.status"),
				new DataTagDouble("case_temperature.1.reading.value"),
				new DataTagUnsigned16("case_temperature.2.reading.status"),
				new DataTagDouble("case_temperature.2.reading.value"),
				new DataTagUnsigned16("case_temperature.3.reading.status"),
				new DataTagDouble("case_temperature.3.reading.value"),
				new DataTagUnsigned16("case_temperature.4.reading.status"),
				new DataTagDouble("case_temperature.4.reading.value"),
				new DataTagUnsigned16("case_temperature.5.reading.status"),
				new DataTagDouble("case_temperature.5.reading.value"),
				new DataTagUnsigned16("case_temperature.6.reading.status"),
				new DataTagDouble("case_temperature.6.reading.value"),
				new DataTagUnsigned16("case_temperature.7.reading.status"),
				new DataTagDouble("case_temperature.7.reading.value") };

		values = trk.readOneTimeData(tagArray);

		int index = 0;
		// Each pass consumes two entries and numbers the sensors 1 to 7. The reading is printed
		// only for status 0; otherwise the status word is printed, for example 2 prints "Invalid".
		while (index < tagArray.length)
		{
			temperatureInformation.append("Internal Temperature Sensor " + (tCount++) + " : ");
			int status = ((Integer)values[index++]).intValue();

			if (status == 0)
			{
				temperatureInformation.append(((Double)values[index]).doubleValue());
			}
			else
				temperatureInformation.append(getStatusString(status));

			// Steps past the value even when it was not printed, keeping the pairs aligned.
			index++;

			temperatureInformation.append(lineSeparator);
		}

		temperatureInformation.append(lineSeparator);

		return temperatureInformation;

	}

	/**
	 * Reads the tracker's IP address from a tag, then fetches a diagnostic file over FTP and
	 * prints fields 1 and 3 of each semicolon-separated line. FTP failures are printed to standard
	 * error, and the section is still returned, possibly with only its heading.
	 */
	private StringBuffer getDeviceBusInformation() throws TrackerException{
		
		StringBuffer DevBusInfo = new StringBuffer(10000);
		DevBusInfo.append(lineSeparator);
		DevBusInfo.append("Device Bus Information");
		DevBusInfo.append(lineSeparator);
		DevBusInfo.append("----------------------------------");
		DevBusInfo.append(lineSeparator);
		String diagFilePath ="\\diagnose\\devicebus.dat";
		String deviceName = "factory";
		String password = "FTP_PASSWORD";

		Ftp ftp = null;
		DataTag tagArray[];


		tagArray = new DataTag[] {
				new DataTagUnsigned32("system.communications.ip_address.value")};
		
		// A TrackerException from this address read is not caught here and aborts the whole
		// report.
		String ipAddress = getIpAddress(trk.readOneTimeData(tagArray));
		
		
		ftp = new Ftp();
		try
		{
			ftp.connect(ipAddress, deviceName, password);
		}
		catch (FtpException ex)
		{
			// A null ftp makes the next block throw at once, so the transfer is skipped and the
			// finally block does no cleanup.
			ftp = null;
			ex.printStackTrace();
		}

		try
		{
			if (ftp == null)
			{
				throw new FtpException();
			}
			ftp.receiveStart(diagFilePath);
			Vector<String> devLines = new Vector<String>();
			
			// receiveLine returns null at the end of the file; that null is also stored in
			// devLines before the loop ends.
			for(String devLine = new String(); devLine != null;){
				devLine = ftp.receiveLine();
				devLines.add(devLine);
			}
			
			// Populate the deviceline array
			Object[] fileLines = devLines.toArray();
			String[] deviceLines = new String[fileLines.length];
			
			for(int i = 0; i < fileLines.length; i++)
				deviceLines[i] = (String)fileLines[i];

			String deviceLine = null;
			StringTokenizer stok = null;
			// Tokens beyond the seventh are ignored; only token 1 and token 3 are printed, for
			// example "a;b;c;d;e" prints "b-d". A line with only two tokens, such as "a;b", prints
			// "b-" with no line break after it.
			int numExpectedTokens = 7;

			int index = 0;
			// The last entry is the null that ended the transfer
			for(int j = 0; j <  deviceLines.length-1; j++){
				
				deviceLine = deviceLines[j];
				
				stok = new StringTokenizer(deviceLine, ";");
				if (stok != null && stok.countTokens() != 0)
				{
					int numberTokens = stok.countTokens();
					if (numberTokens > numExpectedTokens)
						numberTokens = numExpectedTokens;
						
					for(index = 0; index < numberTokens; index++){
						
						String token = stok.nextToken();
						if (token != null)
						{
							if(index == 1)
								DevBusInfo.append(token + "-");
							else if(index == 3)
								DevBusInfo.append(token + lineSeparator);
						}
							
						
					}
	
					
				}
				
			}
			
		}
		catch (FtpException ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			// Ends the receive and disconnects after both success and a failed transfer. Errors
			// during this cleanup are ignored so they cannot replace the section output.
			try
			{
				if (ftp != null)
				{
					ftp.receiveEnd();
					ftp.disconnect();
				}
			}
			catch (FtpException ex1)
			{
			}
		}
		
		DevBusInfo.append(lineSeparator);
		
		return DevBusInfo;	
	}
	private String getIpAddress(Object[] address)
	{
		long rawIpAddress = ((Long) address[0]).longValue();

		String IPAddress = "";

		byte bytes[] = new byte[4];
		int  uBytes[] = new int[bytes.length];
		String strBytes[] = new String[bytes.length];


		for(int i = 0; i < bytes.length; i++)
		{
			// Fills the array from the end, so the lowest byte of the value becomes the last
			// octet.
			bytes[bytes.length-1-i] = (byte)(rawIpAddress & 0xFF);
			rawIpAddress = rawIpAddress >> 8;
		}

		for(int j = 0; j < uBytes.length; j++)
		{
			// Java bytes are signed, so values above 127 come back negative; adding 256 restores
			// the 0-255 range, for example -56 becomes 200.
			uBytes[j] = bytes[j];
			if (uBytes[j] < 0)
				uBytes[j] = uBytes[j] + 256;
			strBytes[j] = Integer.toString(uBytes[j]);
		}
		IPAddress = strBytes[0] + "." + strBytes[1] + "." + strBytes[2] + "." + strBytes[3];

		return IPAddress;
	}
	
	/**
	 * Short form: only the status word, with no marker or details.
	 */
	private String getStatusString(int status) {
		return getStatusString(status, false, false);
	}


	private String getExpandedStatusString(int status) 
	{
		return getExpandedStatusString(status, false); 
	}


	/**
	 * Expanded form: the status word followed by the marker, and for error or invalid statuses
	 * also the detail flags.
	 */
	private String getExpandedStatusString(int status, boolean html) 
	{
		return getStatusString(status, true, html); 
	}

	/**
	 * Bits are tested in a fixed priority order, and the first set bit decides the word, so 0x41
	 * gives "Error" rather than "Manual". Only an exact 0 gives "Valid"; a value carrying only
	 * detail bits, such as 0x4, gives "Unknown".
	 */
	private String getStatusString(int status, boolean expand, boolean html) {

		// Check error
		if ((status & 0x1) != 0)
			return "Error" + (expand ? getOnlyExtraStatusInfo(status, html) : ""); 

		// Check invalid
		if ((status & 0x2) != 0) 
			return "Invalid" + (expand ? getOnlyExtraStatusInfo(status, html) : ""); 

		// Check manual
		if ((status & 0x40) != 0) 
			return "Manual" + (expand ? STATUS_EXPANSION_SEPERATOR : ""); 

		// Check default
		if ((status & 0x100) != 0) 
			return "Default" + (expand ? STATUS_EXPANSION_SEPERATOR : ""); 

		// Check disabled
		if ((status & 0x80) != 0) 
			return "Disabled" + (expand ? STATUS_EXPANSION_SEPERATOR : ""); 

		// Check valid (only when all status bits cleared)
		if (status == 0) 
			return "Valid" + (expand ? STATUS_EXPANSION_SEPERATOR : ""); 

		return "Unknown" + (expand ? STATUS_EXPANSION_SEPERATOR : "");
	}



	/**
	 * Starts with the marker (plus "<html>" in html mode) and appends each set detail flag
	 * followed by ";" or "<br>". The trailing 1 or 4 characters are then cut off. For example, 0x5
	 * gives the marker followed by "Hardware_error".
	 */
	private String getOnlyExtraStatusInfo(int status, boolean html)
	{
		String nullResult = STATUS_EXPANSION_SEPERATOR;
		String eol = ";";
		if (html)
		{
			nullResult += "<html>";
			eol = "<br>";
		}
		StringBuffer extraInfo = new StringBuffer(200);
		String result = "";
		extraInfo.append(nullResult);

		// Check hardware error
		if ((status & 0x4) != 0) 
			extraInfo.append("Hardware_error" + eol); 

		// Check hardware invalid
		if ((status & 0x8) != 0) 
			extraInfo.append("Hardware_invalid" + eol); 

		// Check not compensated
		if ((status & 0x10) != 0) 
			extraInfo.append("Not_compensated" + eol); 

		// Check not initialized
		if ((status & 0x20) != 0) 
			extraInfo.append("Not_initialized" + eol); 

		// Check support data error
		if ((status & 0x400) != 0) 
			extraInfo.append("Support_data_error" + eol); 

		// Check support data invalid
		if ((status & 0x200) != 0) 
			extraInfo.append("Support_data_invalid" + eol);

		result = extraInfo.toString();

		// check string
		if (result.equals(nullResult))
		{
			// When no detail bit is set, only the plain marker is returned, without the html
			// prefix.
			return (STATUS_EXPANSION_SEPERATOR);
		}
		else if (html)
		{
			return result.substring(0, result.length() - 4); 
		}
		else
		{
			return (result.substring(0, result.length() - 1));
		}
	}

	/**
	 * Reads both encoder value/status pairs in one request and prints each as "label : value,
	 * status".
	 */
	private StringBuffer getEncoderInformation() throws TrackerException{

		StringBuffer encoderInformation = new StringBuffer(1000);

		DataTag tagArray[] = {
				new DataTagDouble("position_device.azimuth_encoder.reading.value"),
				new DataTagUnsigned16("position_device.azimuth_encoder.reading.status"),
				new DataTagDouble("position_device.zenith_encoder.reading.value"),
				new DataTagUnsigned16("position_device.zenith_encoder.reading.status")};

		Object values[] = trk.readOneTimeData(tagArray);


		encoderInformation.append(lineSeparator);
		encoderInformation.append("Encoder Information");
		encoderInformation.append(lineSeparator);
		encoderInformation.append("----------------------");
		encoderInformation.append(lineSeparator);
		encoderInformation.append("Az Motor : "+((Double)values[0]).doubleValue());
		encoderInformation.append(versionInfoSeparator);
		encoderInformation.append(getStatusString(((Integer)values[1]).intValue()));
		encoderInformation.append(lineSeparator);
		
		encoderInformation.append("Ze Motor : "+((Double)values[2]).doubleValue());
		encoderInformation.append(versionInfoSeparator);
		encoderInformation.append(getStatusString(((Integer)values[3]).intValue()));
		encoderInformation.append(lineSeparator);
		encoderInformation.append(lineSeparator);

		return encoderInformation;
	}

	/**
	 * Prints PSD gain, an optional gain adjustment, the auto-gain settings and two intensity
	 * tests. The tests send move commands to the tracker, so calling this section changes the
	 * tracker's state.
	 */
	private StringBuffer getPSDInformation() throws TrackerException {

		StringBuffer psdInformation = new StringBuffer(1000);

		DataTag tagArray[] = {
				new DataTagDouble("position_device.psd.gain.value"),
				new DataTagUnsigned16("position_device.psd.gain.status"),
				new DataTagUnsigned32("system.auto_gain_adjust.enable.value"),
				new DataTagDouble("system.auto_gain_adjust.intensity_level.value")};

		Object values[] = trk.readOneTimeData(tagArray);

		int index = 0;

		psdInformation.append(lineSeparator);
		psdInformation.append("PSD Information");
		psdInformation.append(lineSeparator);
		psdInformation.append("----------------------");
		psdInformation.append(lineSeparator);
		// index follows the tag order: gain value, gain status, auto-gain enable, intensity level.
		psdInformation.append("PSD Gain : "+((Double)values[index++]).doubleValue());
		psdInformation.append(versionInfoSeparator);
		psdInformation.append(getStatusString(((Integer)values[index++]).intValue()));
		psdInformation.append(lineSeparator);
		
		// The gain adjustment is skipped when the tracker does not provide it
		try
		{
			DataTag tagArray1[] = {
					new DataTagDouble("position_device.psd.gain_adjustment.value"),
					new DataTagUnsigned16("position_device.psd.gain_adjustment.status")};

			// Reading these tags in a separate request means their absence does not lose the
			// values already read above.
			Object values1[] = trk.readOneTimeData(tagArray1);
			psdInformation.append("PSD Gain Adjustment : "+((Double)values1[0]).doubleValue());
			psdInformation.append(versionInfoSeparator);
			psdInformation.append(getStatusString(((Integer)values1[1]).intValue()));

			psdInformation.append(lineSeparator);
		}
		catch (TrackerException ex)
		{}


		// The enable flag prints "Off" for 0 and "On" for 1; any other value prints "Unknown".
		long autoGainEnable = ((Long) values[index++]).longValue();

		String disabled = "Unknown";

		if(autoGainEnable == 0)
			disabled = "Off";
		else if(autoGainEnable == 1)
			disabled = "On";

		psdInformation.append("PSD Auto Gain Adjust Enabled : "+disabled);
		psdInformation.append(lineSeparator);
		psdInformation.append("PSD Auto Gain Adjust Intensity Level : "+((Double)values[index++]).doubleValue());
		psdInformation.append(lineSeparator);
		psdInformation.append(lineSeparator);

		psdInformation.append("Mirror Intensity: ");
		try
		{
			// The move must finish before the intensity is read, so the reading reflects the new
			// position. A failure of either the command or the read prints the error text instead,
			// and the section continues.
			trk.command("move embedded_mirror", 30000);

			psdInformation.append(getPSDIntensity());
		}
		catch (TrackerException ex) { psdInformation.append("ERROR PERFORMING THE TEST"); }

		psdInformation.append(lineSeparator);
		
		psdInformation.append("Retro Intensity: ");
		try
		{
			// When both tests succeed, the cube move is the last command this report sends.
			trk.command("move embedded_cube", 30000);

			psdInformation.append(getPSDIntensity());
		}
		catch (TrackerException ex) { psdInformation.append("ERROR PERFORMING THE TEST"); }

		psdInformation.append(lineSeparator);
		
		return psdInformation;
	}
	/**
	 * A single-tag read of the current PSD intensity; a TrackerException propagates to the caller,
	 * which prints the error text.
	 */
	private double getPSDIntensity() throws TrackerException {
		
		DataTag tagArray[];
		Object values[];

		tagArray = new DataTag[] {
				new DataTagDouble("position_device.psd.reading.intensity.value")};
		values = trk.readOneTimeData(tagArray);
		
		
		return ((Double)values[0]).doubleValue();
	}
	
	/**
	 * Maps the laser-control state codes 0 to 4 to text; any other value prints "Unknown".
	 */
	private StringBuffer getLaserInformation() throws TrackerException{

		StringBuffer laserInformation = new StringBuffer(1000);

		laserInformation.append(lineSeparator);
		laserInformation.append("Laser Information");
		laserInformation.append(lineSeparator);
		laserInformation.append("----------------------");
		laserInformation.append(lineSeparator);


		DataTag tagArray[] = {
				new DataTagUnsigned32("position_device.interferometer.laser_control.state")};

		Object values[] = trk.readOneTimeData(tagArray);

		long laserState = ((Long) values[0]).longValue();

		String state = "Unknown";

		if(laserState == 1)
		{
			state = "On unlocked";
		}
		else if(laserState == 2)
		{
			state = "On locked";
		}
		else if(laserState == 3)
		{
			state = "Manual";
		}
		else if(laserState == 4)
		{
			state = "Error";
		}
		else if(laserState == 0)
		{
			state = "Off";
		}

		laserInformation.append("Laser State: "+state);
		laserInformation.append(lineSeparator);
		laserInformation.append(lineSeparator);

		return laserInformation;

	}

}

package smx.tracker.appskeystone.utility;

import smx.tracker.DataTag;
import smx.tracker.DataTagDouble;
import smx.tracker.DataTagUnsigned16;
import smx.tracker.Tracker;
import smx.tracker.TrackerException;

/**
 * Used to retrieve performance parameters for the currently connected tracker. Works in conjunction with AppsKeystone to supply performances
 * specifications to each of the panels.
 */
public class TrackerPerformanceParameters
{
    // Used to determine if an application is running in factory mode
    public static boolean factoryAccess = false;

    /**
     * Indexes into the V1, V2 and V3 tables, parameters and both tag arrays. All of these must
     * keep the same order. TOTAL_SPECS, 17, is the entry count.
     */
    static final int ADM_OFFSET = 0;

    static final int ADM_SCALE = 1;

    static final int ADM_GUARD_BAND = 2;

    static final int IFM_OFFSET = 3;

    static final int IFM_SCALE = 4;

    static final int IFM_GUARD_BAND = 5;

    static final int TRANSVERSE_OFFSET = 6;

    static final int TRANSVERSE_SCALE = 7;

    static final int TRANSVERSE_GUARD_BAND = 8;

    static final int LEVEL_OFFSET = 9;

    static final int LEVEL_GUARD_BAND = 10;

    static final int R0_COMP_MPE = 11;

    static final int R0_CAL_MPE = 12;

    static final int R0_GUARD_BAND = 13;

    static final int AXOF_MPE = 14;

    static final int AXOF_GUARD_BAND = 15;

    static final int PTGIT_BEFORE_RETRACE_MPE = 16;

    static final int TOTAL_SPECS = 17;

    /**
     * 17 entries in index order. Guard bands are fractions that calculateMPE uses as (1 - band),
     * so 0.15 scales the result to 0.85 of itself.
     */
    static double[] V1_TRACKER_PARAMETERS =
    { 4.0e-5, 2.2e-6, 0.15, 2.0e-5, 1.6e-6, 0.15, 3.5e-5, 7.0e-6, 0.0, 9.7e-6, 0.0, 1.25e-5, 0.0, 0.15, 7.5e-6, 0.15, 6.0e-5 };
    static double[] V2_TRACKER_PARAMETERS =
    { 2.0e-5, 8.0e-7, 0.15, 4.0e-6, 8.0e-7, 0.15, 3.6e-5, 6.0e-6, 0.0, 9.7e-6, 0.0, 1.25e-5, 2.0e-5, 0.15, 7.5e-6, 0.15, 6.0e-5 };
    static double[] V3_TRACKER_PARAMETERS =
    { 1.6e-5, 8.0e-7, 0.2, 4.0e-6, 8.0e-7, 0.2, 1.6e-5, 4.6e-6, 0.2, 9.7e-6, 0.0, 1.6e-5, 1.6e-5, 0.15, 7.5e-6, 0.15, 5.0e-5 };

    // Whether the status of all performance parameters was consistent
    public static boolean performanceParameterState = false;

    // Instance to static class
    static TrackerPerformanceParameters pp = null;

    // Initial value of status
    static boolean statusState = true;

    // First status value retreived
    static int firstStatus = 0;

    // Traker parameters
    static double[] parameters = V1_TRACKER_PARAMETERS; // default

    // Tags for performance status
    static DataTag[] performanceParameterStatusTags =
    { new DataTagUnsigned16("system.spec.adm.offset.status"), // 0
	    new DataTagUnsigned16("system.spec.adm.scale.status"), // 1
	    new DataTagUnsigned16("system.spec.adm.guard_band.status"), // 2
	    new DataTagUnsigned16("system.spec.ifm.offset.status"), // 3
	    new DataTagUnsigned16("system.spec.ifm.scale.status"), // 4
	    new DataTagUnsigned16("system.spec.ifm.guard_band.status"), // 5
	    new DataTagUnsigned16("system.spec.transverse.offset.status"), // 6
	    new DataTagUnsigned16("system.spec.transverse.scale.status"), // 7
	    new DataTagUnsigned16("system.spec.transverse.guard_band.status"), // 8
	    new DataTagUnsigned16("system.spec.level.offset.status"), // 9
	    new DataTagUnsigned16("system.spec.level.guard_band.status"), // 10
	    new DataTagUnsigned16("system.spec.R0.comp_mpe.status"), // 11
	    new DataTagUnsigned16("system.spec.R0.cal_mpe.status"), // 12
	    new DataTagUnsigned16("system.spec.R0.guard_band.status"), // 13
	    new DataTagUnsigned16("system.spec.axof.comp_mpe.status"), // 14
	    new DataTagUnsigned16("system.spec.axof.guard_band.status"), // 15
	    new DataTagUnsigned16("system.spec.ptg_it.before_retrace.comp_mpe.status") // 16
    };
    // Tags for performance specifications
    static DataTag[] performanceParameterSpecTags =
    { new DataTagDouble("system.spec.adm.offset.value"), // 0
	    new DataTagDouble("system.spec.adm.scale.value"), // 1
	    new DataTagDouble("system.spec.adm.guard_band.value"), // 2
	    new DataTagDouble("system.spec.ifm.offset.value"), // 3
	    new DataTagDouble("system.spec.ifm.scale.value"), // 4
	    new DataTagDouble("system.spec.ifm.guard_band.value"), // 5
	    new DataTagDouble("system.spec.transverse.offset.value"), // 6
	    new DataTagDouble("system.spec.transverse.scale.value"), // 7
	    new DataTagDouble("system.spec.transverse.guard_band.value"), // 8
	    new DataTagDouble("system.spec.level.offset.value"), // 9
	    new DataTagDouble("system.spec.level.guard_band.value"), // 10
	    new DataTagDouble("system.spec.R0.comp_mpe.value"), // 11
	    new DataTagDouble("system.spec.R0.cal_mpe.value"), // 12
	    new DataTagDouble("system.spec.R0.guard_band.value"), // 13
	    new DataTagDouble("system.spec.axof.comp_mpe.value"), // 14
	    new DataTagDouble("system.spec.axof.guard_band.value"), // 15
	    new DataTagDouble("system.spec.ptg_it.before_retrace.comp_mpe.value") // 16
    };

    /**
     * get performance specifcation status tags
     * 
     * @return status tags
     */
    public static DataTag[] getPerformanceParametersStatusTags()
    {
	// Returns the shared static array itself, so changing its elements changes them for every
	// caller.
	return performanceParameterStatusTags;
    }

    /**
     * get performance specifcation spec tags
     * 
     * @return spec tags
     */
    public static DataTag[] getPerformanceParametersSpecTags()
    {
	return performanceParameterSpecTags;
    }

    /**
     * get performance parameters status tags except factory only parameters
     * 
     * @return status tags
     */
    public static DataTag[] getUserPerformanceParametersStatusTags()
    {
	// Copies only the first 16 status tags, leaving out index 16, the ptg_it before-retrace tag.
	// The 16 depends on that tag staying last.
	DataTag[] allParameters = new DataTag[16];
	for (int i = 0; i < 16; i++)
	{
	    allParameters[i] = performanceParameterStatusTags[i];
	}
	return allParameters;
    }

    /**
     * get all performance status and specification tags
     * 
     * @return performance tags
     */
    public static DataTag[] getPerformanceParametersAllTags()
    {
	// Interleaves the two arrays as spec0, status0, spec1, status1 and so on, giving 34 tags. It
	// assumes both arrays have the same length.
	DataTag[] statusTags = getPerformanceParametersStatusTags();
	DataTag[] specTags = getPerformanceParametersSpecTags();
	int length = statusTags.length + specTags.length;
	DataTag[] tempTags = new DataTag[length];
	int locationCount = 0;
	for (int i = 0; i < (length / 2); i++)
	{
	    tempTags[locationCount++] = specTags[i];
	    tempTags[locationCount++] = statusTags[i];
	}
	return tempTags;
    }

    /**
     * get V1 tracker specifications
     * 
     * @return V1 spec array
     */
    public static double[] getV1PerformanceParameters()
    {
	return V1_TRACKER_PARAMETERS;
    }

    /**
     * get V2 tracker specifications
     * 
     * @return V2 spec array
     */
    public static double[] getV2PerformanceParameters()
    {
	return V2_TRACKER_PARAMETERS;
    }

    /**
     * get V3 tracker specifications
     * 
     * @return V3 spec array
     */
    public static double[] getV3PerformanceParameters()
    {
	return V3_TRACKER_PARAMETERS;
    }

    /**
     * get transverse mpe at given distance
     * 
     * @param distance
     *            distance to calculate mpe at
     * @return mpe value at given distance
     */
    public static double transverseMPE(double distance)
    {
	return transverseMPE(distance, false);
    }

    /**
     * get transverse mpe at given distance
     * 
     * @param distance
     *            distance to calculate mpe at
     * @param forceNonGuardBand
     *            to force calculation not to include guard band
     * @return mpe value at given distance
     */
    public static double transverseMPE(double distance, boolean forceNonGuardBand)
    {
	return calculateMPE(parameters[TRANSVERSE_OFFSET], parameters[TRANSVERSE_SCALE], parameters[TRANSVERSE_GUARD_BAND], distance,
		forceNonGuardBand);
    }

    /**
     * get adm mpe at given distance
     * 
     * @param distance
     *            distance to calculate mpe at
     * @return mpe value at given distance
     */
    public static double admMPE(double distance)
    {
	return admMPE(distance, false);
    }

    /**
     * get adm mpe at given distance
     * 
     * @param distance
     *            distance to calculate mpe at
     * @param forceNonGuardBand
     *            to force calculation not to include guard band
     * @return mpe value at given distance
     */
    public static double admMPE(double distance, boolean forceNonGuardBand)
    {
	return calculateMPE(parameters[ADM_OFFSET], parameters[ADM_SCALE], parameters[ADM_GUARD_BAND], distance, forceNonGuardBand);
    }

    /**
     * get ifm mpe at given distance
     * 
     * @param distance
     *            distance to calculate mpe at
     * @return mpe value at given distance
     */
    public static double ifmMPE(double distance)
    {
	return ifmMPE(distance, false);
    }

    /**
     * get ifm mpe at given distance
     * 
     * @param distance
     *            distance to calculate mpe at
     * @param forceNonGuardBand
     *            to force calculation not to include guard band
     * @return mpe value at given distance
     */
    public static double ifmMPE(double distance, boolean forceNonGuardBand)
    {
	return calculateMPE(parameters[IFM_OFFSET], parameters[IFM_SCALE], parameters[IFM_GUARD_BAND], distance, forceNonGuardBand);
    }

    /**
     * calculate mpe value for given set of parameters
     * 
     * @param offset
     *            offset value
     * @param scale
     *            scale value
     * @param guard_band
     *            guard band value
     * @param distance
     *            to calculate mpe at
     * @param forceNonGuardBand
     *            to force calculation not to inclue guard band
     * @return mpe value at given distance
     */
    private static double calculateMPE(double offset, double scale, double guard_band, double distance, boolean forceNonGuardBand)
    {
	// Example using V1 IFM values: 2.0e-5 + 1.6e-6 * 10 = 3.6e-5. In factory mode the guard band
	// of 0.15 brings this to 3.06e-5. The band is applied only when factoryAccess is true and
	// forceNonGuardBand is false.
	double result = offset + (scale * distance);
	// if in factory mode and not forcing non guard band then include
	// guard band
	if (factoryAccess && !forceNonGuardBand)
	{
	    result = result * (1 - guard_band);
	}
	return result;
    }

    /**
     * @return r0 fs bs mpe value
     */
    public static double r0FsBsMPE()
    {
	// Twice AXOF_MPE, with no guard band and no distance term.
	return 2 * parameters[AXOF_MPE];
    }

    /**
     * @return r0 in out mpe value
     */
    public static double r0InOutMPE()
    {
	// Scale and distance are 0, so only 2 * R0_COMP_MPE remains. For V1 that is 2.5e-5, or
	// 2.125e-5 after the factory guard band.
	return calculateMPE(2 * parameters[R0_COMP_MPE], 0, parameters[R0_GUARD_BAND], 0, false);
    }

    /**
     * @return r0 calibration mpe value
     */
    public static double r0CalMPE()
    {
	// Returned as stored. This is 0.0 in the V1 table unless the tracker's values have been read.
	return parameters[R0_CAL_MPE];
    }

    /**
     * @return level mpe value
     */
    public static double levelMPE()
    {
	// Offset only. The level guard band is 0.0 in all three tables unless it is read from the
	// tracker.
	return calculateMPE(parameters[LEVEL_OFFSET], 0, parameters[LEVEL_GUARD_BAND], 0, false);
    }

    /**
     * get two face transverse mpe value
     * 
     * @param distance
     *            to calculate mpe at
     * @return two face mpe value at specified distance
     */
    public static double twoFaceMPE(double distance)
    {
	return twoFaceMPE(distance, false);
    }

    /**
     * get two face transverse mpe value
     * 
     * @param distance
     *            to calculate mpe at
     * @param forceNonGuardBand
     *            to force calculation not to include guard band
     * @return two face mpe value at specified distance
     */
    public static double twoFaceMPE(double distance, boolean forceNonGuardBand)
    {

	// Double the transverse MPE, so a guard band applied there is included here.
	return 2 * transverseMPE(distance, forceNonGuardBand);
    }

    /**
     * @return ptg_it before retrace mpe value
     */
    public static double ptgItBeforeRetraceMPE()
    {
	return parameters[PTGIT_BEFORE_RETRACE_MPE];
    }

    /**
     * Intialize the status flags for the performance parameters. This must be done on the first connect to the tracker.
     * 
     * @param tracker
     * @throws TrackerException
     */
    public static void initPerformanceParameters(Tracker tracker) throws TrackerException
    {
	// Must be set before the checks below. It widens the status check to all 17 tags and turns on
	// guard bands in calculateMPE.
	factoryAccess = tracker.factoryPrivilege();
	// Each tracker is judged on its own statuses and starts from a fresh copy of the built-in table.
	statusState = true;
	parameters = V1_TRACKER_PARAMETERS.clone();
	// get the status for all the parameters and look at if set or not
	// if invalid status then stop checking the rest and don't get the
	// values
	Object[] vals = tracker.readOneTimeData(TrackerPerformanceParameters.getPerformanceParametersStatusTags());
	int cc = 0;
	// The first tag's status is the reference that every other status must match. The cast assumes
	// the unsigned 16-bit tags come back as Integer.
	firstStatus = ((Integer) vals[cc++]).intValue();
	// look for consistent status from start; non-factory users only check the user parameters
	for (int i = cc; i < vals.length && (factoryAccess || i < 16); i++)
	{
	    // Non-factory users stop at index 15, so the factory-only tag cannot make their statuses
	    // inconsistent.
	    if (((Integer) vals[i]).intValue() != firstStatus)
	    {
		statusState = false;
		break;
	    }
	}

	performanceParameterState = statusState;
	// Values are read only when all checked statuses agree and equal 0. Otherwise the built-in
	// table stays in use.
	if (statusState && firstStatus == 0)
	{ // first status was valid so all must be valid so get data
	    vals = tracker.readOneTimeData(TrackerPerformanceParameters.getPerformanceParametersSpecTags());
	    // A null result leaves the current table unchanged.
	    if (vals != null)
	    {
		for (int i = 0; i < TrackerPerformanceParameters.TOTAL_SPECS; i++)
		{
		    // parameters is a copy of V1_TRACKER_PARAMETERS here, so the built-in table is kept.
		    parameters[i] = ((Double) vals[i]).doubleValue();
		}
	    }
	}
    }
}

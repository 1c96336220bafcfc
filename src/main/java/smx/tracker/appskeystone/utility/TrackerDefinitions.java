package smx.tracker.appskeystone.utility;

/**
 * Contains definitions for various tracker states and settings. These settings are used extensively by AppsKeystone.
 */

public class TrackerDefinitions
{

    /**
     * Values 0 to 2 are separate states. CANNOT_DETERMINE_STABILITY is not the same as NOT_STABLE,
     * so check for it on its own.
     */
    public class InternalTemperatureStability
    {
	// Temperature not stable
	public final static int NOT_STABLE = 0;

	// Temperature stable
	public final static int STABLE = 1;

	// Cannot determine stability (laser must be on and tracker must be
	// homed)
	public final static int CANNOT_DETERMINE_STABILITY = 2;

    }

    /**
     * Values are 0, 2 and 4, not consecutive. Compare them for equality rather than using them as
     * array indexes or counting through them.
     */
    public class PointBeamState
    {
	// Point beam off
	public static final int OFF = 0;

	// Point beam on
	public static final int ON = 2;

	// Point beam error
	public static final int ERROR = 4;

    }

    /**
     * MANUAL differs from ON_UNLOCKED and ON_LOCKED, since motor errors can turn it off.
     */
    public class ControlState
    {
	// Control loop off
	public static final int OFF = 0;

	// Control loop on, target is unlocked
	public static final int ON_UNLOCKED = 1;

	// Control loop on, target is locked
	public static final int ON_LOCKED = 2;

	// Control loop set manual, can be turned off by motor errors
	public static final int MANUAL = 3;

	// Control loop has an error
	public static final int ERROR = 4;

    }

    /**
     * Each value is a distinct power of two, so a status word can hold several at once. Set them
     * with bitwise OR and test them with AND. For example, 2 | 16 = 18 means inaccurate and not
     * compensated, and 0 means no bit is set.
     */
    public class StatusBits
    {
	// Tracker error condition
	public final static int DATA_ERROR = 1;

	// Warning condition
	public final static int DATA_INACCURATE = 2;

	// Hardware is malfunctioning
	public final static int DATA_HARDWARE_ERROR = 4;

	// Hardware is inaccurate
	public final static int DATA_HARDWARE_INACCURATE = 8;

	// Needs compensation that hasn't been performed
	public final static int DATA_NOT_COMPENSATED = 16;

	// Data has not been set
	public final static int DATA_NOT_INITIALIZED = 32;

	// Manually supplied data
	public final static int DATA_MANUAL = 64;

	// An uncompensated data was set to 0
	public final static int DATA_DISABLED = 128;

	// A compensated data was set to a default condition
	public final static int DATA_DEFAULT = 256;

	// Supporting data is inaccurate
	public final static int DATA_SUPPORTING_DATA_INACCURATE = 512;

	// Supporting data has errors
	public final static int DATA_SUPPORTING_DATA_ERROR = 1024;

	// Data not configured
	public final static int DATA_NOT_CONFIGURED = 2048;

	// The tracker has not confirmed that adaptive sampling has been
	// turned off
	// AppsKeystone does some checking depending on adaptive sampling
	public final static int DATA_ADAPTIVE_SAMPLING_INVALID = 4096;

    }

    public class InputSelect
    {
	public final static int NO_SELECTION = 0;

	public final static int HARDWARE_INPUT = 1;

	public final static int MANUAL_INPUT = 2;

    }

    /**
     * NONE skips alarm checks even when thresholds exist. The other three choose which threshold
     * comparison applies.
     */
    public class AlarmSelect
    {

	// No alarm check will be performed (even if thresholds are set)
	public final static int NONE = 0;

	// Alarms to be based on deviation from nominal
	public final static int DEVIATION = 1;

	// Alarms to be based on exceeding high value
	public final static int HIGH = 2;

	// Alarms to be based on exceeding low value
	public final static int LOW = 3;

    }

    /**
     * Codes run from 0 to 8 and overlap in binary, for example 3 and 5. They are single states to
     * compare for equality, not flags to combine.
     */
    public class MotorState
    {
	public static final int OFF = 0;

	public static final int ON = 1;

	public static final int FULL_MANUAL_CONTROL = 2;

	public static final int TORQUE_MANUAL_CONTROL = 3;

	public static final int FAILED = 4;

	public static final int NEVER_INITIALIZED = 5;

	public static final int FULL_MANUAL_FAILED = 6;

	public static final int FULL_MANUAL_NEVER_INITIALIZED = 7;

	public static final int INITIALIZING = 8;

    }

    /**
     * ON is 0 and OFF is 1, the reverse of AlarmOutput and the other on/off classes. Do not treat
     * these as a boolean.
     */
    public class TrackingMode
    {
	// Tracking on
	public static final int ON = 0;

	// Tracking off
	public static final int OFF = 1;

    } // end class TrackingMode

    public class FBSightMode
    {
	// Fore Sight
	public static final int FRONTSIGHT = 0;

	// Back Sight
	public static final int BACKSIGHT = 1;

    } // end class FBSightMode

    public class TypeOfTarget
    {
	// SMR_3_2
	public static final int SMR_3_2 = 0;

	// MIRROR
	public static final int MIRROR = 1;

	// SMR_1_2
	public static final int SMR_1_2 = 2;

	// SMR_7_8
	public static final int SMR_7_8 = 3;

	// User Specified
	public static final int SMR_USER = 4;

	// Windowed SMR_3_2
	public static final int SMR_3_2_WINDOWED = 5;

    } // end class TypeOfTarget

    public class DistanceMeasureMode
    {
	// Use a user-specified distance
	public static final int USER_SPECIFIED = 0;

	// Use only the IFM to measure distance
	public static final int IFM_ONLY = 1;

	// Use the IFM to set the ADM and then measure using the ADM
	public static final int IFM_SET_BY_ADM = 2;

	// Use only the ADM to measure for high accuracy
	public static final int ADM_ONLY = 3;

    } // end class DistanceMeasureMode

    public class TargetState
    {
	// No target present
	public static final int NO_TARGET = 0;

	// The beampath is not clear and only marginal data is available - very
	// poor accuracy
	public static final int MARGINAL_TARGET = 1;

	// Target present
	public static final int TARGET_PRESENT = 2;

    } // end class TargetState

    public class TempSensorType
    {
	// No temperature sensing device installed
	public static final int NONE = 0;

	// Air temperature sensing device installed
	public static final int AIR = 1;

	// Material temperature sensing device installed
	public static final int MATERIAL = 2;

    } // end class TempSensorType

    /**
     * Six orientations, 0 to 5, each named by which axis points up or down.
     */
    public class TrackerOrientation
    {
	// Ball down; base note up
	public static final int Z_UP = 0;

	// Ball down; base note down
	public static final int Z_DOWN = 1;

	// Ball down; motor board down
	public static final int Y_UP = 2;

	// Ball down; motor board right
	public static final int Y_DOWN = 3;

	// Ball down; decoder board right
	public static final int X_DOWN = 4;

	// Ball down; decoder board left
	public static final int X_UP = 5;

    } // end class TrackerOrientation

    /**
     * Codes 0 to 4 are the basic states. Codes 5 to 16 are the mode and stage, forced and error
     * variants for modes 1 to 3. They are separate codes, not flags.
     */
    public class ADMState
    {
	// ADM is initializing, has initialized and is in the FINE mode, or
	// is forcing the FINE mode and currently in the FINE mode but not
	// locked.
	public static final int FINE = 0;

	// ADM is in the COARSE mode and locking to the target, or is forcing
	// the COARSE mode and currently in the COARSE mode but not locked
	public static final int COARSE = 1;

	// ADM initialization failed after three attempts; forcing the FINE
	// mode so that it has something to try to lock to but it will not be
	// able to
	public static final int FORCED_FINE = 2;

	// ADM initialization failed after three attempts; forcing the COARSE
	// mode so that it has something to try to lock to but it will not be
	// able to
	public static final int FORCED_COARSE = 3;

	// The 32/65 burst measurement in the ADM has not been completed
	public static final int ERROR = 4;

	// ADM mode 1, stage 1
	public static final int ADM_STATE_MODE_1_STAGE_1 = 5;

	// ADM mode 2, stage 1
	public static final int ADM_STATE_MODE_2_STAGE_1 = 6;

	// ADM mode 3, stage 1
	public static final int ADM_STATE_MODE_3_STAGE_1 = 7;

	// ADM mode 1, stage 2
	public static final int ADM_STATE_MODE_1_STAGE_2 = 8;

	// ADM mode 2, stage 2
	public static final int ADM_STATE_MODE_2_STAGE_2 = 9;

	// ADM mode 3, stage 2
	public static final int ADM_STATE_MODE_3_STAGE_2 = 10;

	// Forced ADM mode 1
	public static final int ADM_STATE_FORCED_MODE_1 = 11;

	// Forced ADM mode 2
	public static final int ADM_STATE_FORCED_MODE_2 = 12;

	// Forced ADM mode 3
	public static final int ADM_STATE_FORCED_MODE_3 = 13;

	// Error in ADM mode 1
	public static final int ADM_STATE_ERROR_MODE_1 = 14;

	// Error in ADM mode 2
	public static final int ADM_STATE_ERROR_MODE_2 = 15;

	// Error in ADM mode 3
	public static final int ADM_STATE_ERROR_MODE_3 = 16;

    } // end class ADMState

    /**
     * PEAK is 0 and COLINEAR is 1. The comments call these peak seeking and null seeking.
     */
    public class ADM_ALIGNMENT
    {
	// Peak seeking
	public static final int PEAK = 0;

	// Null seeking
	public static final int COLINEAR = 1;
    }

    /**
     * Each value is a single bit, so types can be tested with a bitwise AND. ADM | ADVANTAGE, for
     * example, gives 10.
     */
    public class TRACKER_TYPE
    {
	// Interferometer Measurement
	public static final int IFM = 1;

	// Absolute Distance Measurement
	public static final int ADM = 2;

	// No Fine Level
	public static final int NO_FINE_LEVEL = 4;

	// Tracker based on Advantage platform
	public static final int ADVANTAGE = 8;

	// Axis-THREE(X) Tracker
	public static final int X = 16;

	// Camera
	public static final int CAMERA = 32;
    } // end class Tracker Type

    /**
     * These are progress states of a warm-up. SmartWarmUpState below is only its on/off setting.
     */
    public class SMART_WARMUP_STATE
    {
	// Smart warm up not available/not defined
	public static final int DEFAULT = 0;

	// Smart warm up in progress
	public static final int IN_PROGRESS = 1;

	// Smart warm up finished
	public static final int DONE = 2;

	// Smart warm up aborted
	public static final int TERMINATE = 3;

	// Internal Error in Smart Warm-Up Algorithm
	public static final int ERROR = 4;
    }

    /**
     * In this and the following on/off classes, OFF or DISABLE is always 0 and ON or ENABLE is
     * always 1.
     */
    public class AlarmOutput
    {
	public static final int OFF = 0;

	public static final int ON = 1;

    }

    public class AzPostThermalCompState
    {
	public static final int OFF = 0;

	public static final int ON = 1;

    }

    public class AutoGainAdjustState
    {
	public static final int DISABLE = 0;

	public static final int ENABLE = 1;

    }

    public class PayloadThermalCompState
    {
	public static final int OFF = 0;

	public static final int ON = 1;

    }

    public class SmartWarmUpState
    {
	public static final int OFF = 0;

	public static final int ON = 1;

    }

    public class OnTrackerTargetThermalCompState
    {
	public static final int OFF = 0;

	public static final int ON = 1;

    }

    public class ADMAutoAdjustState
    {
	public static final int DISABLE = 0;

	public static final int ENABLE = 1;

    }

    public class ADMVelocityCompState
    {
	public static final int DISABLE = 0;

	public static final int ENABLE = 1;

    }

    public class EncoderImproveState
    {
	public static final int DISABLE = 0;

	public static final int ENABLE = 1;

    } // end class EncoderImproveState

} // end class TrackerDefinitions

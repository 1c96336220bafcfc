package smx.tracker.appskeystone.utility;

import java.io.Serializable;

/**
 * Class to describe the data to be made persistent. Instances of this class are
 * used for persistence.
 */
public class PersistentDataModel implements Serializable {
	/**
	 * This field indicates the version of the class. This is used for
	 * compatibility check during deserializing.
	 */
	final static long serialVersionUID = 5767095384876642202L;
	/**
	 * Name of the field that is to be made persistent.
	 */
	public String fieldName;

	/**
	 * Data type of the field that is to be made persistent.
	 */
	public String fieldType;

	/**
	 * Data to be made persistent.
	 */
	public Object fieldData;

	/**
	 * Construct an instance of this class. Class for primitive data types, like
	 * <code>double</code>, <code>byte</code>, etc, are not available. Hence a
	 * string is used to describe the data type
	 * 
	 * @param fieldName
	 *            The name of the field whose data is to be made persistent.
	 * @param fieldType
	 *            The data type of the field whose data is to be made persistent
	 *            This can be of a primitive type.
	 * @param fieldData
	 *            The data to be made persistent.
	 */
	public PersistentDataModel(String fieldName, String fieldType,
			Object fieldData) {
		// One record per field. fieldType is a primitive name or "Object", capitalized by
		// PersistentDataUtil (for example "int" is stored as "Int"). fieldData must be
		// Serializable because the whole record is written with writeObject.
		this.fieldName = fieldName;
		this.fieldType = fieldType;
		this.fieldData = fieldData;
	}
}

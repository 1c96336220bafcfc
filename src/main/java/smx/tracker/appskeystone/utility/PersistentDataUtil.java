package smx.tracker.appskeystone.utility;

import java.awt.Component;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Storage file layout: one int count, then that many PersistentDataModel records. Each static call
 * builds its own instance, so the state fields are never shared between calls.
 */
public class PersistentDataUtil {
	/**
	 * This constant value will be used as the STATUS VALUE for indicating that
	 * the field has been restored.
	 */
	public static final int RESTORED_STATUS = 1111;

	/**
	 * This constant value indicates that the field is in its default status..
	 */
	public static final int DEFAULT_STATUS = 0;

	/**
	 * Holds the data to be made persistent.
	 * 
	 */
	private ArrayList dataToBePreserved = new ArrayList(50);

	/**
	 * Flag to indicate whether the outer object is persistent or not.
	 * 
	 */
	private boolean outerClassIsStorable = false;

	/**
	 * The outer object being stored or restored.
	 */
	private Object outerClassObject;

	/**
	 * If inner object is persistent this variable contains its object
	 * reference.
	 */
	private Object innerClassObject;

	/**
	 * Class loader to be used for creating instances of classes.
	 * 
	 */
	private ClassLoader customLoader;

	/**
	 * Flag to indicate whether the inner class's updateOuterClassData method
	 * should be called.
	 */

	private boolean invokeInnerUpdateDataMethod = true;

	/**
	 * Holds the string to be added at the end of the file name. This string
	 * will be used for files created for storing persistently.
	 */
	private String fileExtension = ".jobj";

	/**
	 * To get the messages from the resource file.
	 */
	private SafeResourceBundle res = SafeResourceBundle.getBundle(
			"smx.tracker.appskeystone.utility.TrackerAppRes", Locale
					.getDefault());

	/**
	 * Avoids creation of instance of this class. Only utility methods are
	 * provided in this class and so it does not make sense to create an
	 * instance of this class.
	 */
	private PersistentDataUtil() {

	}

	/**
	 * This sets the class loader for use during data retrieve operation.
	 * 
	 * @param customLoader
	 *            The class loader to use.
	 */
	private PersistentDataUtil(ClassLoader customLoader) {
		this.customLoader = customLoader;
	}

	/**
	 * Modifies status field data for a particular field. This is used to
	 * indicate the status of loading of the data. When a data is loaded from
	 * storage the status is set to RESTORED_STATUS, provided the class has a
	 * public non-final int field named after the field plus
	 * <code>__status__</code>.
	 * 
	 * @param fieldName
	 *            Name of the field.
	 * @param cls
	 *            Class to which belongs the field.
	 * @param inst
	 *            Instance of the class.
	 * @throws IllegalArgumentException
	 *             When the instance is not of the class declaring the field.
	 * @throws IllegalAccessException
	 *             When the field cannot be accessed.
	 */
	private void setStatusField(String fieldName, Class cls, Object inst)
			throws IllegalArgumentException, IllegalAccessException {
		String dataShelterDataName = fieldName + "__status__";
		Field f = null;
		boolean belongToSameType = true;
		try {
			// The status field must be public, non-final and int; otherwise it is silently
			// skipped. The Integer is unwrapped by reflection when set into the int field.
			f = cls.getField(dataShelterDataName);
			belongToSameType = verifyFieldsMatch(f, "int");
		} catch (NoSuchFieldException e) {
			belongToSameType = false;
		}
		if (!belongToSameType) {
			return;
		}
		f.set(inst, new Integer(RESTORED_STATUS));

		return;
	}

	/**
	 * Verifies access modifiers. a field should not be final and should be
	 * public. The to be made persistent fields should not be final, since we
	 * may have to reset the value.
	 * 
	 * @param modifierVal
	 *            Access modifier value.
	 * @return <code>true</code> If modifiers match with the criteria.<br>
	 *         <code>false</code> If modifiers doesn't match with the criteria.
	 */
	private boolean verifyModifiers(int modifierVal) {
		String modifiers = Modifier.toString(modifierVal);
		// Tests substrings of the modifier text, so any final field or any non-public field is
		// rejected.
		if (modifiers.indexOf("final") != -1
				|| modifiers.indexOf("public") == -1) {
			return false;
		}
		return true;
	}

	/**
	 * Verifies access modifiers of a class. The
	 * <code>the public</code> access should be available.
	 * 
	 * @param modifierVal
	 *            Access modifier value.
	 * @return <code>true</code> If modifiers match with the criteria.<br>
	 *         <code>false</code> If modifiers doesn't match with the criteria.
	 */
	private boolean verifyClassModifiers(int modifierVal) {
		String modifiers = Modifier.toString(modifierVal);
		// Modifier.toString always lists "public" first, so a prefix test is enough.
		if (modifiers.startsWith("public")) {
			return true;
		}
		return false;

	}

	/**
	 * This function verifies whether two compare types match or not. This
	 * function verifies for access modifiers(<code>public</code>) and also
	 * whether the field is not <code>final</code>.<br>
	 * 
	 * @param f
	 *            Instance of Field class.
	 * @param type
	 *            Data type to compare.
	 * @return <code>true</code>If the field and data type passed matches with
	 *         the filed's access modifiers and data type.<br>
	 *         <code>false</code>If the field is not matching with the passed
	 *         access modifiers and data type.
	 */
	private boolean verifyFieldsMatch(Field f, String type) {
		// Type names are compared ignoring case, so the stored "Int" matches an int field. Every
		// reference type maps to "Object", so any two reference types count as matching here.
		if (verifyModifiers(f.getModifiers())
				&& (getParamType(f.getType().toString()))
						.equalsIgnoreCase(type)) {
			return true;
		}
		return false;
	}

	/**
	 * Loads those data which are currently available in the persistent
	 * variables. This also (re)preserves the variables which are deleted after
	 * storing the data and their data is unavailable at present.
	 * 
	 * @param os
	 *            Object input stream that represents the state information.
	 * @param restoreValue
	 *            Flag to indicate whether the data is to be restored or updated
	 *            with current values<br>
	 *            <code>true</code>to restore<br>
	 *            <code>false</code>to update.
	 * @throws Exception
	 *             Gives all the exceptions generated in this method.<br>
	 *             <ul>
	 *             <li><code>Exception</code>If any anomaly happens during the
	 *             read operation or during field data massaging.
	 *             </ul>
	 */
	private void loadCurrentFieldsAndPreserveRest(ObjectInputStream os,

	boolean restoreValue) throws Exception {
		boolean belongToSameType;
		Class cls;
		Field f = null;
		Object dataFromStorage = null;
		int sizeOfData = os.readInt();
		PersistentDataModel dummyData = null;
		// getStorableObject must have run first; it sets outerClassIsStorable and
		// innerClassObject.
		cls = ((outerClassIsStorable) ? outerClassObject.getClass()
				: innerClassObject.getClass());
		Object inst = (outerClassIsStorable) ? outerClassObject
				: innerClassObject;
		// In restore mode the flag is raised again only once a field has actually been set, so
		// updateOuterClassData runs only if at least one field was restored.
		if (restoreValue) {
			invokeInnerUpdateDataMethod = false;
		}
		for (int index = 0; index < sizeOfData; index++) {
			try {
				dummyData = (PersistentDataModel) os.readObject();
			} catch (Exception e) {
				String message = restoreValue ? "De-Serialization : Exp while reading PersistentDataModel from storage : "
						: "Serialization : Exp while reading PersistentDataModel from storage : ";
				message += e.toString();
				System.err.println(message);
				// A record that cannot be read is logged and skipped; the loop still counts it
				// against sizeOfData.
				continue;
			}
			String fieldName = dummyData.fieldName;
			String fieldType = dummyData.fieldType;
			dataFromStorage = dummyData.fieldData;
			try {
				f = cls.getField(fieldName);

				belongToSameType = verifyFieldsMatch(f, fieldType);
			} catch (NoSuchFieldException e) {

				// Could not find the field, the field is probably not there.
				belongToSameType = false;
			}
			// In update mode, records with no matching field are carried over so a later save
			// keeps them. Matching records are dropped because extractData re-adds their current
			// values.
			if (!belongToSameType) {

				// May be the data is from storage and is not available now.
				if (!restoreValue) {
					addPersistentData(fieldName, fieldType, dataFromStorage);
				}
			} else {
				if (restoreValue) {
					invokeInnerUpdateDataMethod = true;
					f.set(inst, dataFromStorage);
					setStatusField(fieldName, cls, inst);
				}
			}
		}

		return;
	}

	/**
	 * Initializes all fields in the to be made persistent mode. Class
	 * variables, whose data is stored before or whose data are yet to be
	 * initialized is restored and the data is available after this method. This
	 * reads the storage file to get the restoration data.
	 * 
	 * @param os
	 *            Object input stream to read from.
	 */
	private void fillData(ObjectInputStream os) throws Exception {
		loadCurrentFieldsAndPreserveRest(os, true);
		if ((!outerClassIsStorable)
				&& (innerClassObject instanceof PersistentInnerData)
				&& (invokeInnerUpdateDataMethod)) {
			// Calls the no-argument updateOuterClassData. This happens only for an inner storable
			// object, never when the outer object is itself PersistentData.
			innerClassObject.getClass().getMethod("updateOuterClassData", null)
					.invoke(innerClassObject, null);
		}
		return;
	}

	/**
	 * Adds the new data(related to the currently available object) into a
	 * temporary variable.
	 * 
	 * @param fieldName
	 *            Name of the field whose is to be stored.
	 * @param fieldType
	 *            Data type of the field whose is to be stored.
	 * @param fieldData
	 *            Data to be stored.<br>
	 *            if this data is stored in <code>PersistentDataModel</code>
	 *            instance then, there is no slicing of data happening. This
	 *            operation takes the same memory as the original object.
	 * @throws ClassNotFoundException
	 *             Gives exception when data type is not proper.
	 */
	private void addPersistentData(String fieldName, String fieldType,
			Object fieldData) throws ClassNotFoundException {
		// Capitalizes the first letter and lowercases the rest: "int" becomes "Int", "Object"
		// stays "Object". fieldType must be non-empty.
		fieldType = fieldType.toUpperCase().substring(0, 1)
				+ fieldType.toLowerCase()
						.substring(1, fieldType.length());

		dataToBePreserved.add(new PersistentDataModel(fieldName, fieldType,
				fieldData));
		return;
	}

	/**
	 * Returns a primitive type if the input string can be derived to a primitive
	 * type. So primitive data types are restricted to eight.
	 * 
	 * @param typeName
	 *            Instance of the class Type or string.
	 * @return The primitive type(if available) as a string that represents the
	 *         primitive type
	 */
	private String getParamType(String typeName) {
		// Field.getType().toString() gives "int" for primitives but "class java.lang.String" or
		// "interface ..." for reference types, so every reference type becomes "Object".
		if (typeName.equalsIgnoreCase("int")
				|| typeName.equalsIgnoreCase("double")
				|| typeName.equalsIgnoreCase("float")
				|| typeName.equalsIgnoreCase("char")
				|| typeName.equalsIgnoreCase("byte")
				|| typeName.equalsIgnoreCase("boolean")
				|| typeName.equalsIgnoreCase("short")
				|| typeName.equalsIgnoreCase("long")) {
			return typeName;
		}
		return "Object"; // not a primitive type.
	}

	/**
	 * Deserialize the object that contains data stored during last
	 * serialize(..) operation.
	 * 
	 * @param className
	 *            Name of the class to extract data. This is to fill the data to
	 *            the components available in this class.
	 * @param fileName
	 *            Name of the file that contains the data to be extracted. If
	 *            this param is null, a default name built from the class name
	 *            of the storable object is used.
	 * @return New instance of the passed class with data.
	 * @throws Exception
	 *             Gives all exceptions which happened in this method. Following
	 *             are some of the main exceptions.<br>
	 *             <ul>
	 *             <li><code>ClassNotFOundException</code>If the class to be
	 *             deserialized can not be located.
	 *             <li><code>NotSerializableException</code>If an instance of
	 *             the class can not be created or it holds no persistent data.
	 *             <li><code>FileNotFoundException</code> If the file is not
	 *             available in the current location.
	 *             </ul>
	 */
	private Object readFromStorage(String className, String fileName)
			throws Exception {
		Class cls = null;
		if (customLoader == null) {
			cls = Class.forName(className);
		} else {
			cls = customLoader.loadClass(className);
		}
		try {
			// The class needs a public no-argument constructor.
			outerClassObject = cls.newInstance();
		} catch (Exception e) {
			throw new NotSerializableException(res
					.getString("Failed_create_instance")
					+ " : " + className);
		}
		// The default file name comes from the storable object's class, which for an inner object
		// is the inner class, not className.
		String fullClassName = getStorableObject().getClass().getName();
		if (fileName == null) {
			fileName = getLastPackagePlusClassName(fullClassName)
					+ fileExtension;
		}
		ObjectInputStream dataInputStream = null;
		java.io.FileInputStream fileStream = null;
		try {
			dataInputStream = new JarFileObjectInputStream(this,
					fileStream = new java.io.FileInputStream(fileName), customLoader);
			fillData(dataInputStream);
		} finally {
			try {
				if (dataInputStream != null)
					dataInputStream.close();
				else if (fileStream != null)
					fileStream.close();
			} catch (IOException e) {
			}
		}
		return outerClassObject;
	}

	/**
	 * Returns the last package name to which the specified class belongs
	 * followed directly by the class name.
	 * 
	 * @param clsName
	 *            Fully qualified class name.
	 * @return String of the form "lastPackageNameClassName", otherwise input
	 *         string or null if "clsName" is null.
	 */
	private String getLastPackagePlusClassName(String clsName) {
		// Example: "a.b.ui.Settings" gives "uiSettings"; "pkg.Cls" gives "pkgCls". A name with no
		// dot is returned unchanged, and null yields null.
		String pkgName = null, childPkg, className = clsName;
		int lastIndex = 0;
		try {
			lastIndex = clsName.lastIndexOf('.');
			if (lastIndex != -1) {
				pkgName = clsName.substring(0, lastIndex);
				lastIndex = clsName.lastIndexOf('.');
				if (lastIndex != -1) {
					className = clsName.substring(lastIndex + 1, clsName
							.length());
					childPkg = pkgName;
					lastIndex = childPkg.lastIndexOf('.');
					if (lastIndex != -1) {
						pkgName = childPkg.substring(lastIndex + 1, childPkg
								.length());
					}
				}
			}
		} catch (Exception e) {

		}
		if (pkgName != null) {
			clsName = pkgName + className;
		}

		return clsName;
	}

	/**
	 * Before serializing some fields, we have to ensure that the fields which
	 * are not active, also get stored. This done by the following process.
	 * <ol>
	 * <li>Read the existing elements into a temporary variable.
	 * <li>Separate all those which are available(in the temporary variable) and
	 * not available. Keep the available separately in another and keep the
	 * unavailable separately.
	 * <li>During the storing of the new data(using the method
	 * <code>putIntoStorage</code>) data objects of available but new or
	 * unavailable fields should be stored.
	 * </ol>
	 * This function takes the data from storage and re-serializes it with the
	 * currently available data, so that the data in storage is persistent for
	 * the varius attributes of a class.
	 * 
	 * @param fileName
	 *            File name to store the serialized data.
	 * @throws Exception
	 *             Gives the exception generated. File not found is ignored in
	 *             this method.
	 */
	private void preserveNonCurrentData(String fileName) throws Exception {
		Object currentObject = null;
		currentObject = (outerClassIsStorable) ? outerClassObject
				: innerClassObject;
		if (fileName == null) {
			fileName = getLastPackagePlusClassName(currentObject.getClass()
					.getName())
					+ fileExtension;
		}

		ObjectInputStream dataInputStream = null;
		FileInputStream fileStream = null;
		try {
			// Reads the old file through customLoader, as restoring does, so values of classes
			// that only this loader sees are kept too.
			dataInputStream = new JarFileObjectInputStream(this,
					fileStream = new FileInputStream(fileName), customLoader);
		} catch (IOException e) {
			/*
			 * This exception is due to non availability of the file. If a
			 * serialization operation is the first time of operation then this
			 * operation will raise this exception. This does not have to be
			 * forwarded to the user.
			 */
			// An empty file or a bad header fails after the file was opened.
			if (fileStream != null)
				fileStream.close();
			return;
		}
		try {
			loadCurrentFieldsAndPreserveRest(dataInputStream, false);
		} finally {
			try {
				if (dataInputStream != null)
					dataInputStream.close();
			} catch (IOException e) {
			}
		}
		return;
	}

	/**
	 * Verifies to see if the persistent object has declared a serialVersionUID
	 * field or not.
	 * 
	 * @param object
	 *            Object to be checked.
	 * @throws Exception
	 *             If there are any problems in getting the field.
	 */
	private void checkForSerialVersionUID(Object object) throws Exception {
		if (object instanceof String) {
			return;
		}
		Class cls = object.getClass();
		cls.getDeclaredField("serialVersionUID");
	}

	/**
	 * Saves all the data that are dealt with the persistent mechanism. Data are
	 * written to the file represented by the input object stream.
	 * 
	 * @param os
	 *            Object out stream.
	 * @throws IOException
	 *             Any problems that occur while writing the data size.
	 */
	private void storeData(ObjectOutputStream os) throws Exception {
		// Records are written in list order: carried-over records first, then current field
		// values. A failed write is passed on, so serialize reports it.
		int dataSize = dataToBePreserved.size();

		// Setup data size for de-serialization.
		os.writeInt(dataSize);
		try {
			for (int index = 0; index < dataSize; index++) {

				// Always remove the (first) zeroeth object and write to storage
				os.writeObject((PersistentDataModel) dataToBePreserved
						.remove(0));
			}
		} catch (Exception e) {
			System.err.println("Got exp while storing data : " + e.toString());
			throw e;
		}
		dataToBePreserved.clear();
	}

	/**
	 * This methods extracts the data that is to be made persistent. The data
	 * are stored in the field <code>dataToBePreserved</code>.<br>
	 * The data is extracted from the fields supposed to be persistent. This
	 * looks for the fields which are public and not final. Null values and
	 * <code>Component</code> instances are skipped.
	 * 
	 * @throws NotSerializableException
	 *             If no fields could be found which satisfy the access modifier
	 *             requirements(i.e. <code>public</code> but not final), or if a
	 *             value is not public or not serializable.
	 * @throws IllegalAccessException
	 *             This should never occur.
	 */
	private void extractData() throws Exception {
		Object currentObject = (outerClassIsStorable) ? outerClassObject
				: innerClassObject;
		Class propertySetClass = currentObject.getClass();
		// getFields also returns inherited and static public fields. Their order is not specified,
		// so the record order in the file can vary.
		Field allAttributes[] = propertySetClass.getFields();
		Field availableField = null;
		String fieldName;
		int len = allAttributes.length;
		for (int index1 = 0; index1 < len; index1++) {
			if (!verifyModifiers(allAttributes[index1].getModifiers())) {
				continue;
			}
			availableField = allAttributes[index1];
			fieldName = availableField.getName();
			if (fieldName.endsWith("__status__")) {
				continue;
			}
			Object dataObj = null;
			String type = getParamType(allAttributes[index1].getType()
					.toString());
			dataObj = allAttributes[index1].get(currentObject);

			// Null and Component values are skipped silently. A non-public value class or a
			// non-serializable value aborts the whole save.
			if (dataObj == null || (dataObj instanceof Component)) {
				continue;
			}
			if (!verifyClassModifiers(dataObj.getClass().getModifiers())) {
				throw new NotSerializableException(res
						.getString("No_public_modifier"));
			}
			if (!(dataObj instanceof Serializable)) {
				throw new NotSerializableException(res
						.getString("Data_not_serializable"));
			}
			addPersistentData(fieldName, type, dataObj);

		}
		// Carried-over records also count here, so an object with no qualifying fields still saves
		// if the old file had unmatched records.
		if (dataToBePreserved.size() == 0) {
			throw new NotSerializableException(res
					.getString("No_public_fields"));
		}
		return;
	}

	/**
	 * Checks whether the outer Object implements <code>PersistentData</code> or
	 * one of the its inner object implements<code>PersistentInnerData</code>.
	 * 
	 * @return The object which has been implemented either
	 *         <code>PersistentData</code> or with
	 *         <code>PersistentInnerData</code>
	 * @throws NotSerializableException
	 *             If none of the objects have defined appropriately to be a
	 *             persistent object.
	 */
	private Object getStorableObject() throws Exception {
		// An outer PersistentData object takes precedence; only in that case is a public
		// no-argument constructor required.
		if (outerClassObject instanceof PersistentData) {
			checkForDefaultConstructor(outerClassObject);
			outerClassIsStorable = true;
			return outerClassObject;
		}
		Class outerClass = outerClassObject.getClass();
		Field fields[] = outerClass.getFields();
		for (int index = 0; index < fields.length; index++) {
			// The first public field whose value implements PersistentInnerData is chosen, in
			// getFields order.
			innerClassObject = fields[index].get(outerClassObject);
			if (innerClassObject instanceof PersistentInnerData) {
				outerClassIsStorable = false;
				return innerClassObject;
			}
		}
		throw new NotSerializableException(res
				.getString("Outer_nor_inner_persistent"));
	}

	/**
	 * Checks for the availability of a public no-argument constructor.
	 * 
	 * @param obj
	 *            Object instance whose class has to be tested for this method.
	 * @throws NotSerializableException
	 *             If the object does not have a public no-argument
	 *             constructor.
	 */
	private void checkForDefaultConstructor(Object obj) throws Exception {
		Class cls = obj.getClass();
		Class parameters[] = new Class[] {};
		try {
			cls.getConstructor(parameters);
		} catch (Exception e) {
			throw new NotSerializableException(res
					.getString("Failed_create_instance")
					+ " : " + obj.getClass().getName());
		}
	}

	/**
	 * Stores the persistent information into a storage area.
	 * 
	 * @param obj
	 *            Object representing the original object.
	 * @param fileName
	 *            File name to store the serialized information. If it is null,
	 *            the name is determined by calling
	 *            <code>getLastPackagePlusClassName(..)</code> method and adding
	 *            the extension <code>.jobj</code>.
	 * @throws NotSerializableException
	 *             If any of the objects have not been defined appropriately to
	 *             be a persistent object.
	 * @throws IllegalAccessException
	 *             This will not happen.
	 */
	private void putIntoStorage(Object obj, String fileName) throws Exception {
		this.outerClassObject = obj;
		Class cls = getStorableObject().getClass();
		if (!verifyClassModifiers(cls.getModifiers())) {
			throw new NotSerializableException(res
					.getString("No_public_modifier"));
		}
		if (fileName == null) {
			fileName = getLastPackagePlusClassName(cls.getName())
					+ fileExtension;
		}
		// Must run before the output stream is opened, because opening FileOutputStream truncates
		// the very file being read here.
		preserveNonCurrentData(fileName);
		ObjectOutputStream dataOutputStream = null;

		try {
			this.extractData();
			dataOutputStream = new ObjectOutputStream(
					new FileOutputStream(fileName));
			storeData(dataOutputStream);
			dataOutputStream.flush();
		} finally {
			try {
				if (dataOutputStream != null)
					dataOutputStream.close();
			} catch (IOException e) {
			}
		}
	}

	// ====================================================================
	// Static Methods
	// ====================================================================
	/**
	 * Makes an object's properties to be in persistent mode. This method
	 * enumerates all the public, non-final fields of the persistent object
	 * and stores their values. Fields of the storage file which are no longer
	 * present in the object are preserved.<br>
	 * The following exceptions can be thrown to the user for various reasons
	 * <br>
	 * <ul>
	 * <li><code>NotSerializableException</code>If the supplied object's
	 * attributes are not defined to be persistent
	 * </ul>
	 * 
	 * @param ObjectToSave
	 *            The instance of a <code>PersistentData</code>, or an object
	 *            with a public <code>PersistentInnerData</code> field.
	 * @param filePath
	 *            File name to store the serialized information. If null, a
	 *            name built from the class name and the extension
	 *            <code>.jobj</code> is used.
	 * @param loader
	 *            Class loader to use.
	 * @throws NotSerializableException
	 *             If no fields have public modifier, so could not be made
	 *             persistent.
	 */
	public static void serialize(Object ObjectToSave, String filePath,
			ClassLoader loader) throws NotSerializableException {
		Exception exp = null;
		PersistentDataUtil dataUtil = new PersistentDataUtil(loader);
		try {
			dataUtil.putIntoStorage(ObjectToSave, filePath);
		} catch (Exception e) {
			exp = e;
		}
		if (exp != null)
			throw new NotSerializableException(exp.toString());
	}
	
	/**
	 * @see  serialize(Object ObjectToSave, String filePath, ClassLoader loader)
	 */
	public static void serialize(Object objToSave)
			throws NotSerializableException {
		serialize(objToSave, null, null);
	}
	
	/**
	 * @see  serialize(Object ObjectToSave, String filePath, ClassLoader loader)
	 */
	public static void serialize(Object objToSave, ClassLoader cl)
			throws NotSerializableException {
		serialize(objToSave, null, cl);
	}
	/**
	 * de-serialize an object. The this method returns an object of the
	 * class passed here along with its fields filled with the data retrieved
	 * from the storage.
	 * 
	 * @param classObjectName
	 *            The name of class whose object persistent data the user wants
	 *            to get. The storage file name is constructed from this string.
	 *            The file extension is added at the end of the built name.
	 * @param fileName
	 *            Name of the storage file. If null, the name is constructed
	 *            from the class name.
	 * @param loader
	 *            Application's loader. Normally to be used when the deserialize
	 *            function is used by the one of the application's classes.<br>
	 *            The loader created by the application is passed , so that the
	 *            classes are really loaded by the appropriate class loader..
	 * @return An object of the class passed along with the data stored for its
	 *         attributes at the nearest prior serialize(..) operation.
	 * @throws NotSerializableException
	 *             If some error happen during the operation.<br>
	 *             This exception can generated on many occasions, an example
	 *             is:<br>
	 *             <li><code>FileNotFOundException</code>If the file(storage)
	 *             is not available
	 */
	public static Object deserialize(String classObjectName,
			String fileName, ClassLoader loader)
			throws NotSerializableException {
		Exception exp = null;
		PersistentDataUtil dataUtil = new PersistentDataUtil(loader);
		Object className = null;
		try {
			className = dataUtil.readFromStorage(classObjectName,
					fileName);
		} catch (Exception e) {
			exp = e;
		}
		if (exp != null) {
			throw new NotSerializableException(exp.toString());
		}
		return className;
	}

	/**
	 * @see deserialize(String classObjectName, String fileName, ClassLoader loader)
	 */
	public static Object deserialize(String classObjectName)
			throws NotSerializableException {
		return deserialize(classObjectName, null, null);
	}

	/**
	 * @see deserialize(String classObjectName, String fileName, ClassLoader loader)
	 */
	public static Object deserialize(String classObjectName, ClassLoader cl)
			throws NotSerializableException {
		return deserialize(classObjectName, null, cl);
	}
	

	/**
	 * Object input stream that resolves classes with the given class loader,
	 * if any.
	 */
	private static class JarFileObjectInputStream extends ObjectInputStream {
		private final PersistentDataUtil outer;

		private ClassLoader loader = null;

		public JarFileObjectInputStream(PersistentDataUtil outer,
				InputStream stream, ClassLoader loader)
				throws StreamCorruptedException, IOException {
			super(stream);
			this.outer = outer;
			this.loader = loader;
		}

		protected Class resolveClass(ObjectStreamClass classDesc)
				throws IOException, ClassNotFoundException {
			if (loader != null) {
				// When a loader is given, the classes of stored values are resolved through it, so
				// application classes load from the application's loader. Class.forName also takes
				// the names of array classes.
				return Class.forName(classDesc.getName(), false, loader);
			} else {
				return super.resolveClass(classDesc);
			}
		}

	};
	
	




}

package smx.tracker.appskeystone.utility;

/**
 * 
 * SimplePersistentInnerData is a default PersistentInnerData that has no
 * outer class data to update.
 */
public class SimplePersistentInnerData implements PersistentInnerData{
	/**
	 * Intentionally empty; there is no outer data to update.
	 */
	public void updateOuterClassData() {
	}
}

package smx.tracker.appskeystone.utility;

/**
 * Any class to be made persistent implements
 * this interface. This is a marker interface and does not contain any methods. 
 * 
 * @see PersistentDataUtil 
 * @see PersistentInnerData
 */
public interface PersistentData 
{
 
}

package smx.tracker.appskeystone.utility;

/**
 * Classes that need to make its inner class's attributes to
 * be persistent must implement this interface. This class is used as the
 * behavior holder(inner class) of the persistent object.<br>
 * The inner class that has implemented this interface should contain the method
 * <code>updateOuterClassData</code>. This method is automatically invoked
 * during the de-serialization operations so that it can be used to set all
 * those instances dependant on the state of the outer class attributes.
 * 
 */
public interface PersistentInnerData extends PersistentData 
{
   /**
    * Called after deserialization only when at least one field was restored into the inner object.
    */
   public void updateOuterClassData();
}

/*
 * Declares a static check taking a boolean condition and an explanation string.
 */
package smx.tracker.appskeystone.utility.tools;

public class Assert{

	public static final void isTrue(boolean value, String explanation){
	}
}

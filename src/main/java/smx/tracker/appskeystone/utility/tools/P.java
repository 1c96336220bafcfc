/*
 * Groups static string-printing methods rint and rintln with a private dialog helper.
 */
package smx.tracker.appskeystone.utility.tools;

public class P{

	private static void errorDialog(String message){
	}

	public static final void rint(String s) {
	}

	public static final void rintln(String s) {
	}

}

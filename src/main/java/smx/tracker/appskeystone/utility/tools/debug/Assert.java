/*
 * When a condition is false, prints the message to standard error, then shows a blocking error
 * dialog; execution continues afterwards.
 */
package smx.tracker.appskeystone.utility.tools.debug;

import javax.swing.JOptionPane;

public class Assert {
	
	private static void perr(String message) {
		
		System.err.println(message);
		
		JOptionPane.showMessageDialog(
				null, 
				message, 
				"ASSERTION", 
				JOptionPane.ERROR_MESSAGE);

	}

	
	public static final void isTrue(boolean condition, String message) {
		
		if(!condition) perr(message);
		
	}
}

/*
 * Static wrappers over standard output, standard error and a modal Swing error dialog.
 */
package smx.tracker.appskeystone.utility.tools.debug;

import javax.swing.JOptionPane;

// Output helpers named so that calls read as P.rint / P.rintln.
public class P {

	public static final void errorDialog(String message) {
		System.err.println(message);
		
		JOptionPane.showMessageDialog(
				null, 
				message, 
				"ASSERTION", 
				JOptionPane.ERROR_MESSAGE);
	}
	
	/**
	 * Adds no line break, so consecutive calls share one line.
	 */
	public static final void rint(String message) {
		
		 System.out.print(message);		
	}
	

	public static final void rintln(String message) {
		
		 System.out.println(message);		
	}

}

/*
 * Wraps a ResourceBundle so lookups stay quiet: a failed load is swallowed, leaving the bundle
 * null, and getString catches any lookup failure, prints it and returns the key unchanged.
 */
package smx.tracker.appskeystone.utility;

import java.util.Locale;
import java.util.ResourceBundle;

public class SafeResourceBundle {
	private ResourceBundle bundle;
	
	private SafeResourceBundle(String baseName, Locale locale){
		try{
			bundle=ResourceBundle.getBundle(baseName, locale);
		}
		catch(Exception ex){
			}
	}
	
	public static SafeResourceBundle getBundle(String baseName, Locale locale){
		return new SafeResourceBundle(baseName, locale);
	}
	
	public String getString(String key){
		String ret=key;
		try{
			ret=bundle.getString(key);
		}
		catch(Exception ex){
			System.out.println("Got "+ ex);
		}
		return ret;
	}

}

/*
 * Bean metadata for DiagramPanel that exposes a single editable property, fileName, through its
 * getFileName and setFileName methods. Icons are loaded only for icon kinds whose filename field
 * has been assigned; any other kind gets null. The superclass's BeanInfo is returned as additional
 * info, so the inherited properties still appear next to fileName.
 */
package smx.tracker.appskeystone.utility;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/** @brief BeanInfo class that defines how to treat the DiagramPanel bean in a development environment.
 *  @see DiagramPanel
 */
public class DiagramPanelBeanInfo extends SimpleBeanInfo {

	Class beanClass = DiagramPanel.class;

    String iconColor16x16Filename;
    String iconColor32x32Filename;
    String iconMono16x16Filename;
    String iconMono32x32Filename;

    	public
    PropertyDescriptor[] getPropertyDescriptors () {

	try {
		// Building the descriptor fails with IntrospectionException if the named getter or setter
		// is not found, in which case the trace is printed and null is returned.
		PropertyDescriptor _filename = new PropertyDescriptor ( "fileName", beanClass, "getFileName", "setFileName" );
		PropertyDescriptor pds[] = new PropertyDescriptor[] {
			_filename,
		};
		return pds;
	}
	catch(IntrospectionException ex) {
	    ex.printStackTrace();
		return null;
    }
    }

	public
    Image getIcon(int iconKind) {
	switch ( iconKind ) {
	case ICON_COLOR_16x16:
	    return iconColor16x16Filename != null ? loadImage ( iconColor16x16Filename ) : null;
	case ICON_COLOR_32x32:
	    return iconColor32x32Filename != null ? loadImage ( iconColor32x32Filename ) : null;
	case ICON_MONO_16x16:
	    return iconMono16x16Filename != null ? loadImage ( iconMono16x16Filename ) : null;
	case ICON_MONO_32x32:
	    return iconMono32x32Filename != null ? loadImage ( iconMono32x32Filename ) : null;
	}
	return null;
    }

	public
    BeanInfo[] getAdditionalBeanInfo () {
	// Introspecting DiagramPanel's superclass lets builder tools merge its properties with the one
	// declared here.
	Class superclass = beanClass.getSuperclass ();
    try {
		BeanInfo superBeanInfo = Introspector.getBeanInfo ( superclass );
		return new BeanInfo[] { superBeanInfo };
	}
	catch(IntrospectionException ex) {
		ex.printStackTrace();
	    return null;
	}
    }
}

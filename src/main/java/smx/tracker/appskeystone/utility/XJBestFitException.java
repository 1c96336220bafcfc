package smx.tracker.appskeystone.utility;

/** Exception class for use with XJBestFit */
public class XJBestFitException extends Exception {

	/**
	 * Thrown by calcDeviations; solve catches it and reports TC_DEV_CALC_ERROR.
	 */
	public XJBestFitException() {
		super();
	}

	public XJBestFitException( String s ) {
		super(s);
	}
}

package smx.tracker.appskeystone.utility;

/**
 * A checked exception, so callers must catch it or declare it.
 */
public class XVectorException extends Exception {

	/** Constructs a XVectorException with no specified detail message. */
	public XVectorException() {
	}

	/** Constructs a XVectorException with the specified detail message. */
	public XVectorException(String s) {
		super(s);
	}
}

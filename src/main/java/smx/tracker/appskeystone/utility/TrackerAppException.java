package smx.tracker.appskeystone.utility;

import smx.tracker.TrackerException;

/** This may appear to be a very simple exception class, but in fact unless the
 * message ID is thrown from the resources of each app, then a combined master
 * log can lack clarity and if the message is thrown from the resources of the
 * app, then it can be confusing to the programmers opening the mail or surfing
 * through the log. Thus it is better and cleaner to make  this class and throw
 * it to the command thread and post the exception later by handling it only in
 * the class where actually the exception has occured and not at several places
 * where the derivation can happen.
  */

public class TrackerAppException extends TrackerException
{
    /**
     * Null when the no-argument constructor is used.
     */
    private String description;

    public TrackerAppException()
	{//let there be a default constructor.
		super();
    }

    /** Creates the exception with the given localized error description, which is
     * also kept as the description of this exception.
     */
	public TrackerAppException(String key)
    {
        // Callers pass text already localized through the resource bundle, so the message and the
        // description are the same string.
        super(key);
        this.description = key;
    }

	/**
	 *  This contains the localized error description
	 @return String This represents the localized error description of the exception
	 */
	public  String getDescription()
	{
		return description;
    }

}

/*
 * Lets a subclass veto each insertion into a Swing plain-text document: the text as it would read
 * afterwards goes to parseValue, and the insertion is applied only if that call returns normally,
 * otherwise the system beeps and the text is left as it was.
 */
package smx.tracker.appskeystone.utility;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A specialized document that can validate its entries.
 */

public abstract class ValidatingDocument extends PlainDocument
{

    /**
     * Implementations reject the candidate by throwing NumberFormatException; lastChar is the
     * first character of the inserted string, not the end of newStr.
     */
    public abstract void parseValue(String newStr, char lastChar) throws NumberFormatException;

    /**
     * Override insertString to check for validity before insertion.
     * 
     */
    public void insertString(int offset, String str, AttributeSet a) throws BadLocationException
    {
	if (str == null)
	{
	    return;
	}

	String oldString = getText(0, getLength());
	StringBuffer newStringBuf = new StringBuffer(oldString);
	newStringBuf.insert(offset, str);
	String newString = newStringBuf.toString();

	char lastChar = str.charAt(0);

	try
	{
	    parseValue(newString, lastChar);
	    super.insertString(offset, str, a);
	} catch (NumberFormatException exc)
	{
	    Toolkit.getDefaultToolkit().beep();
	}
    }
}

package smx.tracker.appskeystone.utility;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 *  Document tha limits the number of characters typed into a text field.
 */
public class LimitTextDocument extends PlainDocument{

  //maximum allowed chracters in textfield
  private int maxLen;
  public LimitTextDocument( int maxLen){
  	this.maxLen = maxLen;
  }

  /**
   *  Method used to check if str can be parsed and converted to intended format.
   */
   void parseValue( String str) throws NumberFormatException{
     // Only text that parses as an int is accepted, so "12a" or a lone "-" is refused.
     Integer.parseInt( str);
   }


  public void insertString(int offs,  String str,  AttributeSet a)
                                                   throws BadLocationException {
    if (str == null)
      return;
    int len = getLength();
    /*
     * Dont allow more than maxLen characters to be typed in.
     */

    StringBuffer tempStr;
    // Into an empty field a string longer than maxLen is refused, since "" does not parse; a
    // shorter one is checked by parseValue.
    if( len == 0)
      tempStr = new StringBuffer( str.length() > maxLen ? "" : str);
    else {
      String currTxt = getText(0, len);
      // Going over maxLen beeps and empties the insert. E.g. maxLen 3 with "123" plus "4" leaves
      // "123".
      if(( len + str.length()) > maxLen) {
        Toolkit.getDefaultToolkit().beep();
        str = "";
      }
      tempStr = new StringBuffer(currTxt);
      tempStr.insert(offs, str);
    }

	  // The candidate text must parse before the document changes. On failure it beeps and nothing
	  // is inserted.
	  try {
	    parseValue( tempStr.toString());
	    super.insertString(offs, str, a);
	  }
	  catch( NumberFormatException msgException) {
	    Toolkit.getDefaultToolkit().beep();
	  }
  }
}

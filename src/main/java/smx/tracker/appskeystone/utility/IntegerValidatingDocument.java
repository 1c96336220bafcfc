/*
 * Validates by letting Integer.parseInt throw NumberFormatException on non-integer text; the
 * inserted character goes unused.
 */
package smx.tracker.appskeystone.utility;

public class IntegerValidatingDocument extends ValidatingDocument{

  public void parseValue( String intStr, char lastInsertedChar)throws NumberFormatException {
    Integer.parseInt( intStr);
  }
}

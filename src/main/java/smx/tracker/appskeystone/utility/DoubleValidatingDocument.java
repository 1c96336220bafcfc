/*
 * Checks numeric text against the default locale's number format and turns it into Double values.
 * The static initializer caches that format and its decimal separator. parseValue vets one typed
 * character, pads digit-less text with '0' and hands the text to doFormatCheck, which throws
 * unless the whole string parses. getDouble runs the same character and parse checks on a finished
 * string but returns null instead of throwing.
 */
package smx.tracker.appskeystone.utility;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParsePosition;

/**
 * DoubleValidatingDocument represents a subclass of ValidatingDocument
 * it is a Double number checking class.
 */
public class DoubleValidatingDocument extends ValidatingDocument {

  /**
   * Reused by every parseValue call, so its index and error index are reset before each parse.
   */
  ParsePosition pos = new ParsePosition(0);

  static DecimalFormat decimalFormat;

  static   {
               // decimalFormat and decimalSeparator are set only when the locale's instance is a
               // DecimalFormat.
               NumberFormat nf = NumberFormat.getInstance();
               if (nf instanceof DecimalFormat) {
                        decimalFormat = (DecimalFormat) nf;
                        decimalSeparator  =
                        decimalFormat.getDecimalFormatSymbols().getDecimalSeparator();
               }
           }

  static char decimalSeparator;

  static char negativeSignChar = '-';

  private boolean hasDigit(String str) {
                  boolean result = false;
                  char[] chArray = str.toCharArray();
                  int len = str.length();
                  for (int i=0; i<len; i++) {
                       if (  Character.isDigit(chArray[i] )  )
                            return true;
                  }
                  return result;
  }

   /**
   * Verifies a field value
   * @param fieldName the text of the field to verify
   * @param ch the character being entered
 * @throws NumberFormatException
   */
  public void parseValue(String fieldName,  char   ch) throws NumberFormatException {

                  if (false == isValidDoubleChar(ch))
                               throw  new NumberFormatException();

                  String fieldName1 = fieldName;
                  // Lets partial entries through: "-" becomes "-0" and a lone separator such as
                  // "." becomes ".0", and both of these parse.
                  if (false == hasDigit(fieldName) )
                      fieldName1 = fieldName1 + '0';

                  pos.setErrorIndex(-1);
                  pos.setIndex(0);
                  // Throws NumberFormatException unless the text is exactly one number; for
                  // example, "1.2.3" stops parsing at index 3 of 5.
                  doFormatCheck(fieldName1, pos );
  }

  private static boolean isValidDoubleChar(char ch) {

          if (Character.isDigit(ch) == false &&
              ch != decimalSeparator         &&
              ch != negativeSignChar ) return false;

          return true;
  }

  /**
   * Static monitor for all instances, since the one cached DecimalFormat is shared and
   * DecimalFormat is not thread-safe.
   */
  static int[] lock = new int[1];

  private static double doFormatCheck(String fieldName, ParsePosition pos)
                        throws NumberFormatException {

          double retval;

          synchronized(lock)  {
                            Object result = decimalFormat.parseObject(fieldName, pos);
                            // Rejects both an outright failure and a partial parse that stopped
                            // before the end of the text.
                            if (-1!= pos.getErrorIndex() || pos.getIndex() != fieldName.length() )
                                  throw  new NumberFormatException();

                            retval = ((Number) result).doubleValue();
          }

          return retval;
  }

  /**
   * Returns null for any character other than digits, the separator and '-', and for text that
   * does not parse fully, since every exception is swallowed. It does not pad with '0', so "-" or
   * "" give null while "-3" gives -3.0.
   */
  public static Double getDouble(String fieldName)      {
                                                              Double db = null;
                                                              try   {
                                                                             boolean flag=true;
                                                                             char[] chArray = fieldName.toCharArray();
                                                                             int len = fieldName.length();
                                                                             for (int i=0; i<len; i++) {
                                                                                       if (false == isValidDoubleChar(chArray[i]))  {
                                                                                                        flag= false;
                                                                                                        break;
                                                                                       }
                                                                              }
                                                                              if (flag == false) return null;

                                                                              ParsePosition pos = new ParsePosition(0);

                                                                              Double result= new Double(doFormatCheck(fieldName, pos ));
                                                                              return result;

                                                               }
                                                               catch(Exception e) {
                                                               }

                                                   return db;
  }
}

package smx.tracker.appskeystone.utility.tools;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.image.ImageProducer;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.StringTokenizer;

import javax.imageio.ImageIO;
import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.JTextComponent;

import smx.tracker.TrackerException;
import smx.tracker.appskeystone.utility.SafeResourceBundle;
import smx.tracker.appskeystone.utility.TrackerAppException;
import smx.tracker.appskeystone.utility.VersionInformation;

/**
 * <p>
 * XTool
 * <br>This is a utility class that contains useful static methods.
 * </p>
 *
 */

public class XTool {
  /**
   * Build number used when a version string has a build field that cannot be parsed as a number.
   */
  public static final int DUMMY_BUILD_VERSION_NUMBER = 9999;

  private static boolean appendToFile = false;
  private static boolean fileSaveError = false;

  private static String decimalSeparator = null;

  public static final void putToSleep(Thread t, int millis)
  {
    try
    {
      // sleep is a static method of Thread, so this always pauses the calling thread, whatever t
      // is. An interrupt is only logged, and the thread's interrupt status is left cleared.
      t.sleep(millis);
    }
    catch (InterruptedException e)
    {
      P.rintln("Thread interrupted while sleeping");
    }
  }

  public static final String lineSeparator()
  {
    return(System.getProperty("line.separator"));
  }

  /**
   * Returns the field separator for exported data. It must differ from the locale's decimal
   * separator, so number fields stay apart. It is worked out once and cached, so a later change of
   * the default locale has no effect.
   */
  public static final String getDataSeparator()
  {
    if (null == decimalSeparator)
    {
      NumberFormat nf = NumberFormat.getInstance();
      DecimalFormat df = null;

      if (nf instanceof DecimalFormat)
      {
        df = (DecimalFormat)nf;
      }
      else
      {
        df = new DecimalFormat();
      }

      DecimalFormatSymbols dfs = df.getDecimalFormatSymbols();

      // Example: a locale that writes 3,5 gets ";" as the separator. A locale that writes 3.5 gets
      // ",".
      if (',' == dfs.getDecimalSeparator())
      {
        decimalSeparator = new String(";");
      }
      else
      {
        decimalSeparator = new String(",");
      }
    }

    return(decimalSeparator);
  }

  /**
   * <PRE>
   * All fonts are not of the same size for the same point setting.
   * For example, Arial bold of same point size may appear much smaller than
   * Dialog bold. This function ensures that we choose the maximum font size
   * so that the text is satisfied within the specified size constraints.
   * Note:   The JLabel must already be set up with the text to display.
   *
   * This function uses the font metrics to determine the font's appearance on
   * the screen and not the size of the actual text.
   *
   * There are two possibilities, thrink the text or enlarge the text to fit
   * the text in the specified size constraints.
   *
   * Font metrics varies from OS to OS and therefore, the same text could
   * have different sizes on different OSes
   * </PRE>
   *
   * @param c The JComponent whose height and width is to be set.
   * @param newSize set to the new Dimension
   * @return New Font for the given component with the specified size
   */

  public static final Font calculateMaxFontThatFits(JComponent c,
   Dimension newSize)
  {
    JLabel lbl = null;
    JTextComponent txt = null;

    if (c instanceof JLabel)
    {
      lbl = (JLabel) c;
    }
    else if (c instanceof JTextField)
    {
      txt = (JTextField) c;
    }

    if ((lbl == null) && (txt == null))
    {
      return(null);
    }

    Font currentFont = c.getFont();
    Dimension currSize = c.getSize();
    newSize.setSize(currSize);
    Font newFont = null;

    // A 5 pixel margin is kept on each axis. For example, a 100x30 component is measured against
    // 95x25.
    double w = currSize.getWidth() - 5;
    double h = currSize.getHeight() - 5;
    Dimension tempSize = new Dimension((int)w, (int)h);
    double epsilon = 0.00000000000000000001;

    // After the margin and the int cast, a width or height of 0 or less means nothing can fit, so
    // null is returned. newSize has already been set to the component's size by this point.
    if ((tempSize.getWidth() < epsilon) || (tempSize.getHeight() < epsilon))
    {
      return(null);
    }

    FontMetrics fm = c.getFontMetrics(currentFont);
    int size = currentFont.getSize();
    int wff = 0;
    int hff = 0;
    boolean thrink = false;

    if (lbl != null)
    {
      wff = fm.stringWidth(lbl.getText());
      hff = fm.getHeight();
    }
    else
    {
      wff = fm.stringWidth(txt.getText());
      hff = fm.getHeight();
    }

    int d = 1;

    // If the text already touches or overflows the area, the search steps the size down by 1 (d =
    // -1). Otherwise it steps up by 1.
    if ((w <= wff) || (h <= hff))
    {
      thrink = true;
      d = -1;
    }

    boolean foundAFont = false;

    // Both loop conditions are the exact opposite of the direction test. The chosen loop therefore
    // runs at least once, and foundAFont is always true after it.
    if (true == thrink)
    {
      // Stops at the first size where the text fits on both axes.
      while ((hff >= h) || (wff >= w))
      {
        foundAFont = true;
        size = size + d;
        // Each trial font keeps only the name, style and size of the current font. Other
        // attributes of the current font are not carried over.
        newFont = new Font(currentFont.getFontName(), currentFont.getStyle(),
         size);
        fm = c.getFontMetrics(newFont);

        if (lbl != null)
        {
          wff = fm.stringWidth(lbl.getText());
        }
        else
        {
          wff = fm.stringWidth(txt.getText());
        }

        hff = fm.getHeight();
      }
    }
    else // if not thrink
    {
      // Stops at the first size where the text overflows on either axis.
      while ((hff <= h) && (wff <= w))
      {
        foundAFont = true;
        size = size + d;
        newFont = new Font(currentFont.getFontName(), currentFont.getStyle(),
         size);
        fm = c.getFontMetrics(newFont);

        if (lbl != null)
        {
          wff = fm.stringWidth(lbl.getText());
        }
        else
        {
          wff = fm.stringWidth(txt.getText());
        }

        hff = fm.getHeight();
      }

    }

    // Worked numbers: when growing from 12, if 13 and 14 fit and 15 overflows, the loop ends at 15
    // and 13 is returned. When shrinking from 14, if 13 overflows and 12 fits, the loop ends at 12
    // and 10 is returned.
    if (true == foundAFont)
    {
      // now always choose one less than the min with (wff, hff) and max with
      // (w, h)
      if (true == thrink)
      {
        // choose one less than the min
        size = size + 2 * d;
      }
      else
      {
        // choose one less than the max
        size = size - 2 * d;
      }

      newFont = new Font(currentFont.getFontName(), currentFont.getStyle(),
       size);
    }

    return(newFont);
  }

  /**
   * <PRE>
   * All fonts are not of the same size for the same point setting.
   * For example, Arial bold of same point size may appear much smaller than
   * Dialog bold. This function ensures that we choose the maximum font size
   * so that the text is satisfied within the specified size constraints.
   * Note:   The JLabel must already be set up with the text to display.
   *
   * This function uses the font metrics to determine the font's appearance on
   * the screen and not the size of the actual text.
   *
   * There are two possibilities, thrink the text or enlarge the text to fit
   * the text in the specified size constraints.
   *
   * Font metrics varies from OS to OS and therefore, the same text could
   * have different sizes on different OSes
   * </PRE>
   *
   * @param c The JComponent whose height and width is to be set.
   * @param s String for which the font size will be calculated
   * @param newSize set to the new Dimension
   * @return New Font for the given component with the specified size
   */
  public static final Font calculateMaxFontThatFits(JComponent c, String s,
   Dimension newSize)
  {
    // Unlike the overload above, this one returns null for a null string, component or size holder
    // instead of failing.
    if ((null == s) || (null == c) || (null == newSize))
    {
      return(null);
    }

    JLabel lbl = null;
    JTextField txt = null;

    if (c instanceof JLabel)
    {
      lbl = (JLabel) c;
    }
    else if (c instanceof JTextField)
    {
      txt = (JTextField) c;
    }

    if ((lbl == null) && (txt == null))
    {
      return(null);
    }

    Font currentFont = c.getFont();
    Dimension currSize = c.getSize();
    newSize.setSize(currSize);
    Font newFont = null;

    double w = currSize.getWidth() - 5;
    double h = currSize.getHeight() - 5;
    Dimension tempSize = new Dimension((int)w, (int)h);
    double epsilon = 0.00000000000000000001;

    if ((tempSize.getWidth() < epsilon) || (tempSize.getHeight() < epsilon))
    {
      return(null);
    }

    FontMetrics fm = c.getFontMetrics(currentFont);
    int size = currentFont.getSize();
    int wff = fm.stringWidth(s);
    int hff = fm.getHeight();
    boolean thrink = false;

    int d = 1;

    // Same search as the overload above, but it measures s instead of the component's own text.
    if ((w <= wff) || (h <= hff))
    {
      thrink = true;
      d = -1;
    }

    boolean foundAFont = false;

    if (true == thrink)
    {
      while ((hff >= h) || (wff >= w))
      {
        foundAFont = true;
        size = size + d;
        newFont = new Font(currentFont.getFontName(), currentFont.getStyle(),
         size);
        fm = c.getFontMetrics(newFont);

        wff = fm.stringWidth(s);

        hff = fm.getHeight();
      }
    }
    else // if not thrink
    {
      while ((hff <= h) && (wff <= w))
      {
        foundAFont = true;
        size = size + d;
        newFont = new Font(currentFont.getFontName(), currentFont.getStyle(),
         size);
        fm = c.getFontMetrics(newFont);

        wff = fm.stringWidth(s);

        hff = fm.getHeight();
      }
    }

    if (true == foundAFont)
    {
      // now always choose one less than the min with (wff, hff) and max with
      // (w, h)
      if (true == thrink)
      {
        // choose one less than the min
        size = size + d + d;
      }
      else
      {
        // choose one less than the max
        size = size - d - d;
      }

      newFont = new Font(currentFont.getFontName(), currentFont.getStyle(),
       size);
    }

    return(newFont);
  }

  /**
   * The exception text is split on ':'. The first piece is added to the title, and the remaining
   * pieces are joined with their colons dropped. For example, "Move:axis:blocked" with title
   * "Error" gives "Error: Move" and "axisblocked". Text with no ':' gives an empty message. Empty
   * text makes nextToken throw.
   */
  private static String[] getErrorFromException(TrackerException e,
   String errorTitle)
  {
    String err = e.getText();
    StringTokenizer st = new StringTokenizer(err, ":");

    int tokens = st.countTokens();

    errorTitle = errorTitle + ": " + st.nextToken();
    String errorMsg = new String();

    for (int i = 1; i < tokens; i++)
    {
      errorMsg = errorMsg + st.nextToken();
    }

    System.out.println("code = " + e.getCode());

    String[] retVal = new String[2];
    retVal[0] = errorTitle;
    retVal[1] = errorMsg;

    // Codes 5, 6 and 7 replace the parsed message with a fixed text. The title keeps the parsed
    // first piece.
    switch (e.getCode())
    {
      case 5:
        retVal[1] = new String("Motors are turned OFF");
        break;


      case 6:
        retVal[1] = new String("Laser is turned OFF");
        break;


      case 7:
        retVal[1] = new String("Shutter is closed");

      default:
    }

    return(retVal);
  }

  public static final void displayErrorToUser(Component c, String title,
   String msg)
  {
    JOptionPane.showMessageDialog(c, msg, title, JOptionPane.ERROR_MESSAGE);

    return;
  }

  public static final String[] displayErrorToUser(TrackerException e,
   String errorTitle, Component c)
  {
    String[] err_msg = getErrorFromException(e, errorTitle);
    displayErrorToUser(c, err_msg[0], err_msg[1]);
    return (err_msg);
  }

  public static final String[]  displayExtendedErrorToUser(TrackerException e,
   String errorTitle, String extraText, Component c)
  {
    String[] err_msg = getErrorFromException(e, errorTitle);
    err_msg[1] = err_msg[1] + " " + extraText;
    displayErrorToUser(c, err_msg[0], err_msg[1]);

    return(err_msg);
  }

  public static final String[] extractErrorFromException(TrackerException e)
  {
    // With an empty title, the returned title starts with ": ".
    String[] err_msg = getErrorFromException(e, "");

    return(err_msg);
  }

  public static final String[] openFileOpenChooser(Component parent,
   String dialogTitle, String file, String dir, String filters,
   String fileChooserErrorTitle, String fileChooserErrorMessage)
  {
    return(openFileOpenChooser(parent, dialogTitle, file, dir, filters, false,
     fileChooserErrorTitle, fileChooserErrorMessage));
  }

  /**
   * This method display a file open dialog box to the user and returns
   * the file name selected by the user. Before returning the file name, this
   * method checks if the user has selected a valid file. If the file is
   * not valid then an error dialog is shown and null is returned. If the
   * user hasnt specified an extension, the extension of the selected
   * filter is appended to the filename.
   *
   * @param file String to display default file name
   * @param dir String to display default directory, null to not specfy directory
   * @param filters String with semicolon separated user defined filters
   * @param removeAllFilesFilter boolean if true, removes the default "All Files"
   * filter from the dialog box
   * @param parent Component from where this dialog box was called
   * @param dialogTitle String to display title of the dialog box
   * @return String array where first string is absolute path name and second
   * string is the filename
   */
  public static final String[] openFileOpenChooser(Component parent,
   String dialogTitle, String file, String dir, String filters,
   boolean removeAllFilesFilter, String fileChooserErrorTitle,
   String fileChooserErrorMessage)
  {
    String fileName = file;
    UserFileFilter[] ufff = null;
    JFileChooser fileChooser = null;

    boolean gotAValidFile = false;

    // With null filters, no filter is added, and isValidFile accepts any selected file.
    if (null != filters)
    {
      // create filters array
      ufff = createFileFilters(filters);
    }

    fileChooser = createCustomFileChooser(dialogTitle, ufff, removeAllFilesFilter,
     file, dir);
    fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);

    int returnVal = fileChooser.showOpenDialog(parent);

    if (returnVal == JFileChooser.APPROVE_OPTION) {
       gotAValidFile = true;
    } else {
       return(null);
    }

    File selectedFile = fileChooser.getSelectedFile();

    gotAValidFile = isValidFile(selectedFile, ufff);

    // Show invalid File Selection dialog
    if (false == gotAValidFile)
    {
      // The error dialog is shown only if a title or a message was supplied. Null is returned
      // either way.
      if ((null != fileChooserErrorMessage) || (null != fileChooserErrorTitle))
      {
        displayErrorToUser(parent, fileChooserErrorTitle,
         fileChooserErrorMessage);
      }
      return(null);
    }

    // file is selected, and valid
    fileName = selectedFile.getName();

    // The filter's extension is added only when the name has no '.' and the active filter is one
    // of ours, not "All Files".
    if (fileName.indexOf('.') == -1)
    {
      FileFilter f = fileChooser.getFileFilter();

      if (f instanceof UserFileFilter)
      {
        UserFileFilter uff = (UserFileFilter) f;
        fileName = fileName + uff.getFileExtension();
      }
    }

    P.rintln(fileName);

    String[] retVal = new String[2];

    // The directory comes from the selected file itself. Only the returned name carries any added
    // extension.
    dir = selectedFile.getParent();

    retVal[0] = dir;
    retVal[1] = fileName;

    return(retVal);
  }

  /**
   * ';' separates filters, and ',' separates description from extension. For example, "CSV
   * Files,.csv;Text,.txt" gives two filters. A lone token serves as both description and
   * extension.
   */
  private static UserFileFilter[] createFileFilters(String filters)
  {
    StringTokenizer st = new StringTokenizer(filters, ";");
    int ufffSize = st.countTokens();
    UserFileFilter[] ufff = new UserFileFilter[ufffSize];
    int index = 0;

    while (st.hasMoreTokens())
    {
      String tok = st.nextToken();
      StringTokenizer st1 = new StringTokenizer(tok, ",");
      int typeAndExtSize = st1.countTokens();

      // A token with three or more comma parts creates no filter. Its array slot stays null and
      // index ends below ufffSize.
      if (typeAndExtSize == 2)
      {
        String type = st1.nextToken();
        String ext = st1.nextToken();
        ufff[index++] = new UserFileFilter(type, ext);
      }
      else if (typeAndExtSize == 1)
      {
        String type = st1.nextToken();
        ufff[index++] = new UserFileFilter(type, type);
      }
    }

    Assert.isTrue(index == ufffSize, "Failed to create a few filters\n" +
     "Please check the filter string");

    return(ufff);
  }

  public static VersionInformation createVersionInformation(String versionString)
  {
    int major = 0;
    int minor = 0;
    int submajor = 0;
    int subminor = 0;
    String devType = "";

    try
    {
      // check if there is an '_' character
      if (versionString.indexOf('_') != -1)
      {
        // extract version from index of '_' + 1 to end of string
        versionString = versionString.substring(versionString.lastIndexOf('_') +
         1);
      }

      // turn in to lower case
      versionString = versionString.toLowerCase();

      // the first letter determines the development type
      char firstLetter = versionString.charAt(0);

      switch (firstLetter)
      {
        case 'a':
          devType = "Alpha";
          break;

        case 'b':
          devType = "Beta";
          break;

        case 'x':
          devType = "xDevelopment";
          break;

        // Any first character other than a, b or x, including a digit, is reported as "vRelease".
        default:
          devType = "vRelease";
      }

      String vString = versionString;

      // is the first character a number
      try
      {
        // try to get first character and check if it is numerical
        Integer i = new Integer(vString.substring(0, 1));
      }
      catch (NumberFormatException e)
      {
        // there was a number format exception, remove the first char

        vString = vString.substring(1);
      }

      // parse on "."
      StringTokenizer st = new StringTokenizer(vString, ".");
      if (st.hasMoreTokens())
      {
        String v = st.nextToken();
        int iv = Integer.parseInt(v);
        major = iv;
      }

      if (st.hasMoreTokens())
      {
        String v = st.nextToken();
        int iv = Integer.parseInt(v);
        minor = iv;
      }

      if (st.hasMoreTokens())
      {
        String v = st.nextToken();
        int iv = Integer.parseInt(v);
        submajor = iv;
      }

      // check for build version
      if (st.hasMoreTokens())
      {
        try
        {
          String v = st.nextToken();
          int iv = Integer.parseInt(v);
          subminor = iv;
        }
        catch (Exception e)
        {
          // parsing of build version from string failed,
          // assign subminor to dummy build value

          subminor = XTool.DUMMY_BUILD_VERSION_NUMBER;
        }
      }
    }
    catch (Exception e)
    {
      // keep the values parsed so far
    }

    VersionInformation vi = new VersionInformation(major, minor, submajor,
     subminor, devType);

    return(vi);
  }

  private static JFileChooser createCustomFileChooser(String dialogTitle,
   UserFileFilter[] ufff, boolean removeAllFilesFilter, String file,
   String dir)
  {
    int ufffSize = 0;

    //Create a file chooser
    JFileChooser fileChooser = new JFileChooser();

    if (null != dialogTitle)
    {
      fileChooser.setDialogTitle(dialogTitle);
    }

    fileChooser.setMultiSelectionEnabled(false);
    fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

    if (null != ufff)
    {
      ufffSize = ufff.length;
    }

    // "All Files" is removed only when at least one user filter exists. This keeps the chooser
    // from being left with no filter.
    if (ufffSize > 0)
    {
      if (removeAllFilesFilter == true)
      {
        // remove all files filter
        fileChooser.removeChoosableFileFilter(fileChooser.getAcceptAllFileFilter());
      }

      // add all the specified filters
      for (int j = 0; j < ufffSize; j++)
      {
        fileChooser.addChoosableFileFilter(ufff[j]);
      }
    }

    // set file name and dir
    // Check if file and directories are not null
    if ((null != file) && (null != dir))
    {
      File f = new File(dir, file);
      fileChooser.setSelectedFile(f);
    }
    else if (null != dir)
    {
      fileChooser.setCurrentDirectory(new File(dir));
    }

    return(fileChooser);
  }

  /**
   * A null filter array accepts every file. Null entries in the array are skipped.
   */
  private static boolean isValidFile(File f, UserFileFilter[] ufff)
  {
    // if no filters are selected then return that file is valid
    if (null == ufff)
    {
      return(true);
    }

    int ufffSize = ufff.length;
    String fileName = f.getName();
    fileName = fileName.toLowerCase();
    boolean gotAValidFile = false;

    for (int i = 0; i < ufffSize; i++)
    {
      boolean b = false;

      if (null != ufff[i])
      {
        // Directories are accepted by every filter. Names are compared lower-cased, so an
        // extension containing upper-case letters never matches.
        b = ufff[i].accept(f);
      }

      if (true == b)
      {
        // got a file
        gotAValidFile = true;
        break;
      }
    }

    if (gotAValidFile != true)
    {
      // A name without a '.' is accepted even when no filter matches, because the callers add the
      // active filter's extension afterwards.
      if (fileName.indexOf('.') == -1)
      {
        // if no extension is specified assume best and take the file
        gotAValidFile = true;
      }
    }

    return(gotAValidFile);
  }

  /**
   * The write runs on its own thread, which starts in the constructor. This method returns before
   * the file is written, and any write error is shown later on the Swing event thread.
   */
  public static void saveResults(Component parent, String filePath,
   String data, boolean append, String fileOpenErrorTitle,
   String fileOpenErrorMessage)
  {
    SaveResultsThread s = new SaveResultsThread(parent, filePath, data,
     append, fileOpenErrorTitle, fileOpenErrorMessage);

    return;
  }

  /**
   * Reports the check box state from the most recent save-as dialog. It is reset to false when
   * each dialog opens, and stays false if that dialog was cancelled or the file was rejected.
   */
  public static final boolean isDataAppended()
  {
    return(appendToFile);
  }

  public static final String[] openFileSaveAsChooser(Component parent,
   String dialogTitle, String data, String checkBoxLabel, boolean defaultValue,
   String filename, String dir, String filters,
   String errorTitle, String errorMessage,
   String saveErrorTitle, String saveErrorMessage)
  {
    return(openFileSaveAsChooser(parent, dialogTitle, data, checkBoxLabel,
     defaultValue, filename, dir, filters, false,
     errorTitle, errorMessage, saveErrorTitle, saveErrorMessage));
  }

  public static final String[] openFileSaveAsChooser(Component parent,
                                                     String dialogTitle,
                                                     String data,
                                                     String checkBoxLabel,
                                                     boolean defaultValue,
                                                     String filename,
                                                     String dir,
                                                     String filters,
                                                     boolean removeAllFilesFilter,
                                                     String errorTitle,
                                                     String errorMessage,
                                                     String saveErrorTitle,
                                                     String saveErrorMessage)
  {
    // The dialog has to run first, because it sets appendToFile, which decides whether the write
    // below appends or overwrites.
    String[] retVal = openFileSaveAsChooser(parent, dialogTitle, checkBoxLabel,
                                            defaultValue, filename, dir,
                                            filters, removeAllFilesFilter,
                                            errorTitle, errorMessage);

    if (null == retVal)
    {
      return (null);
    }

    // retVal[0] = directory path
    // retVal[1] = file name

    if (null != data)
    {
      saveResults(parent, retVal[0] + File.separator + retVal[1],
                  data, appendToFile, saveErrorTitle, saveErrorMessage);
    }

    return (retVal);
  }

  public static final String[] openFileSaveAsChooser(Component parent,
                                                     String dialogTitle,
                                                     String checkBoxLabel,
                                                     boolean defaultValue,
                                                     String filename,
                                                     String dir,
                                                     String filters,
                                                     String errorTitle,
                                                     String errorMessage)
  {
    return (openFileSaveAsChooser(parent, dialogTitle, checkBoxLabel, defaultValue,
                           filename, dir, filters, false, errorTitle, errorMessage));
  }

  /**
   * This method display a file save as dialog box to the user and returns
   * the file name selected by the user. Before returning the file name, this
   * method checks if the user has selected a valid file. If the file is
   * not valid then an error dialog is shown and null is returned. If the
   * user hasnt specified an extension, the extension of the selected
   * filter is appended to the filename.
   *
   * @param parent Component from where this dialog box was called
   * @param dialogTitle String to display title of the dialog box
   * @param checkBoxLabel String used for label of check box
   * @param defaultValue boolean to display default selection of the append data
   * to file check box
   * @param filename String to display default file name
   * @param dir String to display default directory, null for no directory
   * specified
   * @param filters String with semicolon separated user defined filters
   * @param removeAllFilesFilter boolean if true, removes the default "All Files"
   * filter from the dialog box
   * @param errorTitle String to display title of error dialog box shown to
   * the user when the user provides a wrong file name
   * @param errorMessage String to display error dialog box to the user when
   * the user provides a wrong file name
   * @return String array where first string is absolute path name and second
   * string is the filename
   */
  public static final String[] openFileSaveAsChooser(Component parent,
                                                     String dialogTitle,
                                                     String checkBoxLabel,
                                                     boolean defaultValue,
                                                     // null to start with no filename
                                                     String filename,
                                                     // null to start in default dir
                                                     String dir,
                                                     String filters,
                                                     boolean removeAllFilesFilter,
                                                     String errorTitle,
                                                     String errorMessage)
  {
    appendToFile = false;
    String fileName = filename;
    boolean gotAValidFile = false;

    // Unlike the open chooser, filters is always tokenized here, so it must not be null.
    UserFileFilter[] ufff = createFileFilters(filters);

    Assert.isTrue(ufff != null, "Failed to create file even a single file filters\n" +
     "Please check the filter string");

    JFileChooser fileChooser = createCustomFileChooser(dialogTitle, ufff,
     removeAllFilesFilter, filename, dir);
    fileChooser.setDialogType(JFileChooser.SAVE_DIALOG);

    // panel holding the append to file check box
    final JPanel customPanel = new JPanel();
    final JCheckBox appendToFileCb = new JCheckBox(checkBoxLabel);
    appendToFileCb.setSelected(defaultValue);
    Component dummyLabel = Box.createHorizontalStrut(8);

    customPanel.setLayout(new GridBagLayout());
    customPanel.add(appendToFileCb, new GridBagConstraints(0, 0, 1, 1, 0.0,
                                                           0.0,
                                                           GridBagConstraints.WEST,
                                                           GridBagConstraints.NONE,
                                                           new Insets(2, 2, 2, 2),
                                                           0, 0));

    customPanel.add(dummyLabel, new GridBagConstraints(0, 0, 1, 1, 1.0,
                                                       0.0,
                                                       GridBagConstraints.WEST,
                                                       GridBagConstraints.HORIZONTAL,
                                                       new Insets(2, 2, 2, 2),
                                                       0, 0));

    // The custom panel is (re)added at the bottom of the chooser whenever one
    // of its properties changes, and removed again once the dialog is closed.
    fileChooser.setMinimumSize(new Dimension(450, 300));
    fileChooser.setMaximumSize(new Dimension(450, 300));
    // Adding the panel again moves it within the chooser rather than duplicating it. A null label
    // means the panel is never shown.
    fileChooser.addPropertyChangeListener(new PropertyChangeListener() {
                                            public void propertyChange(PropertyChangeEvent evt) {
        if (checkBoxLabel != null) fileChooser.add(customPanel, BorderLayout.SOUTH); }
      });

    int returnVal = fileChooser.showSaveDialog(parent);

    if (returnVal == JFileChooser.APPROVE_OPTION) {
       gotAValidFile = true;
    } else {
       // Dialog cancelled or error occurred
       if (checkBoxLabel != null) fileChooser.remove(customPanel);
       return(null);
    }

    File selectedFile = fileChooser.getSelectedFile();

    gotAValidFile = isValidFile(selectedFile, ufff);

    // Show invalid File Selection dialog
    if (false == gotAValidFile)
    {
      if ((null != errorMessage) || (null != errorTitle))
      {
        displayErrorToUser(parent, errorTitle, errorMessage);
      }
      // The panel is detached on every exit path, so it is not still attached to the chooser after
      // the dialog closes.
      fileChooser.remove(customPanel);
      return(null);
    }

    // file is selected, and valid
    appendToFile = appendToFileCb.isSelected();

    fileName = selectedFile.getName();

    if (fileName.indexOf('.') == -1)
    {
      FileFilter f = fileChooser.getFileFilter();

      if (f instanceof UserFileFilter)
      {
        UserFileFilter uff = (UserFileFilter) f;
        fileName = fileName + uff.getFileExtension();
      }
    }

    dir = selectedFile.getParent();
    fileChooser.remove(customPanel);

    String[] retVal = new String[2];
    retVal[0] = dir;
    retVal[1] = fileName;

    return(retVal);
  }

  // Center the Dialog on the screen
  public static void centerDialog(JDialog dialog)
  {
    // The dialog must already be sized, for example packed. Example: a 1920x1080 screen and a
    // 400x300 dialog give the location (760, 390).
    Dimension dim =  Toolkit.getDefaultToolkit().getScreenSize();
    Dimension size = dialog.getSize();
    dialog.setLocation((dim.width-size.width)/2,(dim.height-size.height)/2);
  }

  public static String validateUserFile(String fn)
    throws TrackerAppException
  {
    String fname = "", subd = "", extfile = "";

    SafeResourceBundle res = SafeResourceBundle.getBundle(
                  "smx.tracker.appskeystone.utility.TrackerAppRes", Locale.getDefault());

    File tf = new File(fn);

    // A trailing separator means a directory was given with no file name.
    if (fn.endsWith(File.separator))
    {
      throw new TrackerAppException(res.
                getString("File_Not_Specified_Error_Msg"));
    }

/*     ***************      THREE CASE SCENARIO     ***************

      case 1 - validate both the filename and the dir_path in the filename "fn"
      case 2 - validate the filename in the filename "fn" and the
                dir_path specified in "fn" i.e., assuming default path.
      case 3 - "fn" cannot be null or a Directory.
*/

    String parent = tf.getParent();

    /* case 1  */
    if (parent != null)
    {
      File dirpath = new File(parent);

      // When a directory part is given, it must already exist as a directory.
      if ( (dirpath.isDirectory()) == false )
      {
        throw new TrackerAppException(res.getString("File_path_invalid"));
      }

      subd = parent;
      fname = tf.getName();
    }

    /* case 2  */
    else
    {
      // A bare file name is placed in the working directory, joined with the platform's
      // separator.
      subd = System.getProperty("user.dir");
      tf = new File(subd);
      fname = fn;
    }

    /* check if user has given the extension */
    if ( fname.endsWith(".csv") == false )
    {
      if ( extCheck(fname) == true )
      { /* valid filename but invalid extension */
        throw new TrackerAppException(res.getString("File_ext_invalid"));
      }
      else
      {
        // using the default extension
        if (parent == null)
          extfile = tf.getPath()+File.separator+fname+".csv";
        else
          extfile = fn+".csv";
      }
    }
    else // filename with extension
    {
      if (parent == null)
        extfile = tf.getPath()+File.separator+fn;
      else
        extfile = fn;
    }

    return extfile;
  }

  public static String[] generateFileNameBasedOnTrackerNumber(String defaultDirPath,
  String trackerNumber, String forceName, long fileNumber, boolean  doCalibration,
  String extraString)
  {
    String fs = System.getProperty("file.separator");
    String extFile = ".csv";

    String path = null;

    String[] retVal = new String[2];

    // the tracker number is already in string format
    String tnum = trackerNumber;

    // Example: "D:\data", "123", "F", 7, with calibration, gives "D:\data\P123\Cal\F.csv" and
    // "D:\data\P123\Cal\F7.csv".
    if (doCalibration)
    {
      path = defaultDirPath + fs + "P" + tnum + fs + "Cal";
    }
    else
    {
      path = defaultDirPath + fs + "P" + tnum + fs + "Comp";
    }

    File tf = new File(path);
    // The result of mkdirs is not checked, so the paths are returned even if the directories could
    // not be created.
    tf.mkdirs();

    String fileWithoutNumber = path + fs + forceName + extFile;
    String numStr = Long.toString(fileNumber);
    String fileWithNumber = path + fs + forceName + numStr + extFile;

    retVal[0] = fileWithoutNumber;
    retVal[1] = fileWithNumber;

    return(retVal);
  }

  /**
   * True for a blank or whitespace-only name, or for any name that contains a '.'.
   */
  static boolean extCheck(String filename)
  {
    String fnameNoWSpace = filename.trim();
    if (fnameNoWSpace.compareTo("") == 0)
    {
      return true;
    }
    else
    {
      for (int i = 0; i < fnameNoWSpace.length(); i++)
      {
        if ( (String.valueOf(fnameNoWSpace.charAt(i))).compareTo(".") == 0)
        {
          return true;
        }
      }
    }
    return false;
  }

  private static class SaveResultsThread extends Thread
  {
    private String filePath = null;
    private String data = null;
    private String fileOpenErrorTitle = null;
    private String fileOpenErrorMessage = null;
    private boolean append = false;
    private Component parent = null;

    SaveResultsThread(Component parent, String filePath, String data,
     boolean append, String fileOpenErrorTitle, String fileOpenErrorMessage)
    {
      super("Save Results Thread");

      this.parent = parent;
      this.filePath = filePath;
      this.data = data;
      this.append = append;
      this.fileOpenErrorTitle = fileOpenErrorTitle;
      this.fileOpenErrorMessage = fileOpenErrorMessage;

      start();
    }

    public void run()
    {
      try
      {
        // The writer opens in append or overwrite mode as chosen, and flushes automatically. Any
        // IOException is turned into an error dialog.
        PrintWriter out = new PrintWriter(new BufferedWriter(
                          new FileWriter(filePath, append)), true);

        out.write(data);

        out.close();

        // PrintWriter keeps its write errors, such as a full disk, to itself; checkError reports them.
        if (out.checkError())
          throw new IOException(filePath);

        fileSaveError = false;
      }
      catch (IOException ioe)
      {
        fileSaveError = true;
        // Each failed save gets its own instance, so two failing saves do not mix their texts.
        new DisplayErrorMsgInUIThread().displayErrorMsg(parent, fileOpenErrorTitle,
         fileOpenErrorMessage);
      }
    }
  }


  private static class UserFileFilter extends FileFilter
  {
    private String fileExtension = null;
    private String fileType = null;

    UserFileFilter(String type, String extension)
    {
      fileType = type;
      fileExtension = extension;
    }

    public String getDescription()
    {
      return(fileType);
    }

    public String getFileExtension()
    {
      return(fileExtension);
    }

    public boolean accept(File f)
    {
      if (f == null) return(false);

      if (f.isDirectory())
      {
        return(true);
      }

      String fileName = f.getName().toLowerCase();

      return(fileName.endsWith(fileExtension));
    }
  }

  private static class DisplayErrorMsgInUIThread implements Runnable
  {
    private Component parent = null;
    private String fileOpenErrorTitle = null;
    private String fileOpenErrorMessage = null;

    /**
     * Each instance holds one message. The dialog is posted with invokeLater because this is
     * called from the save thread, not the event thread.
     */
    public void displayErrorMsg(Component parent, String fileOpenErrorTitle,
    String fileOpenErrorMessage)
    {
      this.parent = parent;
      this.fileOpenErrorTitle = fileOpenErrorTitle;
      this.fileOpenErrorMessage = fileOpenErrorMessage;

      SwingUtilities.invokeLater(this);

      return;
    }

    public void run()
    {
      displayErrorToUser(parent, fileOpenErrorTitle, fileOpenErrorMessage);

      return;
    }
  }

  public static Image loadImage(Class resourceLoader, String name, String currentDir)
  {
    // Plain concatenation, so currentDir needs its own trailing separator. For example, "/images/"
    // + "logo.png".
    name = currentDir + name;

    return loadImage(resourceLoader, name);
  }

  public static Image loadImage(Class resourceLoader, String name)
  {
    // try JDK1.4 method first ...
    try
    {
      // Only a NoClassDefFoundError falls through to the URL-based loader. Any other failure,
      // including a missing resource, returns null at once.
      // ImageIO.read leaves the stream open, so it is closed here.
      try (java.io.InputStream in = resourceLoader.getResourceAsStream(name))
      {
        return ImageIO.read(in);
      }
    }
    catch (NoClassDefFoundError ncdfe)
    {
      System.err.println("err = " + ncdfe.toString());

      System.err.println("Resorting to old method");
    }
    catch (Exception e)
    {
      return null;
    }

    // the newer method failed, so try the older one ...
    try
    {
      URL url = resourceLoader.getResource(name);
      Object content = url.getContent();

      Image image = Toolkit.getDefaultToolkit().createImage((ImageProducer)content);

      return image;
    }
    catch (Exception e)
    {
      return null;
    }
  }
}

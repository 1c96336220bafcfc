package smx.tracker.appskeystone.utility;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.text.DecimalFormat;

import javax.swing.JPanel;

import smx.tracker.appskeystone.utility.tools.P;

/**
 *  Responsible for drawing the lit of dots.
 */
public class LissajouDisplayPanel extends JPanel{

  //display modes
  public final static int DOT_MODE = 1;
  /**
   * Draws a square grid spanning -maxValue..maxValue and plots points. Dot mode shows the last
   * maxPointsInDotMode points; persistence mode only adds each new dot.
   */
  public final static int INFINITE_PERSISTENCE_MODE = 2;

  //conversion factor
  public static final double CONVERSION_FACTOR = 1000.0;

  //MINIMUM_SEGMENTS sh be greter than 2.
  private static final int MINIMUM_SEGMENTS = 2;

  /* Minimum size in pixels of the smallest square grid
   * allowable on the display.*/
  private static final int MINIMUM_SEGMENT_LENGTH = 35;
  /**
   * The format which is used for displaying the values .
   * We want to display only upto 3 places after the decimal point.
   */
  private DecimalFormat displayFormat;

  //Padding displayed from each border of the plot window.
  private int offset = 20;//default
  private final int OFFSET = 20;
  private Container parentPanel;

  /*
   * variables for drawing dots.
   */
  private int newX = 0;
  private int newY = 0;
  private int maxPointsInDotMode = 11;
  private double[] psdX;
  private double[] psdY;
  private double psdCurrentX;
  private double psdCurrentY;
  private int ptCounter;
  private boolean collectedMaxPoints = false;

  /* The dimensions of the square plot window whose vertices need not lie between
   * the panel dimensions.*/
  private int windowSize;
  private final int dotSize = 8;

  private Font smallFont;// smaller font to display grid scale values
  private Color gridColor;
  private int effectiveLength;//effective dimensions of the rectangular grid.
  /* segmentLength provides an absolute measure of the square grid
   .That smallest square element is called a segment here.*/
  private int segmentLength;//in pixel units, size of grid segment
  private Color dataColor = Color.green;//dots color

  //whether to clear window
  private boolean clearDisplay = false;

  //initialize to some value
  private int nLines;
  double maxValue = 1000.0;
  /*
   * represents the maximum absolute value the real or imag psd elements can have.
   * (same values are used for both real and imaginary axes magnitudes)
   */
  
  // default dot modde
  private int displayMode = DOT_MODE;

  public LissajouDisplayPanel( Container parentPanel) {
    //setting up number format to be used latrer
    displayFormat = new DecimalFormat( "0.###");
    displayFormat.setGroupingSize( 0);

    // Line count used before the first resize: 2*1000+1 = 2001. Resizing replaces it.
    nLines = ( int)(2. * maxValue + 1.);//radius based

    this.parentPanel = parentPanel;
    // Ring buffer of the most recent points, indexed by ptCounter.
    psdX = new double[ maxPointsInDotMode];
    psdY = new double[ maxPointsInDotMode];
    gridColor = new Color( 208, 251, 250);
    // Grid geometry depends on the panel size, so it is recomputed on every resize.
    this.addComponentListener( new ComponentAdapter() {
      public void componentResized(  ComponentEvent e) {
        recomputeWindowSizeAndRedraw();
      }
    });
    setVisible( true);
    setBackground( Color.black);
  }



  void setSmallFont( Graphics gphics) {
    if( smallFont != null)
      return;
    Font currFont = gphics.getFont();
    smallFont = new Font( currFont.getFontName(), currFont.getStyle(), 12);
  }

  /* If the display window size is not big enough to sho
   * the minimum number of segments,
   * increase the window region reqd to display grids
   * by decreasing the number of grids
   */
  private void adjustWindowSizeForMinimumSegmentLength()
  {
  	// One line per unit from -maxValue to maxValue. maxValue is truncated before doubling, so 1000
  	// gives 2001.
  	int lines = (int)maxValue * 2 + 1;
	// With one line there would be no segments, and the divisions below would divide by zero.
	if( lines < 0 || lines == 1)
	   return;
    int effectiveLength = windowSize - offset * 2;
    segmentLength = effectiveLength/(lines - 1);
    if( effectiveLength > 0 && segmentLength < MINIMUM_SEGMENT_LENGTH && lines - 1 > MINIMUM_SEGMENTS) {
      // Removes two lines at a time, keeping the count odd so a line stays at zero. Stops once
      // segments reach 35 px or MINIMUM_SEGMENTS remain. E.g. effectiveLength 400: 2001 drops to
      // 11 lines of 40 px.
      do {
        lines -= 2;
        if( lines % 2 == 0)
          lines++;//to keep number of lines odd
        segmentLength = effectiveLength/(lines - 1);
      } while( segmentLength < MINIMUM_SEGMENT_LENGTH && lines - 1 > MINIMUM_SEGMENTS);
    }
    nLines = lines;
    // Drops lines further until the step gives round labels; this can only lower the count.
    nLines = getAdjustedLines( nLines);
    segmentLength = effectiveLength/(nLines - 1);
    /* Reduce window size is segment length*number of segments 
     * is less than window size.*/
    if( effectiveLength - (nLines - 1)*segmentLength > 2)
      windowSize = (nLines - 1)*segmentLength + offset * 2;
	// The field holds the exact grid span; the local of the same name above shadows it.
	this.effectiveLength = (nLines - 1)*segmentLength;
	P.rintln("effLen = " + this.effectiveLength + "\tnLines = " + nLines + "\tsegLen = " + segmentLength);
  }
  
  /*plotStep represents slide difference between 2 lines on display
  if less that 1% or 0.01 of CF, decrease nLines by 2,
  keeping nLines odd for symmetrical display */
  private int getAdjustedLines( int lines) {
  	// Returns an odd line count whose step, rounded to two decimals of CONVERSION_FACTOR, fits
  	// maxValue exactly. E.g. 13 lines: step 0.1667 rounds to 0.17, and 0.17*1000*6 = 1020 misses,
  	// so 11 lines with step 0.2 are used. Never fewer than 3.
  	if( lines <= 3)
  	  return 3;
  	double plotStep = 2*maxValue/(lines -1)/CONVERSION_FACTOR;
  	DecimalFormat df = new DecimalFormat( "0.##");
  	df.setGroupingSize( 0);
    Double d = DoubleValidatingDocument.getDouble( df.format( plotStep));
    // If the rounded text does not parse, the unrounded step is used.
    if( null != d)
      plotStep = d.doubleValue();
    if( Math.abs( maxValue - plotStep * CONVERSION_FACTOR * (lines -1)/2.) < 1e-14)
      return lines;
  	return getAdjustedLines( lines - 2);
  }

  final void recomputeWindowSizeAndRedraw() {
    Dimension d = getSize();
    // Smaller of the width and height will be the final window dimension.
    windowSize = (int)Math.min( d.getWidth(), d.getHeight());
    adjustWindowSizeForMinimumSegmentLength();
    repaint();
  }

  /**
   * Resets all variables and counters.
   */
  void resetCountersAndAll() {
      ptCounter = 0;
      collectedMaxPoints = false;
      for( int i = 0; i < maxPointsInDotMode; i++) {
        psdX[ i] = 0;
        psdY[ i] = 0;
      }
      psdCurrentX = 0;
      psdCurrentY = 0;
  }

  /**
   * Get value at maximum diisplay extents.
  */
  public double maxValue() {
    return maxValue;
  }
  /**
   *
   * <p>Description: Set the maximum value of psd that may have been measured by
   * the run. Ensures plot grid reflects this absolute value to accommodate worst
   * case. The maximum value applies to both real and imag elements of the psd.
   * </p>
   */
  public void setMaxValue(double max) {
    maxValue = max;
  }

  /**
   * Set mode of display.
   * @param   mode Mode of display..DOT or INF
   */
  public void setDisplayMode( int mode) {
    displayMode = mode;
  }

  /**
   *
   * <p>Description: Plot the set if points and recomputes screen location of the
   * new point. Also stores the current x and y positions.</p>
   */
  public void addPointToDisplay( double resistReimXPro, double resistImxYPro) {

    // An exact (0,0) point is dropped, never stored or drawn.
    if(( resistReimXPro == 0) && ( resistImxYPro == 0))
      return;
    P.rintln( "Storing \t" + resistReimXPro + "\t" + resistImxYPro + "\t [" + ptCounter + "]");
    psdCurrentX = resistReimXPro;
    psdCurrentY = resistImxYPro;
    // conversion of values of z_real,z_imag to screen locations
    newX = get_X_DisplayPosition( psdCurrentX);
    newY = get_Y_DisplayPosition( psdCurrentY);

    // fill array with the newest data point.
    psdX[ ptCounter] = resistReimXPro;
    psdY[ ptCounter] = resistImxYPro;
    ptCounter++;

    /** if all points reqd for dot mode have been stored put pnt counter back to 0.
     * reset array so that it havea any previous entry.
     *
    */
    if(  ptCounter == maxPointsInDotMode) {
      ptCounter = 0;
      collectedMaxPoints = true;
    }

    // Persistence mode repaints only the new dot's rectangle, so earlier dots stay. Dot mode
    // redraws the whole buffer.
    if( displayMode == INFINITE_PERSISTENCE_MODE)
      repaint( newX - dotSize/2, newY - dotSize/2, dotSize, dotSize); // repaints just the new point.
    else	// Dot mode
      repaint();
  }

  /**
   * Getting the position of a point's x coordinate on the screen.
   * @param    xVal x-value...z_real
   * @return      x-coord on screen of the plot point.
   */
  private int get_X_DisplayPosition( double xVal) {
    // Maps -1..1 across the grid regardless of maxValue. E.g. effectiveLength 400, offset 20: 0.5
    // maps to 200+100+20 = 320.
    return ( int)( effectiveLength/2 + xVal*( effectiveLength/2) + Math.round( offset));
  }

  /**
   * Getting the position of a point's y coordinate on the screen.
   * @param    yVal y-value...or z_imag.
   * @return      y-coord on screen of the plot point.
   */
  private int get_Y_DisplayPosition( double yVal){
    // Screen y grows downward, so the value is negated to put positive values above the centre.
    return ( int)( effectiveLength/2 + -yVal*( effectiveLength/2) + Math.round(
        offset)); //flip y axis
  }

  public void clearDisplay() {
    // The next paint draws only the grid and then clears this flag.
    clearDisplay = true;
    resetCountersAndAll();
    repaint();
  }

  public void paintComponent( Graphics gphics) {
    super.paintComponent( gphics);
    Color oldColor = gphics.getColor();
    int sX = offset;
    int sY = offset;
    gphics.setColor( gridColor);

    // Drawing of the vertical of the plotting window.
    for( int i = 0; i < nLines; i++) {
      gphics.drawLine( sX, sY, sX, effectiveLength + offset);
      sX += segmentLength;
    }

    sX = offset;
    sY = offset;
    // Drawing of the horizontal of the plotting window.
    for( int i = 0; i < nLines; i++) {
      gphics.drawLine( sX, sY, effectiveLength + offset, sY);
      sY += segmentLength;
    }

    if( smallFont == null)
      setSmallFont( gphics);
    gphics.setFont( smallFont);

    sX = offset;
    sY = effectiveLength/2 + offset;
    // Label step in data units; labels show percent of CONVERSION_FACTOR. E.g. maxValue 1000 with
    // 11 lines: step 200, and the left label is -100%.
    double incr = 2*maxValue/( nLines - 1);
	double val;
    // Drawing of the x axis scale of plot points.
    for( int i = 0; i < nLines; i++) {
	  val = i*incr - maxValue;
	  if( Math.abs( val) < 1e-14)
	    gphics.drawString( "0", sX, sY);
	  else {
	  	double newVal = ( val/CONVERSION_FACTOR) * 100; //converting to percent
        // Whole percents print without decimals. Only the two end labels get "%".
        if( Math.abs( newVal - (int)newVal) < 1e-14) {
	  	  if( i == 0 || i == nLines - 1)
            gphics.drawString( Integer.toString( ( int)newVal) + "%", sX
              - segmentLength/4, sY);
	  	  else
            gphics.drawString( Integer.toString( ( int)newVal), sX
              - segmentLength/4, sY);
	    }
	    else {
	      if( i == 0 || i == nLines - 1)
            gphics.drawString( displayFormat.format( newVal) + "%", sX
              - segmentLength/4, sY);
	      else
            gphics.drawString( displayFormat.format( newVal), sX
              - segmentLength/4, sY);
	    }
	  }
      sX += segmentLength;
    }

    sX = effectiveLength/2 + offset;
    sY = offset;
    // Drawing of the y axis scale of plot points.
    for( int i = 0; i < nLines; i++) {
	  val = maxValue - i*incr;
	  if( Math.abs( val) < 1e-14)
	    gphics.drawString( "0", sX, sY);
	  else {
	  	double newVal = ( val/CONVERSION_FACTOR) * 100; //converting to percent
        if( Math.abs( newVal - (int)newVal) < 1e-14) {
	      if( i == 0 || i == nLines - 1)
            gphics.drawString( Integer.toString( ( int)newVal) + "%", sX, sY);
	      else
            gphics.drawString( Integer.toString( ( int)newVal), sX, sY);
	    }
	    else {
	      if( i == 0 || i == nLines - 1)
            gphics.drawString( displayFormat.format( newVal) + "%", sX, sY);
	      else
            gphics.drawString( displayFormat.format( newVal), sX, sY);
	    }
	  }
      sY += segmentLength;
    }

    // Clear the display of any data points plotted.
    if( clearDisplay) {
      clearDisplay = false;
      return;
    }

    // XOR against the background: drawing a dot over an earlier dot or grid line inverts those
    // pixels instead of covering them.
    gphics.setXORMode( this.getBackground());
    gphics.setColor( dataColor);

    if( displayMode == DOT_MODE) {
      int len = maxPointsInDotMode;
      // Until the buffer first fills, only the first ptCounter entries hold points.
      if( !collectedMaxPoints)
        len = ptCounter;
      for( int i = 0; i < len; i++) {
        P.rintln( "Drawing \t" + psdX[ i] + "\t" + psdY[ i]);
        gphics.fillArc( get_X_DisplayPosition( psdX[ i]) - dotSize/2, get_Y_DisplayPosition( psdY[ i]) - dotSize/2, dotSize, dotSize, 0, 360);
      }
    }
    else if( displayMode == INFINITE_PERSISTENCE_MODE) {
      // Centred on the point, as in dot mode.
      gphics.fillArc( get_X_DisplayPosition( psdCurrentX) - dotSize/2, get_Y_DisplayPosition( psdCurrentY) - dotSize/2, dotSize, dotSize, 0, 360);
    }
    gphics.setColor( oldColor);
  }
}

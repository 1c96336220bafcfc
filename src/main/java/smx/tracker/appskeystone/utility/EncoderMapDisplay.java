/*
 * Plots sampled values as a scaled polyline over a fixed grid on a black panel. Each entry of the
 * data array is itself an array holding a Double value and an Integer channel. drawEncoderMap
 * stores the data, and computeGraphPoints turns values into pixel positions using the grid
 * geometry that calculateEssentialNumbers derives from the panel size. Resizing recomputes both,
 * and paintComponent draws the grid, labels, images, line and coloured dots from these shared
 * fields. clearDisplay hides the line and dots until the next map is drawn.
 */
package smx.tracker.appskeystone.utility;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;

import javax.swing.JPanel;
import javax.swing.ToolTipManager;

import smx.tracker.appskeystone.utility.tools.XTool;

/**
 * EncoderMapDisplay.java
 *  draws the polyline used in ConfigEncoderMap
 */
public class EncoderMapDisplay extends JPanel {

  private int offset = 10;
  /**
   * Left and top pixel of the grid rectangle, set by calculateEssentialNumbers.
   */
  private int cxOffset, cyOffset;
  private final int OFFSET=10;//pixels

  private Container parentPanel;

  private int windowSize;
  private final int dotSize = 4;

  private Font f;

  private Color  gridColor;

  /**
   * Grid width and height in pixels, trimmed down to a whole multiple of the line count minus one
   * so every segment has the same integer length.
   */
  private int effectiveLength_X;
  private int effectiveLength_Y;

  private int segmentLength_X;
  private int segmentLength_Y;

  private int nXlines = 5;
  private int nYlines = 9;
  private boolean clearDisplay=false;

  private Object[] data;
  private int [] xCoords, yCoords;
  private double [] yNumbers;

  private int nPoints;

  private double maxAbsValue;

  /**
   * Y labels step by maxAbsValue divided by this, so the middle of the nine lines reads zero.
   */
  private int NUM_SEGMENTS = 4;
  /**
   * Floor for the axis range, which keeps maxAbsValue above zero for the division in
   * get_Y_Display_Position.
   */
  private double DEFAULT_VALUE = .00001;

  private int NUM_IMAGES = 4;
  private String imageName[] = new String [NUM_IMAGES];
  private Image image [] = new Image [NUM_IMAGES];

  private DecimalFormat displayFormat;

  private int NUM_XCOORD=5;

  private String imagePath = new String( "/smx/tracker/appskeystone/utility/images/" );

  private boolean fourReadHeadSupported;

  public EncoderMapDisplay(Container parentPanel, boolean fourReadHeadSupported) {

          this.parentPanel = parentPanel;

          gridColor = new Color(208, 251, 250);

          addComponentListener( new ComponentAdapter () {
                public void componentResized ( ComponentEvent e) {

                              onComponentResized(e);
                }
          });

          imageName[0] = "90.gif";
          imageName[1] = "180.gif";
          imageName[2] = "270.gif";
          imageName[3] = "360.gif";


          for ( int i=0; i<NUM_IMAGES; i++)
                image[i] = XTool.loadImage(this.getClass(), imageName[i], imagePath );

          // Scientific notation with one to five fraction digits; for example, 1500 formats as
          // "1.5E3".
          displayFormat = new DecimalFormat( "0.###E0" );
          displayFormat.setMinimumFractionDigits(1);
          displayFormat.setMaximumFractionDigits(5);
          displayFormat.setGroupingSize(0);

          this.fourReadHeadSupported = fourReadHeadSupported;

          // Registration is needed for Swing to consult getToolTipText below.
          ToolTipManager.sharedInstance().registerComponent(this);

          setVisible( true );
          setBackground(Color.black);
          this.repaint();
  }

  /**
   * The 12-point font is built once from the first Graphics passed in and then kept.
   */
  void setSmallFont( Graphics g ) {

          if ( f != null ) return;

          Font xf =  g.getFont();
          f = new Font (xf.getFontName(), xf.getStyle(), 12);
  }

  public void clearDisplay() {

          clearDisplay = true;
          repaint();
  }
  /*Compute the size of the entire
   *drawing area, size of each segment, offset etc
   */
  private void calculateEssentialNumbers()   {
                 // Example for a 405×300 panel: width 385 gives segments of 385/4 = 96, so the
                 // width is trimmed to 384 and cxOffset is (405-384)/2 = 10. Height 280 gives
                 // segments of 280/8 = 35 with no remainder, so cyOffset is 10.
                 double dw, dh;

                 Dimension d = this.getSize();

                 dw = d.getWidth();
                 dh = d.getHeight();

                 windowSize = (int) dw;

                 effectiveLength_X = windowSize - 2 * OFFSET;// 10 px to each side

                 int segLen_x = effectiveLength_X /(nXlines -1);
                 int res_x = effectiveLength_X - segLen_x *(nXlines -1);

                 effectiveLength_X -= res_x;

                 cxOffset = (windowSize - effectiveLength_X)/2;

                 if (cxOffset < OFFSET)  cxOffset = OFFSET;

                 segmentLength_X = effectiveLength_X /(nXlines-1);

                 // windowSize is reused and from here holds the height.
                 windowSize = (int) dh;

                 effectiveLength_Y = windowSize - 2 * OFFSET;// 10 px to each side

                 int segLen_y = effectiveLength_Y /(nYlines -1);
                 int res_y = effectiveLength_Y - segLen_y *(nYlines- 1);

                 effectiveLength_Y -= res_y;

                 cyOffset = (windowSize - effectiveLength_Y )/2;

                 if ( cyOffset < OFFSET ) cyOffset = OFFSET;

                 segmentLength_Y = effectiveLength_Y /(nYlines-1);
  }

  private void recomputeWindowSizeAndRedraw() {

                 Dimension d = this.getSize();
                 double dd;
                 int x,y,diff;

                 dd = d.getWidth();
                 x = (int) dd;

                 diff = x/(nXlines -1) +2;
                 diff *=(nXlines -1);

                 dd = d.getHeight();
                 y = (int) dd;

                 diff = y/(nYlines -1) +2;
                 diff *=(nYlines - 1);

                 // Grid geometry must be recomputed before the points, because computeGraphPoints
                 // converts values with the new lengths and offsets.
                 calculateEssentialNumbers();
                 computeGraphPoints( data );
                 this.repaint();
  }

  public void onComponentResized(ComponentEvent e) {

                Dimension dim = this.getSize();

                double d = dim.getWidth() - dim.getHeight();

                // Recomputes only when the panel is wider than it is tall; other resizes keep the
                // previous geometry.
                if ( d <= 1.e-14)  return;

                this.recomputeWindowSizeAndRedraw();
  }

  private void computeGraphPoints ( Object [] obj ) {

                // A null argument keeps the previously stored data and points unchanged.
                if ( obj == null ) return;

                data = obj;

                // The last entry of the data array is not plotted, and at least two entries are
                // needed because values[0] is read below.
                double [] values = new double [data.length-1];
                for ( int i=0; i<values.length; i++)  {

                          Object s [] = (Object[]) data[i];
                          Double dd = (Double) s[0];
                          values[i] = dd.doubleValue();
                }

                double max   =  values[0];
                double min   =  values[0] ;

                for ( int i=0; i<values.length; i++)  {

                        if ( max < values[i] )
                                   max = values[i];

                        if ( min > values[i] )
                                   min = values[i];
                }

                // Forces the range to straddle zero so the axis is symmetric: values from 0.5 to 2
                // give max 2, min -0.00001 and maxAbsValue 2.
                if ( max <  DEFAULT_VALUE)   max = DEFAULT_VALUE;
                if ( min > -DEFAULT_VALUE)   min = -DEFAULT_VALUE;

                maxAbsValue = Math.max(Math.abs(min), max );

                yNumbers = new double [this.nYlines];
                for ( int i=0; i<this.nYlines; i++) {

                        // With maxAbsValue 2 and nine lines, the labels run 2, 1.5, 1, 0.5, 0,
                        // -0.5 down to -2 from top to bottom.
                        yNumbers[i] = maxAbsValue - maxAbsValue / NUM_SEGMENTS * i;
                }

                nPoints  = values.length;
                xCoords =  new int [nPoints];
                yCoords =  new int [nPoints];

                for ( int i=0; i<nPoints; i++) {

                      // Sample i sits at data position i*5 along the x axis.
                      xCoords[i] = this.get_X_Display_Position (i*NUM_XCOORD);
                }

                for ( int i=0; i<nPoints; i++) {

                      yCoords[i] = this.get_Y_Display_Position (values[i] );
            }

    }

  private int get_X_Display_Position( int x_data ) {

                int xp;


                // x is scaled so that 360 data units span the grid, or 720 when four read heads
                // are supported. With a 384-pixel grid and cxOffset 10, x_data 50 maps to 53+10 =
                // 63, or 27+10 = 37 with four read heads.
                if ( fourReadHeadSupported )
                     xp = (int) Math.round(x_data * (effectiveLength_X/360.0)/2.0) + cxOffset;
                else
                     xp = (int) Math.round(x_data * (effectiveLength_X/360.0)) + cxOffset;
                return xp;

  }
  private int get_Y_Display_Position (double yVal ) {

                int yp;
                // The sign is flipped so larger values go up: zero lands on the grid's middle line
                // and ±maxAbsValue on its top and bottom edges. For a 280-pixel grid, maxAbsValue
                // 2 and cyOffset 10, the value 1 maps to -70+140+10 = 80.
                yp = (int) (-1.0*yVal * (effectiveLength_Y /(2*maxAbsValue)) + effectiveLength_Y /2+ cyOffset);
                return yp;
  }

  public void paintComponent ( Graphics g ) {

                       // Until the first map arrives nothing is drawn, not even the background.
                       if (data == null ) return;

                       super.paintComponent(g);

                       int x1, y1;


                       //first draw the background axis for the signal

                       g.setColor(gridColor);

                       // The images sit one segment apart, starting at the second vertical
                       // position, shifted 10 pixels left and just below the centre line.
                       x1 = cxOffset + segmentLength_X - OFFSET;
                       y1 = cyOffset + effectiveLength_Y/2 + 1;//adjust by one pixel

                       for  ( int i=1; i<nXlines; i++)  {
                                   if ( image[i-1] != null)  {
                                                   g.drawImage(image[i-1], x1 ,y1,  this );
                                   }
                                   x1 += segmentLength_X;
                       }

                       g.drawRect(cxOffset, cyOffset, effectiveLength_X, effectiveLength_Y);

                       x1 = cxOffset;
                       y1 = cyOffset;

                       //draw vertical lines
                       for  ( int i=0; i<nXlines; i++) {

                                      // Short 5-pixel ticks hang below the centre line at each
                                      // vertical grid position.
                                      g.drawLine(x1, y1+ effectiveLength_Y /2, x1, y1+effectiveLength_Y /2+5);

                                      x1  += segmentLength_X;

                       }

                       x1 = cxOffset;
                       y1 = cyOffset;

                       //draw horizontal lines
                       for  ( int i=0; i<nYlines; i++) {

                                      g.drawLine(x1, y1, x1+effectiveLength_X, y1);

                                      y1 += segmentLength_Y;
                       }

                      //draw yNumbers
                       x1 = cxOffset;
                       // Each label is drawn 10 pixels below its grid line.
                       y1 = cyOffset + 10;

                       for  ( int i=0; i<nYlines; i++)   {
                                 g.drawString( displayFormat.format (yNumbers[i]), cxOffset - OFFSET, y1);
                                 y1 += segmentLength_Y;
                       }

                       // After clearDisplay only the grid, labels and images are drawn until the next map.
                       if (clearDisplay) return;

                       //then draw connecting lines

                       g.drawPolyline(xCoords, yCoords, nPoints );

                       //finally place all the points

                       for ( int i=0; i<nPoints; i++)   {

                              // Dot colour comes from the channel: 0 is green and any other value
                              // is red.
                              Object s [] = (Object[]) data[i];
                              Integer chan  = (Integer) s[1];

                              if ( chan.intValue() == 0 )
                                          g.setColor(Color.green);
                              else        g.setColor(Color.red);

                              // The stored coordinates are the dot's top-left corner, not its
                              // centre.
                              g.fillArc(xCoords[i], yCoords[i], dotSize, dotSize, 0, 360);
                       }
  }
  public void drawEncoderMap (Object [] obj ) {

                     // Resetting the flag lets the next paint draw the line and dots again.
                     clearDisplay = false;
                     computeGraphPoints(obj);
  }

  public String getToolTipText ( MouseEvent e ) {

                    // 503 is MouseEvent.MOUSE_MOVED, and other events get no tool tip.
                    if ( e.getID() != 503 ) return null;

                    Point p = e.getPoint();

		    String ds = XTool.getDataSeparator();
		    	    
                    for( int i=0; i<nPoints; i++) {

                              double x = p.getX();
                              double y = p.getY();

                              double xx = xCoords[i];
                              double yy = yCoords[i];


                              double r = Math.sqrt( Math.pow(x-xx,2) + Math.pow(y-yy,2));

                              // The hit radius is 1.5 squared, or 2.25 pixels, measured from the
                              // dot's top-left corner. The first matching point wins and shows its
                              // one-based index, the separator and its formatted value.
                              if ( r < Math.pow(1.5,2) )    {

                                            Object s [] = (Object[]) data[i];

                                            return (i+1) + ds + " " + displayFormat.format (((Double) s[0]).doubleValue() );
                              }
                    }

                    // An empty string is returned when no point is near, including before any data
                    // is drawn.
                    return  "";
  }

}

package smx.tracker.appskeystone.utility;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import javax.swing.JPanel;
import javax.swing.ToolTipManager;

import smx.tracker.appskeystone.utility.tools.XTool;

/**
 * Dialog that plots two dimensional data on one graph panel, or on two
 * side by side graph panels when data for the second graph is given.
 * Each panel can hold one or two data sets, draws centred axes for negative
 * values and adds more axis labels and gridlines as the panel grows.
 * Points can be drawn as dots, joined by lines, or both.
 */

public class TwoDGraphTool
    extends CustomJDialog
 {
  private SafeResourceBundle res =
	  SafeResourceBundle.getBundle(
	      "smx.tracker.appskeystone.utility.TrackerAppRes",
	      Locale.getDefault());

  JPanel jPanel1 = new JPanel();
  JPanel jPanel2 = new JPanel();
  GraphDisplayPanel velGraph;
  GraphDisplayPanel accelGraph;
  TwoDGraphTool parentPanel;
  Color gridColor;

  private double oldHeight = 750;
  private double oldWidth = 550;
  private boolean singleGraphFlag = true;
  private boolean connectDataPoints = true;

  //Panel widths at which more x axis labels are added; set while painting.
  private int cutOffX1;
  private int cutOffX2;
  //Panel heights at which more y axis labels are added.
  private final static int CUTOFFY1 = 400;
  private final static int CUTOFFY2 = 600;

  //Small drawing offsets used by the labels, as fractions of the height or
  //width of the graph panel.
  private final static double OFFSET1 = .01;
  private final static double OFFSET2 = .02;
  private final static double OFFSET3 = .05;
  private final static double OFFSET4 = .07;
  private final static double OFFSET5 = .03;
  private final static double OFFSET6 = .06;

  //Positions at which the axes, labels and points are drawn, as fractions of
  //the height or width of the graph panel.
  private final static double SCALEFACTOR1 = .1;
  private final static double SCALEFACTOR2 = .425;
  private final static double SCALEFACTOR3 = .75;
  private final static double SCALEFACTOR4 = .77;
  private final static double SCALEFACTOR5 = .95;
  private final static double SCALEFACTOR6 = .5;
  private final static double SCALEFACTOR7 = .4;
  private final static double SCALEFACTOR8 = .8;
  private final static double SCALEFACTOR9 = .85;
  private final static double SCALEFACTOR10 = .45;
  private final static double SCALEFACTOR11 = .525;
  private final static double SCALEFACTOR12 = .700;
  private final static double SCALEFACTOR13 = .350;
  private final static double SCALEFACTOR14 = .870;
  private final static double SCALEFACTOR15 = .845;
  private final static double SCALEFACTOR16 = .865;

  //Number of intervals along the x and y axis, chosen by the panel size.
  private final static int DIVISIONS1 = 2;
  private final static int DIVISIONS2 = 4;
  private final static int DIVISIONS3 = 6;

  //Size of the dots that mark the data points. The dots are drawn on top
  //of any connecting line.
  private final static int DOTRADIUS = 6;

  private DecimalFormat graphFmt = null;
  private DecimalFormat toolTipFmt = null;
/**
 * The method is the only full-featured constructor for this class.
 * @param frame the parent frame for this dialog box
 * @param title the title for the frame. It will appear in the title bar
 * @param modal the modality of the frame
 * @param xData the x values for array one
 * @param yData the y values array one
 * @param xData2 the x values for array two
 * @param yData2 the y values for array two
 * @param xLegend the x legend label
 * @param yLegend the y axis legend label
 * @param yLegend2 the y legend for the second data set
 * @param absMinX the absolute minimum to restrict the x values
 * @param absMaxX the absolute maximum to restrict the x values
 * @param absMinY the absolute minimum to restrict the y values
 * @param absMaxY the absolute maximum to restrict the y values
 * @param gridLinesOn whether to draw gridlines on the graph
 * @param axisScaleX to scale the x axis label values if there needed to be offset or reduction
 * @param axisScaleY to scale the y axis label values if there needed to be offset or reduction
 * @param graphTitle The title of the graph that will appear on the graph panel.
 * @param accelXData the x values for the acceleration graph
 * @param accelYData the y values for the acceleration graph
 * @param accelXData2 the x values for the second part of the acceleration graph
 * @param accelYData2 the y values for the second part of the acceleration graph
 * @param accelXLegend the x axis legend label for the acceleration graph
 * @param accelYLegend the y axis legend label for the acceleration graph
 * @param accelYLegend2 the y axis title for the second part of the acceleration graph
 * @param accelAbsMinX absolute minimum x value for acceleration graph
 * @param accelAbsMaxX absolute maximum x value for acceleration graph
 * @param accelAbsMinY absolute minimum y value for acceleration graph
 * @param accelAbsMaxY absolute maximum y value for acceleration graph
 * @param accelGridLinesOn the gridlines on for the acceleration graph
 * @param accelAxisScaleX scale x axis values for acceleration graph
 * @param accelAxisScaleY scale y axis values for acceleration graph
 * @param accelGraphTitle the title for the acceleration graph
 * @param connectDatapoints whether the dots are connected or not in the graph
 * @throws TrackerAppException if the data, ranges or scale factors are invalid
 */
  public TwoDGraphTool(Frame frame, String title, boolean modal,
               double[] xData, double[] yData, double[] xData2,
               double[] yData2,String xLegend, String yLegend, String yLegend2,
               String absMinX, String absMaxX,String absMinY,String absMaxY,
               boolean gridLinesOn, double axisScaleX, double axisScaleY,
               String graphTitle, double[] accelXData, double[] accelYData,
               double[] accelXData2,double[] accelYData2, String accelXLegend,
               String accelYLegend, String accelYLegend2, String accelAbsMinX,
               String accelAbsMaxX, String accelAbsMinY, String accelAbsMaxY,
               boolean accelGridLinesOn, double accelAxisScaleX,
               double accelAxisScaleY, String accelGraphTitle,boolean connectDatapoints) throws TrackerAppException {
               super(frame, title, modal);
             //If any argument for the acceleration graph is set, a second graph
             //panel is created next to the first one.

               this.velGraph = new GraphDisplayPanel(this,this, xData, yData, xData2, yData2,
               xLegend, yLegend, yLegend2, absMinX, absMaxX, absMinY, absMaxY,
                 gridLinesOn, axisScaleX, axisScaleY,graphTitle);
               // The short constructor passes null, "", false and 0 for every argument here, so it
               // never creates the second panel. A non-null array, gridlines on or a non-zero
               // scale factor does create it.
               if(accelXData != null || accelYData != null || accelXData2 != null || accelYData2 != null
                           || !"".equals(accelXLegend) || !"".equals(accelYLegend) || !"".equals(accelYLegend2) || !"".equals(accelAbsMinX)
                           || !"".equals(accelAbsMaxX) || !"".equals(accelAbsMinY) || !"".equals(accelAbsMaxY) ||
                           accelGridLinesOn || accelAxisScaleX != 0 || accelAxisScaleY != 0){
                 this.accelGraph = new GraphDisplayPanel(this,this, accelXData,
                                     accelYData,accelXData2,accelYData2,accelXLegend,accelYLegend,accelYLegend2,
                                                         accelAbsMinX, accelAbsMaxX, accelAbsMinY, accelAbsMaxY,
                                                         accelGridLinesOn, accelAxisScaleX, accelAxisScaleY,accelGraphTitle);
               // Without a second panel, accelGraph stays null, so the GraphTwo methods need the
               // long constructor with second-graph data.
               this.singleGraphFlag = false;
               }

             this.connectDataPoints = connectDatapoints;

             // Locale.US and no grouping keep the text readable by Double.parseDouble in
             // paintComponent, which accepts only '.' as the decimal mark and no grouping commas.
             // ".##" keeps at most two decimals, so 3.456 is written 3.46.
             NumberFormat graphNumberFormat = NumberFormat.getInstance(Locale.US);
             graphNumberFormat.setGroupingUsed(false);
             if (graphNumberFormat instanceof DecimalFormat) {
               graphFmt = (DecimalFormat) graphNumberFormat;
               graphFmt.applyPattern(".##");
             }

             // Tool tips keep up to six decimals. The pattern has no integer digit, so 0.1234567
             // shows as .123457.
             NumberFormat toolTipNumberFormat = NumberFormat.getInstance(Locale.US);
             toolTipNumberFormat.setGroupingUsed(false);
             if (toolTipNumberFormat instanceof DecimalFormat) {
               toolTipFmt = (DecimalFormat) toolTipNumberFormat;
               toolTipFmt.applyPattern(".######");
             }

             // Failures in jbInit are only printed, and the dialog is still returned.
             try {
               jbInit();
             }
             catch (Exception e) {
               e.printStackTrace();
             }
  }
/**
 * The method is a short version of the normal constructor for this class. This constructor allows the user to only
 * draw out the first graph in this tool.
 * @param frame the parent frame for this dialog box
 * @param title the title for the frame. It will appear in the title bar
 * @param modal the modality of the frame
 * @param xData the x values for array one
 * @param yData the y values array one
 * @param xData2 the x values for array two
 * @param yData2 the y values for array two
 * @param xLegend the x legend label
 * @param yLegend the y axis legend label
 * @param yLegend2 the y legend for the second data set
 * @param absMinX the absolute minimum to restrict the x values
 * @param absMaxX the absolute maximum to restrict the x values
 * @param absMinY the absolute minimum to restrict the y values
 * @param absMaxY the absolute maximum to restrict the y values
 * @param gridLinesOn whether to draw gridlines on the graph
 * @param axisScaleX to scale the x axis label values if there needed to be offset or reduction
 * @param axisScaleY to scale the y axis label values if there needed to be offset or reduction
 * @param graphTitle The title of the graph that will appear on the graph panel.
 * @param connectDatapoints whether the dots are connected or not in the graph
 * @throws TrackerAppException if the data, ranges or scale factors are invalid
 */
public TwoDGraphTool(Frame frame, String title, boolean modal,
             double[] xData, double[] yData, double[] xData2,
             double[] yData2,String xLegend, String yLegend, String yLegend2,
             String absMinX, String absMaxX,String absMinY,String absMaxY,
             boolean gridLinesOn, double axisScaleX, double axisScaleY,
             String graphTitle,boolean connectDatapoints) throws TrackerAppException{
  this(frame, title, modal, xData, yData, xData2,
       yData2, xLegend, yLegend, yLegend2, absMinX,  absMaxX, absMinY,
       absMaxY, gridLinesOn, axisScaleX, axisScaleY,
       graphTitle, null, null, null, null, "",
       "", "", "", "", "", "", false, 0, 0,"",connectDatapoints);
}

  /**
   * Both panels are built before this runs, so accelGraph is non-null whenever singleGraphFlag is
   * false.
   */
  void jbInit() { //'jPanel1' holds the first graph panel, 'jPanel2' the optional second one.
    this.getContentPane().setLayout(new GridBagLayout());
    this.setSize(750,550); // Same values as the MinimumSizeFrame() constructor arguments below.
    this.addComponentListener(new MinimumSizeFrame(750,550));

    jPanel1.setLayout(new GridBagLayout());
    if(singleGraphFlag == false){
    jPanel2.setLayout(new GridBagLayout());
    }
    jPanel1.add(velGraph,       new GridBagConstraints(1, 1, 2, 3, 1.0, 1.0,
                                                       GridBagConstraints.CENTER,
                                                       GridBagConstraints.BOTH,
                                                       new Insets(0, 0, 0, 0), 0, 0));
    if(singleGraphFlag == false){
     jPanel2.add(accelGraph, new GridBagConstraints(1, 1, 2, 3, 1.0, 1.0,
                                                GridBagConstraints.CENTER,
                                                GridBagConstraints.BOTH,
                                                new Insets(0, 0, 0, 0), 0, 0));
    }

    this.getContentPane().add(jPanel1, new GridBagConstraints(1, 1, 3, 3, 1.0,
        1.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        new Insets(0, 0, 0, 0), 0, 0));
    if(singleGraphFlag == false){
        // The second panel is placed at grid x 4, right of the first. Both have weight 1.0, so
        // extra width is split evenly between them.
        this.getContentPane().add(jPanel2, new GridBagConstraints(4, 1, 3, 3, 1.0,
            1.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(0, 0, 0, 0), 0, 0));

    }
  }
/**
 * This method adds a point to the point list of the first graph panel.
 * @param x the value to be added to the x list
 * @param y the value to be added to the y list
 */
  public void updatePointList(double x, double y) {
    velGraph.updatePointList(x, y);
  }

  /**
   * This method adds a point to the point list of the optional acceleration graph panel.
   * @param x the value to be added to the x list
   * @param y the value to be added to the y list
   */
  public void updatePointListGraphTwo(double x, double y) {
    accelGraph.updatePointList(x, y);
  }

  /**
   * This method replaces the point lists of the first graph panel.
   * @param xList the new x values
   * @param yList the new y values
   *
   */
  public void updatePointList(ArrayList xList, ArrayList yList) throws
      TrackerAppException {
    velGraph.updatePointList(xList, yList);
  }

  /**
   * This method replaces the point lists of the optional acceleration graph panel.
   * @param xList the new x values
   * @param yList the new y values
   *
   */
  public void updatePointListGraphTwo(ArrayList xList, ArrayList yList) throws
      TrackerAppException {
   accelGraph.updatePointList(xList, yList);
 }


  /**
   * Replaces the first panel's data with one set and new scale factors. Unlike updateScaleFactors,
   * the factors are not checked here.
   */
  public void updatePointList(ArrayList xList, double xScale, ArrayList yList, double yScale) throws TrackerAppException{
    velGraph.updatePointList(xList, xScale, yList, yScale);
  }

 public void updatePointListGraphTwo(ArrayList xList, double xScale, ArrayList yList, double yScale) throws TrackerAppException{
   accelGraph.updatePointList(xList, xScale, yList, yScale);
 }

  /**
   * This method is used to update the absolute range for the x values in the normal graph panel.
   * This is the same as adding an absolute minimum and absolute maximum for the data in the
   * x values.
   * @param absMinX the absolute/new minimum for the x values in the range
   * @param absMaxX the absolute/new maximum for the x values in the range
   */
  public void updateXRange(String absMinX, String absMaxX) throws
      TrackerAppException {
    velGraph.updateXRange(absMinX, absMaxX);
  }

  /**
   * This method is used to update the absolute range for the x values in the optional acceleration graph panel.
   * This is the same as adding an absolute minimum and absolute maximum for the data in the
   * x values.
   * @param absMinX the absolute/new minimum for the x values in the range
   * @param absMaxX the absolute/new maximum for the x values in the range
   */
  public void updateXRangeGraphTwo(String absMinX, String absMaxX) throws
      TrackerAppException {
    accelGraph.updateXRange(absMinX, absMaxX);
  }

 /**
  * This method is used to update the absolute range for the y values in the normal graph panel.
  * This is the same as adding an absolute minimum and absolute maximum for the data in the
  * y values.
  * @param absMinY the absolute/new minimum for the y values in the range
  * @param absMaxY the absolute/new maximum for the y values in the range
  */
  public void updateYRange(String absMinY, String absMaxY) throws
      TrackerAppException {
    velGraph.updateYRange(absMinY, absMaxY);

  }

  /**
   * This method is used to update the absolute range for the y values in the optional acceleration graph panel.
   * This is the same as adding an absolute minimum and absolute maximum for the data in the
   * y values.
   * @param absMinY the absolute/new minimum for the y values in the range
   * @param absMaxY the absolute/new maximum for the y values in the range
   */
  public void updateYRangeGraphTwo(String absMinY, String absMaxY) throws
      TrackerAppException {
    accelGraph.updateYRange(absMinY, absMaxY);

  }

  /**
   * This method is used to update the title drawn on the normal graph panel.
   * @param title the new title for the tool graph panel.
   */
  public void updateTitle(String title) {
    velGraph.updateTitle(title);
  }

  /**
   * This method is used to update the title drawn on the optional acceleration graph panel.
   * @param title the new title for the tool graph panel.
   */

  public void updateTitleGraphTwo(String title) {
    accelGraph.updateTitle(title);
  }

  /**
   * This method is the helper method for the one used to validate the absolute values for
   * the range.
   * @param minXText the text for the absolute minimum x range
   * @param maxXText the text for the absolute maximum x range
   * @param minYText the text for the absolute minimum y range
   * @param maxYText the text for the absolute maximum y range
   * @return true if the absolute range is valid and false if it is not
   */
  public boolean checkRangeParts(String minXText, String maxXText, String minYText, String maxYText) {
    Double min1 = DoubleValidatingDocument.getDouble(minXText);
    Double max1 = DoubleValidatingDocument.getDouble(maxXText);
    Double min2 = DoubleValidatingDocument.getDouble(minYText);
    Double max2 = DoubleValidatingDocument.getDouble(maxYText);

    // A null from getDouble, a minimum above its maximum, or an equal pair makes the range
    // invalid. Equal bounds are refused because the range width divides every pixel position.
    if(min1 == null || max1 == null || min2 == null || max2 == null){
      return false;
    }

    if (min1 > max1) {
      return false;
    }
    if (min2 > max2) {
      return false;
    }
    if(min1.doubleValue() == max1.doubleValue()){
      return false;
    }
    if(min2.doubleValue() == max2.doubleValue()){
      return false;
    }

    return true;
  }

  /**
   * This method is the helper method for the one used to validate the absolute values for
   * the range.
   * @param minText the text for the absolute minimum x or y range
   * @param maxText the text for the absolute maximum x or y range
   * @return true if the absolute range is valid and false if it is not
   */
  public boolean checkRangeParts(String minText, String maxText) {
    Double min = DoubleValidatingDocument.getDouble(minText);
    Double max = DoubleValidatingDocument.getDouble(maxText);

    if(min == null || max == null){
      return false;
    }

    if (min > max) {
      return false;
    }

    if(min.doubleValue() == max.doubleValue()){
      return false;
    }

    return true;
  }

  /**
   * This method is to set the first graph panel to its default state.
   */
  public void defaultState(){
    velGraph.defaultState();
  }

  /**
   * This method is to set optional and second graph panel to a default state.
   * It is only accessible in the case that the graph window was intialized to
   * have more than one graph present.
   */
  public void defaultStateGraphTwo(){
    accelGraph.defaultState();
  }

  /**
   * This method is for updating the scale factors for the whole graph. The
   * factors are used as multipliers for the x and y values at the time of
   * drawing.
   * @param axisScaleX the multiplier for the x values
   * @param axisScaleY the multiplier for the y values
   */
  public void updateScaleFactors(double axisScaleX, double axisScaleY) throws TrackerAppException{
    velGraph.updateScaleFactors(axisScaleX, axisScaleY);

  }

  /**
   * This method is for updating the scale factors for the second graph. The
   * factors are used as multipliers for the x and y values at the time of
   * drawing. This method only works if the second graph has been
   * initialized.
   * @param axisScaleX the multiplier for the x values
   * @param axisScaleY the multiplier for the y values
   */
  public void updateScaleFactorsGraphTwo(double axisScaleX, double axisScaleY) throws TrackerAppException{
    accelGraph.updateScaleFactors(axisScaleX, axisScaleY);

  }

  /**
   * This method is for updating the legend labels single x axis label and
   * single y axis label. The x and y labels are set to "" if they are null;
   * the reason is to prevent null pointer reference errors. The label for
   * the second data set is set to "".
   * @param xLegend the new x axis label
   * @param yLegend the new y axis label
   */
  public void updateLabelsXY(String xLegend, String yLegend) {
    this.updateLabelsXY(xLegend, yLegend, null);
  }

  /**
   * This method is for updating the x axis label and the y axis label
   * of the second graph. The label for the second data set is set to "".
   * This method only works if the second graph has been set.
   * @param xLegend the new x axis label
   * @param yLegend the new y axis label
   */
  public void updateLabelsXY_GraphTwo(String xLegend, String yLegend){
    this.updateLabelsXY_GraphTwo(xLegend, yLegend, null);
  }

  /**
   * This method is for updating the legend labels x axis label,
   * and either one or two y axis labels of the first graph.
   * The labels are set to "" if they are null;
   * the reason is to prevent null pointer reference errors.
   * @param xLegend the new x axis label
   * @param yLegend the new y axis label
   * @param yLegend2 the new y axis label two
   */
  public void updateLabelsXY(String xLegend, String yLegend, String yLegend2) {
    velGraph.updateLabelsXY(xLegend, yLegend, yLegend2);
  }

  /**
   * This method is for updating the legend labels x axis label,
   * and either one or two y axis labels of the second graph.
   * The labels are set to "" if they are null;
   * the reason is to prevent null pointer reference errors.
   * @param xLegend the new x axis label
   * @param yLegend the new y axis label
   * @param yLegend2 the new y axis label two
   */
  public void updateLabelsXY_GraphTwo(String xLegend, String yLegend, String yLegend2) {
    accelGraph.updateLabelsXY(xLegend, yLegend, yLegend2);
  }

  /**
   * This method updates the x axis label for a graph
   * @param xLegend the new x axis label
   */
    public void updateLabelX(String xLegend){
      velGraph.updateLabelX(xLegend);
    }

  /**
   * This method updates the x axis label for a graph
   * @param xLegend the new x axis label
   */
  public void updateLabelX_GraphTwo(String xLegend){
    accelGraph.updateLabelX(xLegend);
  }

  /**
   * This method updates the y axis label for the first half of a graph
   * @param yLegend the new y axis label for the first half of a graph.
   */
  public void updateLabelY(String yLegend){
    velGraph.updateLabelY(yLegend);
  }

  /**
   * This method updates the y axis label for the first half of a graph
   * @param yLegend the new y axis label for the first half of a graph.
   */
  public void updateLabelY_GraphTwo(String yLegend){
    accelGraph.updateLabelY(yLegend);
  }

  /**
   * This method updates the y axis label for the second half of a graph
   * @param yLegend2 the new y axis label for the second half of a graph.
   */
  public void updateLabelYDataSetTwo(String yLegend2){
    velGraph.updateLabelYDataSetTwo(yLegend2);
  }

  /**
   * This method updates the y axis label for the second half of a graph
   * @param yLegend2 the new y axis label for the second half of a graph.
   */
  public void updateLabelYDataSetTwo_GraphTwo(String yLegend2){
    accelGraph.updateLabelYDataSetTwo(yLegend2);
  }

  /**
   * This method returns the current maxium x value in the current collection of
   * x values.
   * @return maxium x value in the current collection of
   * x values.
   */
  public double returnCurrentMaxX(){
    return velGraph.returnCurrentMaxX();
  }

  /**
   * This method returns the current maxium x value in the current collection of
   * x values in the optional second graph.
   */
  public double returnCurrentMaxX_GraphTwo(){
    return accelGraph.returnCurrentMaxX();
  }

  /**
   * This method returns the current maxium y value in the current collection of
   * y values.
   * @return maxium y value in the current collection of
   * y values.
   */
  public double returnCurrentMaxY(){
    return velGraph.returnCurrentMaxY();
  }

  /**
   * This method returns the current maxium y value in the current collection of
   * y values in the optional second graph.
   */
  public double returnCurrentMaxY_GraphTwo(){
    return accelGraph.returnCurrentMaxY();
  }

  /**
   * This method returns the current minimum x value in the current collection of
   * x values.
   * @return minimum x value in the current collection of
   * x values.
   */
  public double returnCurrentMinX(){
    return velGraph.returnCurrentMinX();
  }

  /**
   * This method returns the current minimum x value in the current collection of
   * x values in the optional second graph.
   */
  public double returnCurrentMinX_GraphTwo(){
    return accelGraph.returnCurrentMinX();
  }

  /**
   * This method returns the current minimum y value in the current collection of
   * y values.
   * @return minimum y value in the current collection of
   * y values.
   */
  public double returnCurrentMinY(){
    return velGraph.returnCurrentMinY();
  }

  /**
   * This method returns the current minimum y value in the current collection of
   * y values in the optional second graph.
   */
  public double returnCurrentMinY_GraphTwo(){
    return accelGraph.returnCurrentMinY();
  }

  /**
   * This method toggles the drawing of the dots on the graph panel.
   * @param drawDots whether to draw the dots or not.
   */
  public void graphDotsOn(boolean drawDots){
    velGraph.graphDotsOn(drawDots);
  }

  /**
  * This method toggles the drawing of the dots on the second graph panel.
  * This method is only accessible if the second graph has been
  * properly installed.
  * @param drawDots whether to draw the dots or not.
  */
  public void graphDotsOn_GraphTwo(boolean drawDots){
    accelGraph.graphDotsOn(drawDots);
  }

  /**
   * Use this method to replace all the data in the first graph, with one or
   * two data sets.
   * @param xList the full update of all the new x values
   * @param yList the full update of all the new y values
   * @param xList2 the full update of all the second half x values
   * @param yList2 the full update of all the second half y values
   * @param axisScaleX the scale factor for the x axis
   * @param axisScaleY the scale factor for the y axis
   * @throws TrackerAppException if the lists are invalid
   */
  public void updatePointList(ArrayList xList,ArrayList yList, ArrayList xList2, ArrayList yList2,
                              double axisScaleX, double axisScaleY) throws TrackerAppException{
    velGraph.updatePointList(xList,yList,xList2,yList2,axisScaleX,axisScaleY);
  }

  /**
   * Use this method to replace all the data in the second graph, with one or
   * two data sets. This method is only accessible if the second graph has been
   * properly installed.
   * @param xList the full update of all the new x values
   * @param yList the full update of all the new y values
   * @param xList2 the full update of all the second half x values
   * @param yList2 the full update of all the second half y values
   * @param axisScaleX the scale factor for the x axis
   * @param axisScaleY the scale factor for the y axis
   * @throws TrackerAppException if the lists are invalid
   */
  public void updatePointList_GraphTwo(ArrayList xList,ArrayList yList, ArrayList xList2, ArrayList yList2,
                              double axisScaleX, double axisScaleY) throws TrackerAppException{
    accelGraph.updatePointList(xList,yList,xList2,yList2,axisScaleX,axisScaleY);
  }

  /**
   * Update the tool tip offset so that is prints the correct values of the
   * point numbers. This method is useful for when a data list has a lot of points
   * and the graph tool is taking the xArrayList and the yArrayList out of the data
   * point list.
   * @param offset the offset of the first point that the tool is graphing.
   * The offset needs to be updated every time there
   * is a point set that is taken from the middle of an overall larger set.
   */
  public void updateToolTipOffset(int offset){
    velGraph.updateToolTipOffset(offset);
  }

  /**
   * Update the tool tip offset so that is prints the correct values of the
   * point numbers in the second graph.
   * @param offset the offset of the first point that the tool is graphing.
   * The offset needs to be updated every time there
   * is a point set that is taken from the middle of an overall larger set.
   */
  public void updateToolTipOffset_GraphTwo(int offset){
    accelGraph.updateToolTipOffset(offset);
  }

  /**
   *
   * @return the GraphDisplayPanel instance of the first graph.
   */
  public GraphDisplayPanel getSingleGraphDisplayPanel(){
    return velGraph;
  }

  /**
   *
   * @return the GraphDisplayPanel instance of the second graph.
   */
  public GraphDisplayPanel getGraphDisplayPanelGraphTwo(){
    return accelGraph;
  }

  /**
   *
   * @param connectDataPoints a boolean value that determines whether
   * each set of points should be connected by a line or not.
   */
  public void connectDataPoints(boolean connectDataPoints){
    // The flag is shared by both panels and read at paint time, so it takes effect on the next
    // repaint.
    this.connectDataPoints = connectDataPoints;
  }

  /**
   * This method simply redraws the first graph. This method does the same
   * as calling repaint on the main graph.
   */

  public void redraw(){
    velGraph.redraw();
  }

  /**
   * Delegates to the first panel, and so also sets its negative flags when that panel has no user
   * limits.
   */
  public double[] findMinMaxXY(ArrayList xArrayList, ArrayList yArrayList, double axisScaleX, double axisScaleY){
    return velGraph.findMaxMinXY(xArrayList, yArrayList, axisScaleX, axisScaleY);
  }

  public double[] findMinMaxXY_GraphTwo(ArrayList xArrayList, ArrayList yArrayList, double axisScaleX, double axisScaleY){
    return accelGraph.findMaxMinXY(xArrayList, yArrayList, axisScaleX, axisScaleY);
  }

  //Panel that draws one graph of the tool.
  public static class GraphDisplayPanel extends JPanel {

    private boolean gridLinesOn = true;
    private boolean xUserLimitsEnabled = false;
    private boolean yUserLimitsEnabled = false;
    private boolean bothDataSetsNull = false;
    private String absMaxX;
    private String absMinX;
    private String absMaxY;
    private String absMinY;
      double[] maxMinXY = new double[4];
       String xLegend;
      String yLegend;
      String yLegend2;
      String graphTitle = " " ;
      int[] correctedX;
      int[] correctedY;
    double xAxisAvailable = 0, yAxisAvailable = 0;
    double originX = 0, originY = 0;
    private Font smallFont;
    private boolean negativeX = false;
    private boolean negativeY = false;
    private ArrayList xCoors;
    private ArrayList yCoors;
    private double axisScaleX = 1.0;
    private double axisScaleY = 1.0;
    private boolean twoGraphOneAxis = false;
    private boolean drawDots = true;
    private int endGraphOneData = 0;
    private int toolTipOffset = 0;
    private final TwoDGraphTool owner;
/**
 * This the normal constructor for the graph display panel class.
 * The graph panel resizes to the width and length of the dialog box it is in.
 * @param owner the instance of the tool that contains this panel
 * @param parentPanel the parent panel of this graph panel
 * @param xData the x vector of observation for the first graph part
 * @param yData the y vector of observation for the first graph part
 * @param xData2 the x vector of observation for the second graph part
 * @param yData2 the y vector of observation for the second graph part
 * @param xLegend the title of the x axis collection point
 * @param yLegend the title of the y axis collection point
 * @param yLegend2 the title of the y axis for the second graph part
 * @param absMinX the absolute minimum x value
 * @param absMaxX the absolute maximum x value
 * @param absMinY the absolute minimum y value
 * @param absMaxY the absolute maximum y value
 * @param gridLines whether to draw gridlines on the graph
 * @param axisScaleX the scale factor for the x axis (if any is needed)
 * @param axisScaleY the scale factor for the y axis (if any is needed)
 * @param title the title drawn on the graph panel
 * @throws TrackerAppException if the data, ranges or scale factors are invalid
 */
    GraphDisplayPanel(TwoDGraphTool owner,TwoDGraphTool parentPanel, double[] xData, double[] yData, double[] xData2, double[] yData2,
                    String xLegend, String yLegend, String yLegend2, String absMinX, String absMaxX,
                    String absMinY, String absMaxY, boolean gridLines, double axisScaleX, double axisScaleY, String title) throws TrackerAppException{
                this.owner = owner;
            // With all four arrays, the panel shows two sets on one pair of axes. Each x array
            // must match its y array in length, but the two sets may differ.
            if((xData != null && xData2 != null) && (yData != null && yData2 != null)){
                if(xData.length != yData.length || xData2.length != yData2.length){
                    throw new TrackerAppException(owner.res.getString("Invalid_array_lengths"));
                }
                this.twoGraphOneAxis = true;
            }
            // An x array without its y array, or the reverse, is rejected for either set.
            if((xData != null && yData == null) || (xData == null && yData != null)){
                throw new TrackerAppException(owner.res.getString("Only_one_vector_provided"));
            }
            if((xData2 != null && yData2 == null) || (xData2 == null && yData2 != null)){
                throw new TrackerAppException(owner.res.getString("Only_one_vector_provided"));
            }
            if(xData != null && yData != null && xData2 == null && yData2 == null){
                if(xData.length != yData.length){
                    throw new TrackerAppException(owner.res.getString("Invalid_array_lengths"));
                }
            }
            if(xData == null && yData == null && xData2 != null && yData2 != null){
                if(xData2.length != yData2.length){
                    throw new TrackerAppException(owner.res.getString("Invalid_array_lengths"));
                }
            }
            // With no data at all, the axis range can come only from the limits. All four must
            // then form a valid range, and both axes use them.
            if(xData == null && yData == null && xData2 == null && yData2 == null){
                if(owner.checkRangeParts(absMinX, absMaxX, absMinY, absMaxY) == false){
                    throw new TrackerAppException(owner.res.getString("Invalid_data_ranges"));
                }
                this.xUserLimitsEnabled = true;
                this.yUserLimitsEnabled = true;
                this.bothDataSetsNull = true;
                this.absMaxX = absMaxX;
                this.absMinX = absMinX;
                this.absMaxY = absMaxY;
                this.absMinY = absMinY;
                this.bothDataSetsNull = true;
            }
            else{
            // checkRangePart turns null into "" and rejects text that does not parse as a double. The
            // checks below read the values it gave.
            this.absMinX = absMinX = checkRangePart(absMinX);
            this.absMaxX = absMaxX = checkRangePart(absMaxX);
            this.absMinY = absMinY = checkRangePart(absMinY);
            this.absMaxY = absMaxY = checkRangePart(absMaxY);
            this.populateArrayList(xData,yData,xData2,yData2);
            if(!"".equals(absMinX) && !"".equals(absMaxX) && !"".equals(absMinY) && !"".equals(absMaxY)){
              if(owner.checkRangeParts(absMinX, absMaxX, absMinY, absMaxY) == false){
               throw new TrackerAppException(owner.res.getString("Invalid_data_ranges"));
             }else{
                this.xUserLimitsEnabled = true;
                this.yUserLimitsEnabled = true;
             }
            }
            // With only the x pair given, a minimum at or above the maximum is rejected and only
            // the x limits are used. The y pair is handled the same way below.
            if(!"".equals(absMinX) && !"".equals(absMaxX) && ("".equals(absMinY) || "".equals(absMaxY))){
              if(Double.parseDouble(absMinX) >= Double.parseDouble(absMaxX)){
               throw new TrackerAppException(owner.res.getString("Invalid_data_ranges"));
             }else{
                this.xUserLimitsEnabled = true;
                }
            }
            if(("".equals(absMinX) || "".equals(absMaxX)) && (!"".equals(absMinY) && !"".equals(absMaxY))){
              if(Double.parseDouble(absMinY) >= Double.parseDouble(absMaxY)){
               throw new TrackerAppException(owner.res.getString("Invalid_data_ranges"));
             }else{
                this.yUserLimitsEnabled = true;
                }
            }
            }

            // Scale factors multiply every value and bound, so zero or negative ones are rejected.
            if(axisScaleX <= 0 || axisScaleY <= 0){
             throw new TrackerAppException(owner.res.getString("Negative_or_zero_scale_factor"));
            }else{
                      // Null legends are stored as "", as updateLabelsXY does, so painting never
                      // draws a null string.
                      this.updateLabelsXY(xLegend, yLegend, yLegend2);
                      this.updateTitle(title);
                      this.gridLinesOn = gridLines;
                      this.axisScaleX = axisScaleX;
                      this.axisScaleY = axisScaleY;
                      // Each panel writes the owner's grid colour and parentPanel. Both panels
                      // write the same values.
                      owner.parentPanel = parentPanel;
                      owner.gridColor = new Color (208, 251, 250);
            }

            //Redraws the graph whenever the panel is resized.
            this.addComponentListener(
                  new ComponentAdapter() {
                             public void componentResized(ComponentEvent e) {
                               redraw();
                             }
                           }
                           );
            this.setVisible(true);
            this.setBackground(Color.black);

            // Swing asks getToolTipText only for components registered with the ToolTipManager.
            ToolTipManager.sharedInstance().registerComponent(this);
}

  /**
   * The font is built once from the first Graphics, with the same name and style at 10 points. It
   * is reused on every later paint.
   */
  void setSmallFont(Graphics g) {
    if (smallFont != null)
      return;

    Font font = g.getFont();
    smallFont = new Font(
        font.getFontName(),
        font.getStyle(),
        10);
  }
/**
 * This method simply activates the repaint method, which will update the graphics
 * of the display panel.
 */
  public void redraw(){
   repaint();
}

/**
 * This is the main graph drawing method
 * @param g the graphics object
 */
    public void paintComponent(Graphics g) {

    int increment1 = 0, increment3 = 1;
    double spacing1, spacing2;

        super.paintComponent(g);

        g.getColor();
        g.setColor(owner.gridColor);
        // The range is recomputed from the points on every paint, so added points widen it. Once
        // no points are found, bothDataSetsNull stays true until an update method clears it.
        if(bothDataSetsNull == false){
            double[] maxMinXYArray = this.findMaxMinXY(xCoors, yCoors, axisScaleX, axisScaleY);
            if (null == maxMinXYArray) {
                bothDataSetsNull = true;
            } else {
                maxMinXY = maxMinXYArray;
            }
        }

        // User limits are applied after the computed range, so they win on every paint. The
        // negative flag then follows the user minimum.
        if (xUserLimitsEnabled) {
            maxMinXY[0] = Double.parseDouble(absMaxX);
            maxMinXY[2] = Double.parseDouble(absMinX);
            if(maxMinXY[2] < 0)
                negativeX = true;
        else
                negativeX = false;
        }
        if (yUserLimitsEnabled) {
                maxMinXY[1] = Double.parseDouble(absMaxY);
                maxMinXY[3] = Double.parseDouble(absMinY);
                if(maxMinXY[3] < 0)
                  negativeY = true;
                else
                  negativeY = false;
        }
        this.setSmallFont(g);
        g.setFont(smallFont);

        // These sizes live on the owner and are shared by both panels. Each paint writes them
        // before any position is computed, and computeCorrectedPoints reads them. The outline
        // below spans .1 to .95 of the width and .05 to .75 of the height.
        owner.oldHeight = this.getHeight();
        owner.oldWidth = this.getWidth();

        //This draws the outline of the plot area.
        g.drawRect((int)(owner.oldWidth * (SCALEFACTOR1)),(int)(owner.oldHeight * (OFFSET3)),(int)(owner.oldWidth * (SCALEFACTOR9)),(int)(owner.oldHeight * (SCALEFACTOR12)));

        // There are four layouts by sign. originX and originY are where the axes cross, and the
        // available values are the axis length from the origin, all as fractions of the panel.
        // Here the axes are the left and bottom edges of the outline.
        if(negativeX == false && negativeY == false){
          if(twoGraphOneAxis == false){
            g.drawString(xLegend,(int)(owner.oldWidth * (0.45)),(int) (owner.oldHeight * (SCALEFACTOR9)));
            g.drawString(yLegend,(int)(owner.oldWidth * (OFFSET3)),(int)(owner.oldHeight * (OFFSET5)));
          }
          xAxisAvailable = SCALEFACTOR9;
          yAxisAvailable = SCALEFACTOR12;
          originX = SCALEFACTOR1; originY = SCALEFACTOR3;
        }
        // With negative x the y axis is drawn at .525 of the width, .1 + .425, leaving .425 of the
        // width on each side.
        if(negativeX == true && negativeY == false){
          g.drawLine((int)(owner.oldWidth * (SCALEFACTOR11)),(int) (owner.oldHeight * (OFFSET3)), (int)(owner.oldWidth * (SCALEFACTOR11)), (int)(owner.oldHeight * (SCALEFACTOR3)));
          if(twoGraphOneAxis == false){
            g.drawString(xLegend,(int) (owner.oldWidth * (SCALEFACTOR3)),(int) (owner.oldHeight * (SCALEFACTOR8)));
            g.drawString(yLegend,(int) (owner.oldWidth * (SCALEFACTOR6)),(int) (owner.oldHeight * (OFFSET5)));
          }
          xAxisAvailable = SCALEFACTOR2;
          yAxisAvailable = SCALEFACTOR12;
          originX = SCALEFACTOR11; originY = SCALEFACTOR3; increment1 = 1;
        }
        // With negative y the x axis is drawn at .4 of the height, .05 + .35, leaving .35 of the
        // height above and below.
        if(negativeX == false && negativeY == true){
          g.drawLine((int)(owner.oldWidth * (SCALEFACTOR1)),(int)(owner.oldHeight * (SCALEFACTOR7)), (int) (owner.oldWidth * (SCALEFACTOR5)), (int) (owner.oldHeight * (SCALEFACTOR7)));
          if(twoGraphOneAxis == false){
            g.drawString(xLegend, (int) (owner.oldWidth * (SCALEFACTOR3)),(int) (owner.oldHeight * (SCALEFACTOR8)));
            g.drawString(yLegend,(int)(owner.oldWidth * (OFFSET3)),(int)(owner.oldHeight * (OFFSET5)));
          }
          xAxisAvailable = SCALEFACTOR9;
          yAxisAvailable = SCALEFACTOR13;
          originY = SCALEFACTOR7; originX = SCALEFACTOR1;
        }

        if(negativeX == true && negativeY == true){
          g.drawLine((int)(owner.oldWidth * (SCALEFACTOR1)),(int)(owner.oldHeight * (SCALEFACTOR7)), (int) (owner.oldWidth * (SCALEFACTOR5)), (int) (owner.oldHeight * (SCALEFACTOR7)));
          g.drawLine((int)(owner.oldWidth * (SCALEFACTOR11)),(int) (owner.oldHeight * (OFFSET3)), (int)(owner.oldWidth * (SCALEFACTOR11)), (int)(owner.oldHeight * (SCALEFACTOR3)));
          if(twoGraphOneAxis == false){
            g.drawString(xLegend, (int) (owner.oldWidth * (SCALEFACTOR3)),(int) (owner.oldHeight * (SCALEFACTOR8)));
            g.drawString(yLegend, (int) (owner.oldWidth * (SCALEFACTOR6)),(int) (owner.oldHeight * (OFFSET5)));
          }
          xAxisAvailable = SCALEFACTOR2;
          yAxisAvailable = SCALEFACTOR13;
          originY = SCALEFACTOR7; originX = SCALEFACTOR11;
        }

//This draws the legend when two data sets share one graph
        if(twoGraphOneAxis == true){
            // In the shared graph the axis legends are replaced by one line per set. Each line has
            // a sample line and dot in that set's colours: yellow line and green dot for the first
            // set, red line and cyan dot for the second.
            g.drawString(yLegend +" vs. " + xLegend,(int) (owner.oldWidth * (SCALEFACTOR1)),(int)(owner.oldHeight * (SCALEFACTOR9)));
            g.drawString(yLegend2 +" vs. " + xLegend,(int) (owner.oldWidth * (SCALEFACTOR1)),(int)(owner.oldHeight * (SCALEFACTOR14)));
            if(owner.connectDataPoints == true){
            g.setColor(Color.YELLOW);
            g.drawLine((int)(owner.oldWidth * (OFFSET3)),(int)(owner.oldHeight * (SCALEFACTOR9)),(int) (owner.oldWidth * (OFFSET4)),(int)(owner.oldHeight * (SCALEFACTOR9)));
            g.setColor(Color.RED);
            g.drawLine((int)(owner.oldWidth * (OFFSET3)),(int)(owner.oldHeight * (SCALEFACTOR14)),(int) (owner.oldWidth * (OFFSET4)),(int)(owner.oldHeight * (SCALEFACTOR14)));
            g.setColor(Color.WHITE);
            }
            if(drawDots == true){
            g.setColor(Color.GREEN);
            g.fillOval((int)(owner.oldWidth * (OFFSET6)),(int)(owner.oldHeight * (SCALEFACTOR15)),DOTRADIUS,DOTRADIUS);
            g.setColor(Color.CYAN);
            g.fillOval((int)(owner.oldWidth * (OFFSET6)),(int)(owner.oldHeight * (SCALEFACTOR16)),DOTRADIUS,DOTRADIUS);
            g.setColor(Color.WHITE);
            }
        }

        //The graph title is always drawn
        g.drawString(graphTitle,(int)(owner.oldWidth * (SCALEFACTOR10)),(int)(owner.oldHeight * (SCALEFACTOR5)));

        //The cutoff widths depend on whether one or two graphs share the dialog.
        if(owner.singleGraphFlag == false){
        // Two panels share the dialog width, so they switch to more intervals at smaller widths:
        // 450 and 550 pixels, against 750 and 950 for one panel.
        owner.cutOffX1 = 450;
        owner.cutOffX2 = 550;
        }
        if(owner.singleGraphFlag == true){
          owner.cutOffX1 = 750;
          owner.cutOffX2 = 950;
          }
        //The following lines of code determine how many gridlines/numbers will be drawn with
        //respect to the size of the window, larger being more gridlines
        double numberedPoints = 0;
        int iterations = 0;
      // Panel width picks the number of x intervals. A single-graph panel 800 pixels wide lies
      // between 750 and 950 and gets 4 intervals. numberedPoints is the value step per interval.
      if(this.getWidth() <= owner.cutOffX1){
        numberedPoints = (maxMinXY[0]-maxMinXY[2])/DIVISIONS1;
        iterations = DIVISIONS1;
    }
       if(this.getWidth() >  owner.cutOffX1 && this.getWidth() <= owner.cutOffX2){
        numberedPoints = (maxMinXY[0]-maxMinXY[2])/DIVISIONS2;
        iterations = DIVISIONS2;
       }
       if(this.getWidth() > owner.cutOffX2){
        numberedPoints = (maxMinXY[0]-maxMinXY[2])/DIVISIONS3;
        iterations = DIVISIONS3;
       }
        // With a centred y axis the labels count out from zero to each side, so the step is
        // halved. Range -10 to 10 with 4 intervals gives 20/4/2 = 2.5, with labels 2.5 to 10 each
        // way.
        if(negativeX == true){
        numberedPoints = numberedPoints/2;
        }

        // The spacing is a fraction of the width. With a centred axis the .425 half is split, so 4
        // intervals are about .106 each.
        spacing1 = (xAxisAvailable/iterations);

        //The X-axis is iterated here and labels and gridlines are both drawn
        for (int e = increment1; e <= iterations; ++e) {
          if(negativeX == false && negativeY == true){
              // Each label is formatted to two decimals, read back as a double and printed, so 2.5
              // prints as 2.5 and 3 as 3.0.
              g.drawString(String.valueOf(Double.parseDouble(owner.graphFmt.format((numberedPoints*e)+ maxMinXY[2]))),(int) (owner.oldWidth * (originX-OFFSET2+spacing1*e)),(int) (owner.oldHeight * (SCALEFACTOR2)));
          }else if(negativeX == false && negativeY == false){
              g.drawString(String.valueOf(Double.parseDouble(owner.graphFmt.format((numberedPoints*e)+ maxMinXY[2]))),(int) (owner.oldWidth * (originX+spacing1*e)),(int) (owner.oldHeight * (SCALEFACTOR4)));
          }else{
              // For a centred axis, values are multiples of the step from zero, not offsets from
              // the minimum, because the range is symmetric. The negative side is labelled and
              // given gridlines in the same pass.
              g.drawString(String.valueOf(Double.parseDouble(owner.graphFmt.format((numberedPoints*e)))),(int)(owner.oldWidth * (originX+spacing1*e)),(int)(owner.oldHeight * (originY+OFFSET2)));
              g.drawString(String.valueOf(Double.parseDouble(owner.graphFmt.format((numberedPoints*-e)))),(int)(owner.oldWidth * (originX-spacing1*e)),(int)(owner.oldHeight * (originY+OFFSET2)));
                if(gridLinesOn == true){
                  g.drawLine((int)(owner.oldWidth * (originX-spacing1*e)),(int)(owner.oldHeight * (OFFSET3)),(int)(owner.oldWidth * (originX-spacing1*e)),(int)(owner.oldHeight * (SCALEFACTOR3)));
          }}
          if(gridLinesOn == true){
            g.drawLine((int)(owner.oldWidth * (originX+spacing1*e)),(int)(owner.oldHeight * (OFFSET3)),(int)(owner.oldWidth * (originX+spacing1*e)),(int)(owner.oldHeight * (SCALEFACTOR3)));
          }
        }
      // With a negative y range the labels start at step 1 and are drawn in pairs above and below
      // the centred x axis, so zero gets no label.
      if(negativeY == true){
       increment3 = 1;
      } else{ increment3 = 0;}

      // The height cutoffs stay at 400 and 600 pixels whatever the number of graphs, so a height
      // of 500 gives 4 y intervals.
      if(this.getHeight() <= CUTOFFY1){
       numberedPoints = (maxMinXY[1]-maxMinXY[3])/DIVISIONS1; iterations = DIVISIONS1;
      }
      if(this.getHeight() > CUTOFFY1 && this.getHeight() <= CUTOFFY2){
       numberedPoints = (maxMinXY[1]-maxMinXY[3])/DIVISIONS2; iterations = DIVISIONS2;
      }
      if(this.getHeight() > CUTOFFY2){
       numberedPoints = (maxMinXY[1]-maxMinXY[3])/DIVISIONS3; iterations = DIVISIONS3;
      }
      // Halved for the same reason as on the x axis.
      if(negativeY == true){
         numberedPoints = numberedPoints/2;
      }


      spacing2 = (yAxisAvailable/iterations);
      //The y-axis is iterated here and labels and gridlines are both drawn.
      for (int h = increment3; h <= iterations; ++h) {
        if(negativeY == true){
            g.drawString(String.valueOf(Double.parseDouble(owner.graphFmt.format(numberedPoints*h))),(int) (owner.oldWidth * (originX-OFFSET1)),(int) (owner.oldHeight * (originY-spacing2*h)));
            g.drawString(String.valueOf(Double.parseDouble(owner.graphFmt.format(-numberedPoints*h))),(int)(owner.oldWidth * (originX- OFFSET1)),(int)(owner.oldHeight * (originY+OFFSET2+spacing2*h)));
            if(gridLinesOn == true){
                g.drawLine((int)(owner.oldWidth * (SCALEFACTOR1)),(int)(owner.oldHeight * (originY-spacing2*h)),(int)(owner.oldWidth * (SCALEFACTOR5)),(int)(owner.oldHeight * (originY-spacing2*h)));
                g.drawLine((int)(owner.oldWidth * (SCALEFACTOR1)),(int)(owner.oldHeight * (SCALEFACTOR3-spacing2*h)),(int)(owner.oldWidth * (SCALEFACTOR5)),(int)(owner.oldHeight * (SCALEFACTOR3-spacing2*h)));
            }
        }
        else if(negativeX == false) {
            g.drawString(String.valueOf(Double.parseDouble(owner.graphFmt.format((numberedPoints*h)+ maxMinXY[3]))),(int) (owner.oldWidth * (originX-OFFSET3)),(int) (owner.oldHeight * (SCALEFACTOR3-spacing2*h)));
            if(gridLinesOn == true){
                g.drawLine((int)(owner.oldWidth * (SCALEFACTOR1)),(int)(owner.oldHeight * (SCALEFACTOR3-spacing2*h)),(int)(owner.oldWidth * (SCALEFACTOR5)),(int)(owner.oldHeight * (SCALEFACTOR3-spacing2*h)));
            }
        }else{
            g.drawString(String.valueOf(Double.parseDouble(owner.graphFmt.format((numberedPoints*h)+ maxMinXY[3]))),(int) (owner.oldWidth * (originX)),(int) (owner.oldHeight * (SCALEFACTOR3-spacing2*h)));
            if(gridLinesOn == true){
               g.drawLine((int)(owner.oldWidth * (SCALEFACTOR1)),(int)(owner.oldHeight * (SCALEFACTOR3-spacing2*h)),(int)(owner.oldWidth * (SCALEFACTOR5)),(int)(owner.oldHeight * (SCALEFACTOR3-spacing2*h)));
        }}
      }

        if(bothDataSetsNull == false){
          // The pixel arrays are rebuilt on every paint to the current list size.
          this.correctedX = new int[xCoors.size()];
          this.correctedY = new int[yCoors.size()];
          this.computeCorrectedPoints(xCoors, yCoors, this.axisScaleX, this.axisScaleY);

          g.setColor(Color.yellow);
          if(owner.connectDataPoints == true){
            if(twoGraphOneAxis == true){
              int[] xCoor1;
              int[] xCoor2;
              int[] yCoor1;
              int[] yCoor2;
              int m  = 0; int n = 0;
              // endGraphOneData splits the combined list. Indices below it form the first set,
              // drawn yellow, and the rest form the second, drawn red.
              xCoor1 = new int[this.endGraphOneData];
              xCoor2 = new int[correctedX.length - this.endGraphOneData];
              yCoor1 = new int[this.endGraphOneData];
              yCoor2 = new int[correctedY.length - this.endGraphOneData];
              for(int k = 0; k < this.endGraphOneData; ++k){
                xCoor1[k] = correctedX[k];
                yCoor1[k] = correctedY[k];
              }
              //The points after the first data set belong to the second line.
              for(int l = this.endGraphOneData; l < correctedX.length; ++l){
                xCoor2[m] = correctedX[l];
                yCoor2[n] = correctedY[l]; n = n+1; ++m;}
              g.drawPolyline(xCoor1,yCoor1,this.endGraphOneData);
              g.setColor(Color.RED);
              g.drawPolyline(xCoor2,yCoor2,correctedX.length - this.endGraphOneData);
                }
            else{
            g.drawPolyline(correctedX, correctedY, xCoors.size());
          }
          }
          // Dots are drawn after the lines so they sit on top of them.
          if(drawDots == true){
          g.setColor(Color.green);
          // DOTRADIUS is used as the width and height of the oval, so shifting by 6/2 = 3 pixels
          // centres it on the point.
          int origin = DOTRADIUS/2;
          for(int i = 0; i < correctedX.length; ++i){
            if(twoGraphOneAxis == true){
              if(i>= this.endGraphOneData){
                  g.setColor(Color.CYAN);
                }
          }
            g.fillOval(correctedX[i]-origin,correctedY[i]-origin,DOTRADIUS,DOTRADIUS);
        }
    }
}

  }

    /**
     * This is overriding of the tool tip method so that the graph shows the point
     * number and the values of a data point when the mouse is over it. The
     * reference points are to be used as a visual aid; if data points lie very close
     * together, the first matching point is shown.
     * @param e the mouse event
     * @return a tool tip text indicating the point number and the value of ordered pair of the
     * nearest data point, "" if no point is near, or null for other events.
     */
    public String getToolTipText(MouseEvent e){
      String toolTipText = "";
      // Only mouse moves look for a point. Any other event returns null, and a move with no point
      // near returns "".
      if(e.getID() == MouseEvent.MOUSE_MOVED && xCoors != null && yCoors != null){
      Point location = e.getPoint();

     // The separator goes between the x and y value in the tool tip text.
     String seperator = XTool.getDataSeparator();

      //Only a data point close to the cursor gets a tool tip.
      for(int i = 0; i < xCoors.size() && i < correctedX.length; ++i){
        double xPositionChecker = location.getX();
        // correctedX and correctedY come from the last paint, so the tool tip matches the
        // positions drawn then, not the current list. Points added since then get none yet.
        double xPositionKnown = this.correctedX[i];
        double yPositionKnown = this.correctedY[i];
        double yPositionChecker = location.getY();
        final double radius = 1.5;

        double spacingX =Math.sqrt(Math.pow(xPositionChecker-xPositionKnown,2) + Math.pow(yPositionChecker-yPositionKnown,2));
         // The distance is compared with the radius squared, so a point shows only when the cursor
         // is less than 2.25 pixels from it. When points overlap, the first one in list order
         // wins.
         if(spacingX < Math.pow(radius,2)){
           if(this.twoGraphOneAxis == false){
             String value = "Point: "+ String.valueOf(i + this.toolTipOffset +1)+" ("+String.valueOf(owner.toolTipFmt.format(xCoors.get(i))) + seperator + String.valueOf(owner.toolTipFmt.format(yCoors.get(i)))+")";
             return value;
           }else{
             // In the shared graph each set is numbered from 1. With no offset and a first set of
             // 5 points, index 2 gives 2+1-5 = -2, then 5-2 = 3, and index 6 gives 2. With an
             // offset, both sets count from offset + 1.
             int num = 0;
             if(this.toolTipOffset != 0){
              if(i >= this.endGraphOneData){
                num = (i - this.endGraphOneData)+ this.toolTipOffset +1;
              }else{
                num = i + this.toolTipOffset +1;
              }
            } else{num = i + this.toolTipOffset +1 - this.endGraphOneData ;
              if(num <= 0) num = this.endGraphOneData+num;
            }

         String value = "Point: "+ String.valueOf(num)+" ("+String.valueOf(owner.toolTipFmt.format(xCoors.get(i))) + seperator + String.valueOf(owner.toolTipFmt.format(yCoors.get(i)))+")";
             return value;
         }
         }
       }
      }else{
        toolTipText = null;
      }
    return toolTipText;
  }

      /**
      * This method helps compute all the correct coordinates
      * for each data point.
      * @param xArrayList the dynamic vector of x values
      * @param yArrayList the dynamic vector of y values
      * @param axisScaleX the x axis scale factor
      * @param axisScaleY the y axis scale factor
      */
      void computeCorrectedPoints(ArrayList xArrayList, ArrayList yArrayList, double axisScaleX, double axisScaleY){

        double scaleFactor1 = 1.0;
        double scaleFactor2 = 1.0;
        // On a negative axis the available fraction covers only one side of the centred axis (.425
        // of the width, .35 of the height). It is doubled so the pixel scale spans the whole
        // symmetric range.
        if(negativeX == true)scaleFactor1 = 2.0;
        if(negativeY == true)scaleFactor2 = 2.0;

              //Pixel bounds of the axis range; points outside of it are
              //drawn on the bound.
        int minX = this.computePixelLocation("x",maxMinXY[2],scaleFactor1);
              int maxX = this.computePixelLocation("x",maxMinXY[0],scaleFactor1);
              int maxY = this.computePixelLocation("y",maxMinXY[1],scaleFactor2);
              int minY = this.computePixelLocation("y",maxMinXY[3],scaleFactor2);

              for(int i=0; i < xArrayList.size(); ++i){
                double pointX = (Double)xArrayList.get(i)*axisScaleX;
                double pointY = (Double)yArrayList.get(i)*axisScaleY;
                double numerator1 = 0.0;
                double denominator1 = 0.0;
                double denominator2 = 0.0;
                double numerator2 = 0.0;

                // A zero value goes straight to the origin pixel. Other values use width *
                // available / range * (x - min) + 10% of the width. With width 500 and range 0 to
                // 10, x 5 gives 500*.85/10*5 + 50 = 262. With range -10 to 10, the same x gives
                // 500*.85/20*15 + 50 = 368, and x 0 would give 262, the centred axis at .525 of
                // the width.
                if(pointX == 0) correctedX[i] = (int)(owner.oldWidth * originX);
                else {//Data points are computed here and the offset is added on
                      numerator1 = owner.oldWidth * (scaleFactor1 * xAxisAvailable);
          denominator1 = (maxMinXY[0]-maxMinXY[2]);
                      correctedX[i] =(int)((numerator1)/(denominator1) * (pointX - maxMinXY[2]) + owner.oldWidth * SCALEFACTOR1);

                }if(pointY == 0) correctedY[i] = (int)(owner.oldHeight * originY);
              else{
                // Pixel y grows downward, so the value is measured down from the maximum. With
                // height 400 and range 0 to 10, y 10 lands at the top, 400*.05 = 20. y 0 would
                // give 400*.7/10*10 + 20 = 300, which equals the origin at .75 of the height.
                numerator2 = owner.oldHeight * (scaleFactor2 * yAxisAvailable);
                denominator2 = (maxMinXY[1]-maxMinXY[3]);
                            correctedY[i] =(int)(((numerator2)/(denominator2) * (-pointY + maxMinXY[1])) + owner.oldHeight *(OFFSET3) );}

                            // Points outside the axis range are pinned to its edge. On the y axis
                            // the maximum has the smaller pixel, so maxY is the lower bound and
                            // minY the upper one.
                            if(correctedX[i] < minX) correctedX[i] = minX;
                            if(correctedX[i] > maxX) correctedX[i] = maxX;
                            if(correctedY[i] < maxY) correctedY[i] = maxY;
                            if(correctedY[i] > minY) correctedY[i] = minY;
      }
  }

      /**
       * This method helps compute a specific value's pixel location.
       * @param axisLetter the axis letter is either x or y
       * @param value the data point value
       * @param scaleFactor the current scale factor
       * @return the resulting pixel location of the data point
       */
     int computePixelLocation(String axisLetter, double value, double scaleFactor){
       // Any letter other than "x" is treated as y. The axis range is the divisor, so it must not
       // be zero wide.
       if(axisLetter.compareTo("x") == 0){
         return (int)(owner.oldWidth * (scaleFactor * xAxisAvailable)/(maxMinXY[0]-maxMinXY[2]) * (value - maxMinXY[2]) + owner.oldWidth * SCALEFACTOR1);
      }
      else return  (int)((owner.oldHeight * (scaleFactor * yAxisAvailable)/(maxMinXY[1]-maxMinXY[3]) * (-value + maxMinXY[1])) + owner.oldHeight *(OFFSET3) );
    }

      /**
       * This method is just a general method used to fill the array list
       * arrays.
       * @param xData the x values in the first set
       * to be placed in the dynamic list
       * @param yData the y values in the
       * first set to be placed in the dynamic list
       * @param xData2 the x values in the second set
       * to be placed in the dynamic list
       * @param yData2 the y values in the second
       * set to be placed in the dynamic list
       */
      void populateArrayList(double[] xData, double[] yData, double[] xData2, double[] yData2){
          if(twoGraphOneAxis == true){
           xCoors = new ArrayList(xData.length + xData2.length);
           yCoors = new ArrayList(yData.length + yData2.length);
          // The length of the first set is kept so paint and tool tips can split the combined
          // list.
          this.endGraphOneData = xData.length;
          putInArrayList(xData,yData);
          putInArrayList(xData2,yData2);
          }
          else if(xData == null && yData == null){
          // When only the second pair is given, it is used as the single set.
          xCoors = new ArrayList(xData2.length);
          yCoors = new ArrayList(yData2.length);
          this.putInArrayList(xData2,yData2);
          }
          else{
          xCoors = new ArrayList(xData.length);
          yCoors = new ArrayList(yData.length);
          this.putInArrayList(xData,yData);
          }
      }

      /**
       * This method is just a helper method to
       * fill the array lists.
       * @param xVector the vector of doubles representing x
       * values that need to be added to the array list
       * @param yVector the vector of doubles representing y
       * values that need to be added to the array list
       */
      void putInArrayList(double[] xVector, double[] yVector){
          for(int i = 0; i < xVector.length; ++i){
              // Values are stored as Double, which the casts in findMaxMinXY and
              // computeCorrectedPoints rely on.
              xCoors.add(new Double(xVector[i]));
              yCoors.add(new Double(yVector[i]));
          }
      }

    /**
     * This method is a general helper method for checking the range of a certain string.
     * @param rangePart either the x or y part of the user range limits for the point
     * @throws TrackerAppException the exception thrown due to invalid range points
     * @return the part of the range checked, or "" if it is empty or null.
     */
    String checkRangePart(String rangePart) throws TrackerAppException{
            if("".equals(rangePart) || rangePart == null){
                return "";
            }
            try {
                  Double.parseDouble(rangePart);
                  }catch(Exception e){
                      e.printStackTrace();
                      throw new TrackerAppException(owner.res.getString("Invalid_data_ranges"));
      }
      return rangePart;
    }

      /**
       * This method is just a way to compute the points maxes and mins. All
       * points are tested for whether they are lesser or greater than the point
       * currently holding a max or min position in the dynamic list.
       * @param xArrayList the vector of doubles representing x
       * values of data points
       * @param yArrayList the vector of doubles representing y
       * values of data points
       * @param scaleX the scale factor for the x axis
       * @param scaleY the scale factor for the y axis
       * @return the xMax, yMax, xMin, yMin points in a double array of
       * those points, or null if there are no points.
       */
    public double[] findMaxMinXY(ArrayList xArrayList, ArrayList yArrayList, double scaleX, double scaleY){
        // Null or empty lists give null, which paintComponent turns into bothDataSetsNull so that
        // nothing is plotted. Elements must be Double, because every read below casts to it.
        if(null == xArrayList || null == yArrayList || xArrayList.size() == 0 || yArrayList.size() == 0){
            return null;
        }
        double[] maxMinXY = new double[4];
         Double xPoint=(Double)xArrayList.get(0), yPoint=(Double)yArrayList.get(0),maxX=xPoint,maxY=yPoint,minX=xPoint,minY=yPoint;
          for(int i=0;i<xArrayList.size();++i){
         double xCord=(Double)xArrayList.get(i);
         double yCord=(Double)yArrayList.get(i);
         if(xCord>maxX)maxX=(Double)xArrayList.get(i);
         if(yCord>maxY)maxY=(Double)yArrayList.get(i);
         if(xCord<minX)minX=(Double)xArrayList.get(i);
         if(yCord<minY)minY=(Double)yArrayList.get(i);
       }
        // These flags are written as a side effect, also when this is called through findMinMaxXY
        // on the tool. With user limits on, paintComponent sets them from the user minimum
        // instead.
        if(xUserLimitsEnabled == false){
            if(minX < 0)
                negativeX = true;
            else
                negativeX = false;
        }
        if(yUserLimitsEnabled == false){
            if(minY < 0)
                negativeY = true;
            else
                negativeY = false;
        }

        // When a set holds negative values, its range is made symmetric about zero so the axis can
        // sit in the middle. For example, x from -3 to 2 gives maxX 3, and the minimum below
        // becomes -3. If every value is negative, for example -5 to -1, the range becomes -5 to 5.
        if(-minX > maxX){maxX=new Double(-minX);};
        if(-minY > maxY){maxY=new Double(-minY);};
        // Scale factors are applied only to the finished bounds, and the stored points stay
        // unscaled. The result order is max x, max y, min x, min y. paintComponent,
        // computeCorrectedPoints and the returnCurrent getters all index it this way.
        maxMinXY[0] = maxX * scaleX;
        maxMinXY[1] = maxY * scaleY;
        if(negativeX == true){maxMinXY[2] = -maxX * scaleX;} else{maxMinXY[2] = minX * scaleX;};
        if(negativeY == true){maxMinXY[3] = -maxY * scaleY;} else{maxMinXY[3] = minY * scaleY;};

        return maxMinXY;
}


      /**
       * This method adds a point to the point list of the graph and
       * repaints it.
       * @param x the new x value
       * @param y the new y value
       */
    public void updatePointList(double x, double y){

    // The first point creates the lists. Every point clears bothDataSetsNull, also when empty
    // lists were given, so the next paint computes the range from it. In the shared graph a new
    // point lies past endGraphOneData and joins the second set.
    if (xCoors == null && yCoors == null) {
      xCoors = new ArrayList(1);
      yCoors = new ArrayList(1);
    }
    this.bothDataSetsNull = false;

          xCoors.add(new Double(x));
          yCoors.add(new Double(y));
          this.repaint();
      }
    /**
     * This method replaces the points of the graph with a single data set,
     * using scale factors of 1.0.
     * @param xList a list of values that will serve as x values in the list.
     * @param yList a list of values that will serve as y values in the list.
     * @throws TrackerAppException if the lists are invalid
     */
    public void updatePointList(ArrayList xList, ArrayList yList) throws TrackerAppException{
      this.updatePointList(xList, yList, null, null,1.0,1.0);
    }

    /**
     * This method is used as the convenience method for updating a set of point lists for
     * the data points. The lists can also be updated for the second set of points. If all
     * four lists are provided, the graph shows two data sets. If only the first or only
     * the second pair is provided, the graph shows that single data set. If all lists
     * are null, the graph holds no data.
     * @param xList the entire list of all the x values
     * @param yList the entire list of all the y values
     * @param xList2 the entire list of all the x values for the second set.
     * @param yList2 the entire list of all the y values for the second set.
     * @param axisScaleX the x values coordinate scale factor.
     * @param axisScaleY the y values coordinate scale factor.
     * @throws TrackerAppException if only one list of a pair is given or the lengths differ
     */
    public void updatePointList(ArrayList xList, ArrayList yList, ArrayList xList2, ArrayList yList2, double axisScaleX, double axisScaleY) throws TrackerAppException{

      //This checks if this is a case of updating the entire graph and being from two sets of arrays
      if(xList != null && yList != null && xList2 != null && yList2 != null){
        // The length check comes before any field is changed, so a mismatched pair leaves the old
        // data in place.
        if(xList.size() != yList.size() || xList2.size() != yList2.size()){
          throw new TrackerAppException (owner.res.getString("Invalid_array_lengths"));
        }
        this.xCoors = new ArrayList(xList.size()+xList2.size());
        this.yCoors = new ArrayList(yList.size()+yList2.size());
        this.twoGraphOneAxis = true;
        this.bothDataSetsNull = false;
        this.endGraphOneData = xList.size();
        for(int i = 0; i < xList.size(); ++i){
        xCoors.add(xList.get(i));
        yCoors.add(yList.get(i));
        }
        for(int j = 0; j < xList2.size(); ++j){
          xCoors.add(xList2.get(j));
          yCoors.add(yList2.get(j));
        }
        }
      // All null clears the data. The scale factors are still taken from the arguments at the end.
      if(xList == null && yList == null && xList2 == null && yList2 == null){
              this.bothDataSetsNull = true;
              this.twoGraphOneAxis = false;
              this.xCoors = null;
              this.yCoors = null;
            }
      // A pair with one list missing matches neither branch above, so nothing has changed when
      // this throws.
      if(xList != null && yList == null || xList2 != null && yList2 == null || xList == null && yList != null || xList2 == null && yList2 != null){
        throw new TrackerAppException(owner.res.getString("Only_one_vector_provided"));
      }//Case when the first set is never used
      if(xList == null && yList == null && xList2 != null && yList2 != null){
        if(xList2.size() != yList2.size()){
          throw new TrackerAppException (owner.res.getString("Invalid_array_lengths"));
        }
        this.bothDataSetsNull = false;
        this.twoGraphOneAxis = false;
        this.xCoors = new ArrayList(xList2.size());
        this.yCoors = new ArrayList(xList2.size());
        for(int j = 0; j < xList2.size(); ++j){
          this.xCoors.add(xList2.get(j));
          this.yCoors.add(yList2.get(j));
        }
      }
      if(xList != null && yList != null && xList2 == null && yList2 == null){
        if(xList.size() != yList.size()){
          throw new TrackerAppException (owner.res.getString("Invalid_array_lengths"));
         }
        this.bothDataSetsNull = false;
        this.twoGraphOneAxis = false;
        // The values are copied into new lists the panel owns. Elements must be Double for the
        // casts at paint time.
        this.xCoors = new ArrayList(xList.size());
        this.yCoors = new ArrayList(xList.size());
        for(int i = 0; i < xList.size(); ++i){
        xCoors.add(xList.get(i));
        yCoors.add(yList.get(i));
        }
      }
      // This method does not repaint; call redraw to show the new data.
      this.axisScaleX = axisScaleX;
      this.axisScaleY = axisScaleY;
  }

    /**
     * This method replaces the points of the graph with a single data set
     * and updates the x and y scale factors.
     * @param xArray the new x values
     * @param xScale the x values coordinate scale factor
     * @param yArray the new y values
     * @param yScale the y values coordinate scale factor
     * @throws TrackerAppException if the lists are invalid
     */
    public void updatePointList(ArrayList xArray, double xScale, ArrayList yArray, double yScale) throws TrackerAppException{
        this.updatePointList(xArray, yArray,null,null,xScale,yScale);
    }

    /**
     * This method updates the offset for the tool tip variables. This is useful
     * when the graph tool is used for updating a list which is a a section from
     * a larger list.
     * @param offset the offset from the list index numbers. If the offset number is negative
     * then the offset will be set to zero.
     */
    public void updateToolTipOffset(int offset){
      // A negative offset is stored as 0, so tool tip numbers never start below 1.
      if(offset < 0){
        this.toolTipOffset = 0;
      }else
      this.toolTipOffset = offset;
    }

    /**
    * This method updates the absolute range for the x values of this graph panel.
    * This is the same as adding an absolute minimum and absolute maximum for the data in the
    * x values.
    * @param absMinX the absolute/new minimum for the x values in the range
    * @param absMaxX the absolute/new maximum for the x values in the range
    */
    public void updateXRange(String absMinX, String absMaxX)throws TrackerAppException {
        // Both null or both empty clears the x limits. Otherwise both strings must pass
        // checkRangeParts together. The y version below follows the same rule.
        if((null == absMinX && null == absMaxX) || ("".equals(absMinX) && "".equals(absMaxX))){
            this.absMaxX ="";
            this.absMinX = "";
             xUserLimitsEnabled = false;
         } else if(owner.checkRangeParts(absMinX,absMaxX) == false){
             throw new TrackerAppException(owner.res.getString("Invalid_data_ranges"));
         }else{
             this.absMaxX = absMaxX;
             this.absMinX =absMinX;
             xUserLimitsEnabled = true;
             }
    }

    /**
    * This method updates the absolute range for the y values of this graph panel.
    * This is the same as adding an absolute minimum and absolute maximum for the data in the
    * y values.
    * @param absMinY the absolute/new minimum for the y values in the range
    * @param absMaxY the absolute/new maximum for the y values in the range
    */
    public void updateYRange(String absMinY, String absMaxY)throws TrackerAppException {
         if((null == absMinY && null == absMaxY)|| ("".equals(absMinY) && "".equals(absMaxY))){
             this.absMaxY ="";
             this.absMinY = "";
             yUserLimitsEnabled = false;
         } else if(owner.checkRangeParts(absMinY,absMaxY) == false){
             throw new TrackerAppException(owner.res.getString("Invalid_data_ranges"));
         }else{
             this.absMaxY = absMaxY;
             this.absMinY =absMinY;
             yUserLimitsEnabled = true;
             }
    }

    /**
     * This method returns the current maxium x value in the current collection of
     * x values.
     * @return maxium x value in the current collection of
     * x values.
     */
    public double returnCurrentMaxX(){
      // These getters return values from the last paint or range computation. That includes user
      // limits, scale factors and the symmetric bounds of a negative axis.
      return this.maxMinXY[0];
    }

    /**
    * This method returns the current minimum x value in the current collection of
    * x values.
    * @return minimum x value in the current collection of
    * x values.
    */
    public double returnCurrentMinX(){
      return this.maxMinXY[2];
    }

    /**
     * This method returns the current maxium y value in the current collection of
     * y values.
     * @return maxium y value in the current collection of
     * y values.
     */
    public double returnCurrentMaxY(){
      return this.maxMinXY[1];
    }

    /**
    * This method returns the current minimum y value in the current collection of
    * y values.
    * @return minimum y value in the current collection of
    * y values.
    */
    public double returnCurrentMinY(){
      return this.maxMinXY[3];
    }

    /**
     * This method toggles the drawing of the dots on the graph panel.
     * @param drawDots whether to draw the dots or not.
     */
    public void graphDotsOn(boolean drawDots){
      this.drawDots=drawDots;
     }

    /**
     * This method is for updating the scale factors for the whole graph. The
     * factors are used as multipliers for the x and y values at the time of
     * drawing.
     * @param axisScaleX the multiplier for the x values
     * @param axisScaleY the multiplier for the y values
     */
    public void updateScaleFactors(double axisScaleX, double axisScaleY) throws TrackerAppException{
      if(axisScaleX <= 0 || axisScaleY <= 0){
        throw new TrackerAppException(owner.res.getString("Negative_or_zero_scale_factor"));
      } else{
      this.axisScaleX = axisScaleX;
      this.axisScaleY = axisScaleY;
    }
    }

    /**
     * This method is for updating the legend labels. The labels are set to ""
     * if they are null; the reason is to prevent null pointer reference errors.
     * @param xLegend the new x axis label
     * @param yLegend the new y axis label
     * @param yLegend2 the new y axis label used in the two graph one axis
     * configuration of the graph.
     */
    public void updateLabelsXY(String xLegend, String yLegend, String yLegend2){

        if(xLegend == null)
             this.xLegend = "";

        else
            this.xLegend = xLegend;

         if(yLegend == null)
             this.yLegend = "";
         else
             this.yLegend = yLegend;
        if(yLegend2 == null)
            this.yLegend2 = "";
        else
            this.yLegend2 = yLegend2;
    }

    /**
    * This method updates the x axis label for a graph
    * @param xLegend the new x axis label
    */
    public void updateLabelX(String xLegend){
      if(xLegend == null)
       this.xLegend = "";
      else
      this.xLegend = xLegend;
    }

    /**
     * This method updates the y axis label for the first half of a graph
     * @param yLegend the new y axis label for the first half of a graph.
     */
    public void updateLabelY(String yLegend){
      if(yLegend == null)
               this.yLegend = "";
      else
      this.yLegend = yLegend;
    }

    /**
     * This method updates the y axis label for the second half of a graph
     * @param yLegend2 the new y axis label for the second half of a graph.
     */
    public void updateLabelYDataSetTwo(String yLegend2){
      if(yLegend2 == null)
        this.yLegend2 = "";
      else
      this.yLegend2 = yLegend2;
    }

    /**
     * This method is for updating the graph title. If the title is null,
     * it is set to " ", which guarantees no null pointer reference exceptions.
     * @param title the new title.
     */
    public void updateTitle(String title) {

        // A single space keeps drawString from receiving null.
        if (title == null)
            this.graphTitle = " ";
        else
            this.graphTitle = title;
    }

    /**
     * This method is to set the whole graph display panel to a default state.
     */
    public void defaultState(){
      // Resets data, limits, layout and scale factors. Titles, legends, dot drawing and the
      // shared-graph mode are kept, and nothing is repainted.
      this.maxMinXY = new double[4];
      correctedX = null;
      correctedY = null;
      xAxisAvailable = 0;
      yAxisAvailable = 0;
      originX = 0;
      originY = 0;
      axisScaleX = 1.0;
      axisScaleY = 1.0;
      negativeX = false;
      negativeY = false;
      xCoors = null;
      yCoors = null;
      this.gridLinesOn = true;
      this.xUserLimitsEnabled = false;
      this.yUserLimitsEnabled = false;
      this.bothDataSetsNull = false;
      this.absMinY = "";
      this.absMinX = "";
      this.absMaxY = "";
      this.absMaxX = "";
    }

  }
}

/*
 * Draws a circular level gauge: three concentric rings, four outward arrows with axis labels, and
 * a colored bubble that moves with roll and pitch readings. Callers push readings through
 * updateBubbleDiagram, which stores them, raises the update flag and asks Swing to repaint.
 * paintComponent then redraws everything from the panel's current size. The bubble is drawn only
 * once the first reading has arrived. The orientation value, set in the constructor or through
 * setUprightFlag, only chooses which resource strings label the top and side arrows.
 */
package smx.tracker.appskeystone.utility;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.Locale;

import javax.swing.JPanel;

/** @brief Acts as a bubble leveling diagram.
 *   
 */
public class BubbleDiagram extends JPanel
{
   /**
    * Stays false until the first updateBubbleDiagram call, so the gauge is drawn without a bubble
    * before any reading exists.
    */
   private boolean update = false;
   private double rollReading = 0;
   private double pitchReading = 0;
   /**
    * Only chooses the axis labels in paintComponent: 0 and 1 put "X" at the top and any other
    * value puts "Z" there; 0 through 5 each put a side label, and other values put none.
    */
   private long orientation = 0;
   
   private SafeResourceBundle res = SafeResourceBundle.getBundle(
			"smx.tracker.appskeystone.utility.UtilityBundle", Locale.getDefault());
   
   /**
    * Any exception from jbInit is printed and swallowed, so construction itself never fails.
    */
   public BubbleDiagram(long theOrientation) 
   {
      try 
      {
         orientation = theOrientation;
         jbInit();
      } 
      catch(Exception ex) 
      {
         ex.printStackTrace();
      }
   }
   BorderLayout borderLayout1 = new BorderLayout();
   
   void jbInit() throws Exception 
   {
      this.setLayout(borderLayout1);
   }
   
   /** @brief Sets the up-right flag of the TMR
    *  @param theOrientation The up-right flag
    */
   public void setUprightFlag(long theOrientation)
   {
      orientation = theOrientation;
   } 
   
   /** @brief Paints the graphics
    *  @param g The graphics object to paint.
    */
   public void paintComponent(Graphics g)
   {
      Graphics2D g2 = (Graphics2D) g;
      Dimension ourSize = this.getSize();
      int theCenterX = ourSize.width / 2;
      int theCenterY = ourSize.height / 2;
      
      // Takes the smaller side of the panel so the whole gauge fits; a 400x300 panel gives centers
      // 200 and 150, and MaximumDimension 300.
      int MaximumDimension;
      if(theCenterX > theCenterY)
         MaximumDimension = ourSize.height;
      else
         MaximumDimension = ourSize.width;
      
      // With MaximumDimension 300, integer division gives InnerRadius 37, OuterRadius 75 and
      // BubbleRadius (37 + 38/2) / 2 = 28.
      int InnerRadius = MaximumDimension / 8;
      int OuterRadius = MaximumDimension / 4;
      int BubbleRadius = ( InnerRadius + ((OuterRadius - InnerRadius) / 2) ) / 2;
      
      // Wipes the previous frame because every element is redrawn from scratch on each paint.
      g2.clearRect(0,0,ourSize.width, ourSize.height);
      g2.setStroke(new BasicStroke((float) 8.0));
      // The bubble is painted before the rings so the black rings stay visible on top of it.
      if(update)
         drawBubble(g2, theCenterX, theCenterY, InnerRadius, OuterRadius, BubbleRadius);
      
      
      g2.setColor(Color.black);
      int theInnerRingRadius = InnerRadius;
      // For the 300 example the rings have radii 37, 65 and 103; the bubble travels between the
      // inner and outer radius.
      int theMiddleRingRadius = InnerRadius + BubbleRadius;
      int theOuterRingRadius = OuterRadius + BubbleRadius;

      g2.setStroke(new BasicStroke((float) 4.0 ));
      g2.drawOval(theCenterX - theInnerRingRadius, theCenterY - theInnerRingRadius, theInnerRingRadius * 2, 
    		  theInnerRingRadius * 2);
      g2.setStroke(new BasicStroke((float) 8.0));
      g2.drawOval(theCenterX - theMiddleRingRadius, theCenterY - theMiddleRingRadius, theMiddleRingRadius * 2, 
    		  theMiddleRingRadius * 2);
      g2.drawOval(theCenterX - theOuterRingRadius, theCenterY - theOuterRingRadius, theOuterRingRadius * 2, 
    		  theOuterRingRadius * 2);
      
      g2.setStroke(new BasicStroke((float) 8.0, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
      g2.setFont(new Font("Serif", Font.BOLD, 22));
      // Each arrow runs outward from the outer ring for InnerRadius pixels; in the 400x300 example
      // the top arrow spans y = 47 down to y = 10.
      g2.drawLine(theCenterX, theCenterY - theOuterRingRadius - theInnerRingRadius, theCenterX, 
    		  theCenterY - theOuterRingRadius);
      g2.drawLine(theCenterX, theCenterY + theOuterRingRadius + theInnerRingRadius, theCenterX, 
    		  theCenterY + theOuterRingRadius);
      g2.drawLine(theCenterX - theOuterRingRadius - theInnerRingRadius, theCenterY, 
    		  theCenterX - theOuterRingRadius, theCenterY);
      g2.drawLine(theCenterX + theOuterRingRadius + theInnerRingRadius, theCenterY, 
    		  theCenterX + theOuterRingRadius, theCenterY);
      // Each pair of short strokes meets at an arrow's outer tip and angles back 10 pixels toward
      // the center, forming an arrowhead that points away from the gauge.
      g2.drawLine(theCenterX, theCenterY - theOuterRingRadius - theInnerRingRadius, theCenterX - 6, 
    		  theCenterY - theOuterRingRadius - theInnerRingRadius + 10);
      g2.drawLine(theCenterX, theCenterY - theOuterRingRadius - theInnerRingRadius, theCenterX + 6, 
    		  theCenterY - theOuterRingRadius - theInnerRingRadius + 10);
      g2.drawLine(theCenterX, theCenterY + theOuterRingRadius + theInnerRingRadius, theCenterX - 6, 
    		  theCenterY + theOuterRingRadius + theInnerRingRadius - 10);
      g2.drawLine(theCenterX, theCenterY + theOuterRingRadius + theInnerRingRadius, theCenterX + 6, 
    		  theCenterY + theOuterRingRadius + theInnerRingRadius - 10);
      g2.drawLine(theCenterX - theOuterRingRadius - theInnerRingRadius, theCenterY, 
    		  theCenterX - theOuterRingRadius - theInnerRingRadius + 10, theCenterY - 6);
      g2.drawLine(theCenterX - theOuterRingRadius - theInnerRingRadius, theCenterY, 
    		  theCenterX - theOuterRingRadius - theInnerRingRadius + 10, theCenterY + 6);
      g2.drawLine(theCenterX + theOuterRingRadius + theInnerRingRadius, theCenterY, 
    		  theCenterX + theOuterRingRadius + theInnerRingRadius - 10, theCenterY - 6);
      g2.drawLine(theCenterX + theOuterRingRadius + theInnerRingRadius, theCenterY, 
    		  theCenterX + theOuterRingRadius + theInnerRingRadius - 10, theCenterY + 6);
      // The top label sits 20 pixels right of the top arrow and 20 pixels below its tip.
      if(orientation == 0)
      {
         g2.drawString( res.getString("X"), theCenterX + 20, theCenterY - theOuterRingRadius - theInnerRingRadius + 20);
      }
      else if(orientation == 1)
      {
         g2.drawString( res.getString("X"), theCenterX + 20, theCenterY - theOuterRingRadius - theInnerRingRadius + 20);
      }
      else
      {
         g2.drawString( res.getString("Z"), theCenterX + 20, theCenterY - theOuterRingRadius - theInnerRingRadius + 20);
      }
      // The side label is drawn 10 pixels beyond the tip of the right arrow (orientations 1, 3, 5)
      // or the left arrow (0, 2, 4), and 40 pixels below the horizontal axis.
      if(orientation == 3)
      {
         g2.drawString( res.getString("X"), theCenterX + theOuterRingRadius + theInnerRingRadius + 10, theCenterY + 40);
      }
      else if(orientation == 2)
      {
         g2.drawString( res.getString("X"), theCenterX - theOuterRingRadius - theInnerRingRadius - 10, theCenterY + 40);
      }
      else if(orientation == 1)
      {
         g2.drawString(res.getString("Y"), theCenterX + theOuterRingRadius + theInnerRingRadius + 10, theCenterY + 40);
      }
      else if(orientation == 0)
      {
         g2.drawString(res.getString("Y"), theCenterX - theOuterRingRadius - theInnerRingRadius - 10, theCenterY + 40);
      }
      else if(orientation == 5)
      {
         g2.drawString(res.getString("Y"), theCenterX + theOuterRingRadius + theInnerRingRadius + 10, theCenterY + 40);
      }
      else if(orientation == 4)
      {
         g2.drawString(res.getString("Y"), theCenterX - theOuterRingRadius - theInnerRingRadius - 10, theCenterY + 40);
      }
   }
   
   /** @brief Draws the bubble.
    */
   private void drawBubble(Graphics2D g, int theCenterX, int theCenterY, int InnerRadius, int OuterRadius, int BubbleRadius )
   {
      int bubbleX = 0;
      int bubbleY = 0;
      // A reading of 1.0 moves the bubble one full ring gap from the center, 38 pixels in the 300
      // example; larger readings can carry it past the outer ring.
      double MaximumOvalRadius = OuterRadius - InnerRadius;
      
      //********************rollReading positive test*********************
      if(rollReading >= 0.0)
      {
         // Both branches place the bubble at centerX minus roll times the gap, so positive roll
         // moves it left; roll 0.5 gives 200 - 19 = 181.
         bubbleX = (int) (theCenterX - (rollReading * MaximumOvalRadius));
      }
      else
      {
         bubbleX = (int) (theCenterX + ( Math.abs(rollReading) * MaximumOvalRadius));
      }
      //*****************end rollReading positive test*******************
      
      //********************pitchReading positive test*********************
      if(pitchReading >= 0.0)
      {
         // Positive pitch moves the bubble down; pitch -1.0 gives 150 - 38 = 112.
         bubbleY = (int) (theCenterY + (pitchReading * MaximumOvalRadius));
      }
      else
      {
         bubbleY = (int) (theCenterY - ( Math.abs(pitchReading) * MaximumOvalRadius));
      }
      //*****************end pitchReading positive test*******************
      
      //Determine what color bubble to use
      if(Math.sqrt(Math.pow(rollReading, 2.0) + Math.pow(pitchReading, 2.0)) <= 0.6)
         g.setColor( Color.green );
      else if(Math.sqrt(Math.pow(rollReading, 2.0) + Math.pow(pitchReading, 2.0)) > 0.6 && Math.sqrt(Math.pow(rollReading, 2.0) + Math.pow(pitchReading, 2.0)) <= 2.0)
         g.setColor(Color.yellow);
      else
         g.setColor(Color.red);
         
      // The color above comes from the tilt magnitude sqrt(roll^2 + pitch^2): green up to 0.6,
      // yellow up to 2.0, red beyond; roll 0.5 with pitch -1.0 gives about 1.12, which is yellow.
      g.fillOval(bubbleX - BubbleRadius, bubbleY - BubbleRadius, 2 * BubbleRadius, 2 * BubbleRadius);
   }
   
   /** @brief updates the bubble diagram.
    *  @param theRollReading The roll reading.
    *  @param thePitchReading The pitch reading. 
    */
   public void updateBubbleDiagram(double theRollReading, double thePitchReading)
   {
      // Readings and the flag are set before repaint so that the next paint sees the new values.
      rollReading = theRollReading;
      pitchReading = thePitchReading;
      update = true;
      repaint();
   }      
}

package smx.tracker.appskeystone.utility;

import java.io.PrintWriter;

public class MathUtils {

/*-----------------------------------------------------------------------------
@@ polynomialCoeff

 Purpose
 Calculate coefficients for a polynomial with interpolated
 indices using Lagrange's Formula

 assumptions:
 order <= 2;
-----------------------------------------------------------------------------*/
public static double[] polynomialCoeff(
	double x[],
	double y[],
	int order
	){
  // Fixed at 3 entries; entries above order stay 0.
  double p[] = new double[3], coef[] = new double[3];
  int i, j;
  double temp, sum;

  for( i = 0; i <= order; i++){
    p[i] = 0.;
    coef[i] = 0.;
  }
 
  p[order] = -x[0];
  for( j = 1; j <= order; j++){
    for( i = order - j; i <= order - 1; i++){
      p[i] -= x[j]*p[i + 1];
	}
	p[order] -= x[j];
  }
  
  for( j = 0; j <= order; j++){
    sum = order + 1.;
    for( i = order; i >= 1; i--){
      sum = i*p[i] + x[j]*sum;
    }
    temp = y[j]/sum;
    sum = 1.;
    for( i = order; i >= 0; i--){
      coef[order - i] += sum*temp;
      sum = p[i] + x[j]*sum;
    }
  }
   
  return coef;
}


public static double calcAzIndexOffset(
	double zero_SA_ref,
	double zeroPhaseAngle,
	double zeroCrossingIndex,
	double azIndex_P180
	){
  double[] normAng = MathUtils.normalizeTwoAngles(
    zero_SA_ref,
    zeroPhaseAngle - Math.PI
	);
  // After unwrapping, the midpoint lies on the shorter arc between the two angles.
  double refAng = ( normAng[0] + normAng[1])/2.; // Middle point
  normAng = MathUtils.normalizeTwoAngles(
    zeroCrossingIndex,
	refAng
);
  azIndex_P180 += normAng[0] - normAng[1];
  
  return( MathUtils.normalizeIndexOffset( azIndex_P180));
}


public static double calcZeIndexOffset(
	double zeroCrossingPhaseAngle,
	double zeroPhaseAngle,
	double zeroCrossingIndex
	){
  double[] normAng = MathUtils.normalizeTwoAngles(
    zeroCrossingPhaseAngle,
    -zeroPhaseAngle
	);
  // Shifts by half the short-way difference between the two angles.
  zeroCrossingIndex += ( normAng[1] - normAng[0])/2.;
  
  return( MathUtils.normalizeIndexOffset( zeroCrossingIndex));
}

public static double[] normalizeTwoAngles(
	double start,
	double end 
	){
  double normAng[] = new double[2];
  
  normAng[0] = MathUtils.normalizeAngle( start);
  normAng[1] = MathUtils.normalizeAngle( end);
  // Adds 2*PI to the smaller angle so they differ by at most PI. E.g. 0.1 and 6.2 become 6.383 and
  // 6.2.
  if (( normAng[1] - normAng[0]) > Math.PI)
    normAng[0] += (2. * Math.PI);
  else if (( normAng[1] - normAng[0]) < -Math.PI)
    normAng[1] += (2. * Math.PI);

  return normAng;
}

/**
 * Normalize the specified angle into the range [0, 2*PI).
 *
 * @param angle the input angle
 * @return the normalized angle
 */
public static double normalizeAngle( double angle) {
  double tmpSA;

  // IEEEremainder gives a value in [-PI, PI]; negatives are moved up by 2*PI. E.g. -PI/2 becomes
  // 3*PI/2.
  tmpSA = Math.IEEEremainder( angle, 2 * Math.PI);
  if( tmpSA < 0){
    tmpSA += 2. * Math.PI;
  }		

  return tmpSA;
}

public static double normalizeIndexOffset( double indexOffset) {
  indexOffset = MathUtils.normalizeAngle( indexOffset);
  // Result lies in (-PI, PI]. E.g. 3*PI/2 becomes -PI/2.
  if( indexOffset > Math.PI){
    indexOffset -= 2. * Math.PI;
  }
  return indexOffset;
}


/**
 * Calc regression parameters, intercept and slope.
 *
 * @param xVals the x-values
 * @param yVals the y-values corresponding to the x-values
 * @param n the size of the arrays
 * @return intercept (offset) and slope in the first and second elements
 * of the returned array, respectively
 */
public static double[] calcRegressionParameters( double[] xVals, double[] yVals, int n)
    throws Exception
{
    double[] result = {0.,0.};

    double sumX = 0., sumXX = 0.;
    double sumY = 0., sumXY = 0.;
    for( int i = 0; i < n; i++){
        sumX += xVals[i]; sumY += yVals[i];
		sumXY += ( xVals[i]*yVals[i]);
		sumXX += ( xVals[i]*xVals[i]);
	}
    // n*sum(x^2) - (sum x)^2 is zero when all x are equal or n < 2, so it throws instead of
    // dividing.
    double temp = n*sumXX - sumX*sumX;
    if( Math.abs( temp) < 1.e-10) throw new Exception(
        "calcRegressionParameters: invalid denominator.");
        
    // yInt
    result[0] = ( sumXX*sumY - sumX*sumXY)/temp;
    // slope
    result[1] = ( n*sumXY - sumX*sumY)/temp;

    return( result);
}

	
/**
 * Calc the slope of a regression line through the origin.
 *
 * @param xVals the x-values
 * @param yVals the y-values corresponding to the x-values
 * @param n the size of the arrays
 * @return the slope
 */
public static double calcZeroInterceptSlope( double[] xVals, double[] yVals, int n)
    throws Exception
{
    double num, sumXX = 0., sumXY = 0.;
    for( int i = 0; i < n; i++){
		sumXY += ( xVals[i]*yVals[i]);
		sumXX += ( xVals[i]*xVals[i]);
	}
    // All-zero x, or n of 0, throws instead of dividing by zero.
    if( Math.abs( sumXX) < 1.e-20) throw new Exception(
        "calcZeroInterceptSlope: invalid denominator.");
    num = sumXY/sumXX;
    
    return( num);
}

//----------------------------------------------------
//	Simple Stats Functions for Data Arrays
//----------------------------------------------------

public static double max( double[] x, int n){
  // Reads x[0] even when n is 0, so x must not be empty.
  double y = x[0];
  for( int i = 1; i < n; i++){
	if( x[i] > y) y = x[i];
  }
  
  return y;
}


public static double min( double[] x, int n){
  double y = x[0];
  for( int i = 1; i < n; i++){
	if( x[i] < y) y = x[i];
  }
  
  return y;
}


public static double avg( double[] x, int n){
  double y = 0.;
  for( int i = 0; i < n; i++){
	y += x[i];
  }

  // n of 0 returns NaN.
  return ( y/(double)n);
}


public static double sdv( double[] x, int n){  
  double m = avg( x, n), y, sdv = 0.;
  for( int i = 0; i < n; i++){
	  y = x[i] - m;
	  sdv += y*y;
  }
  // Population standard deviation (divides by n). E.g. {1,3}: mean 2, result 1.
  sdv /= (double)n;
  sdv = Math.sqrt( sdv);
  return sdv;
}


public static void PrintArray( PrintWriter pw, double[] array){
  
  
  // The last element is printed without a trailing comma. An empty array throws
  // ArrayIndexOutOfBoundsException at array.length - 1.
  for( int i = 0; i < array.length - 1; i++){
    pw.print( array[i]);
    pw.print( ",");
  }//end for( i...
  pw.print( array[ array.length - 1]);
  
}//end PrintArray( PrintWriter pw, double[] array)

}//end Mathutils class

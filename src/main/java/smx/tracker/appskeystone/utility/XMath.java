package smx.tracker.appskeystone.utility;

import smx.tracker.appskeystone.utility.tools.Assert;
import smx.tracker.appskeystone.utility.tools.P;

/**
 * Collection of math routines.
 */
public class XMath {
	
	public static final double PI = 3.141592653589793;
	
	/**
	 * Magnitudes below TINY count as zero in the conversions, normalization and standard
	 * deviation.
	 */
	public static final double TINY = 1.0E-14;
	public static final double SMALL = 1.0E-6;

	// What type of NxN grid gimbal pointing is used
	public static final int STEP_HORIZONTAL = 1;
	/**
	 * Selects which line the one-line getGridAngles overload fills.
	 */
	public static final int STEP_VERTICAL = 2;

	
	/**
	 * Convert a point from polar coords (dist., azimuth) to 
	 * cartesian in the same capacity.  A radian is assumed.
	 */
	public static final void pointPolarToCart(double[] dist_azimuth) {
		// Works in place, in radians. (2, PI/2) becomes about (0, 2).
		double dist, azi;
		
		dist = dist_azimuth[0];
		azi = dist_azimuth[1];
		dist_azimuth[0] = dist * Math.cos(azi);
		dist_azimuth[1] = dist * Math.sin(azi);
	}

	
	/**
	 * Convert a point (radius, azimuth, zenith) to cartesian in the same capacity.  
	 * Yawing (azimuth) is see at the origin as horizontal rotation about the 
	 * z axis.  Pitching (zenith) is seen as vertical rotation about a y axis.  
	 * A radian is assumed.
	 * The cartesian space is right-handed with y initially horizontal, z 
	 * vertical and x out of the screen towards the reader. 
	 */
	public static final void pointSphereToCart(double[] rad_azi_zen) {
		double r, a, e;
		
		r = rad_azi_zen[0];
		a = rad_azi_zen[1];
		e = rad_azi_zen[2];
		
		// Zenith is measured from +z: x = r cos(a) sin(e), y = r sin(a) sin(e), z = r cos(e). All
		// inputs are read before any element is overwritten. (1, 0, PI/2) gives (1, 0, 0).
		double zSlice = Math.sin(rad_azi_zen[2]);
		
		rad_azi_zen[0] = r * Math.cos(a) * zSlice;
		rad_azi_zen[1] = r * Math.sin(a) * zSlice;
		rad_azi_zen[2] = r * Math.cos(e);
	}


	/**
	 * Convert a point from (cartesian xy) to (polar, azimuth) in the 
	 * same capacity.  In the result, azimuth will be in the range 
	 * -pi < a =< +pi.
	 */
	public static void pointCartToPolar(double[] xy_distAngle) {
		// Needs three elements even though only x and y are converted. Index 2 is read, and it may
		// be zeroed when x and y are near zero. Otherwise, (0, -1) gives (1, -PI/2).
		double dist, azi;

		// Treat special cases first 
		if (Math.abs(xy_distAngle[0]) < TINY && Math.abs(xy_distAngle[1]) < TINY) {
			if (Math.abs(xy_distAngle[2]) < TINY) {
				xy_distAngle[0] = xy_distAngle[1] = xy_distAngle[2] = 0.0;
			} else {
				// Along z-axis
				xy_distAngle[0] = xy_distAngle[1] = 0.0;
			}
			return;
		}
		
		// Not along z axis
		dist = Math.sqrt(xy_distAngle[0] * xy_distAngle[0] 
							 + xy_distAngle[1] * xy_distAngle[1]);
		azi = Math.atan2(xy_distAngle[1], xy_distAngle[0]);

		xy_distAngle[0] = dist;
		xy_distAngle[1] = azi;
	}


	/**
	 * Convert a point from (cartesian xyz) to (radius, azimuth, zenith) in the 
	 * same capacity.
	 * @param xyz_azi_zen_rad 3 element array of point x,y,z coordinates.  On 
	 * output, it will be overwritten with these 3 coordinates in turn.
	 * @return 0: no special cases, -1: at origin i.e. zero distance, 
	 * -2: along +ve z axis, -3: along -ve z axis.
	 */
	public static final int pointCartToSphere(double[] xyz_azi_zen_rad) {
		// Output order is radius, azimuth, zenith. (1, 1, 0) gives (sqrt 2, PI/4, PI/2).
		double dist, azi, zen;

		// Treat special cases first 
		if (Math.abs(xyz_azi_zen_rad[0]) < TINY && Math.abs(xyz_azi_zen_rad[1]) < TINY) {
			if (Math.abs(xyz_azi_zen_rad[2]) < TINY) {
				// At origin
				xyz_azi_zen_rad[0] = xyz_azi_zen_rad[1] 
													  = xyz_azi_zen_rad[2] = 0.0;
				return -1;
			}
			if (xyz_azi_zen_rad[2] > 0.0) {
				// On +ve z axis
				xyz_azi_zen_rad[0] = xyz_azi_zen_rad[2];
				xyz_azi_zen_rad[1] = xyz_azi_zen_rad[2] = 0.0;
				return -2;
			}
			// On -ve z axis
			xyz_azi_zen_rad[0] = -xyz_azi_zen_rad[2];
			xyz_azi_zen_rad[1] = 0.0;
			// Zenith here is -PI, outside the 0..PI range acos gives for other points. Azimuth is
			// 0 on either axis.
			xyz_azi_zen_rad[2] = -PI;
			return -3;
		}
		
		// Not along z axis
		dist =  get3DPtDistance(xyz_azi_zen_rad);
		
		// At least one of x, y is not below TINY here, so dist is non-zero.
		zen = Math.acos(xyz_azi_zen_rad[2] / dist);
		azi = Math.atan2(xyz_azi_zen_rad[1], xyz_azi_zen_rad[0]);

		xyz_azi_zen_rad[2] = zen;
		xyz_azi_zen_rad[1] = azi;
		xyz_azi_zen_rad[0] = dist;

		return 0;
	}


	/**
	 * Normalize vector to length 1.0 and return its original length.
	 */
	double vectorNormalize(double[] vec) {
		// An instance method, unlike the rest. Below TINY the vector becomes zero and 0.0 is
		// returned.
		double vectLen = get3DPtDistance(vec);
		if (vectLen < TINY) {
			vec[0] = vec[1] = vec[2] = 0.0;
			return 0.0;
		} else {
			vec[0] /= vectLen;
			vec[1] /= vectLen;
			vec[2] /= vectLen;
		return vectLen;
		}
	}


	/**
	 * Calculate the vector cross product i.e. a cross b.
	 */
	public static void vectorCross(double[] a, double[] b, double[] res) {
		// res must be a separate array from a and b, since res[0] is written before later lines
		// read a and b. (1,0,0) x (0,1,0) = (0,0,1).
		res[0] = a[1]*b[2] - b[1]*a[2];
		res[1] = a[2]*b[0] - a[0]*b[2];
		res[2] = a[0]*b[1] - b[0]*a[1];
	}


	/**
	 * Calculate vector result = frame2 to frame1 * orgPt.
	 * Vectors are given in homogeneous coordinates (denoted by w).  Use 
	 * w=0 for directional vectors i.e. for point2-point1 etc.
	 * frame 1 = frame 2 * frame 1 to frame 2.
	 * p(wrt f1) = Af1f2 * p(wrt f2)
	 */
	public static void xfrmPointFrom2to1(double frame1to2Xfrm[], 
			double orgPt[],  double w) {
		// frame1to2Xfrm is a 16-element row-major 4x4, as from XHMatrix.getElementsSingleDim, and
		// only its first 12 entries are read. w=1 applies the translation; w=0 drops it. The
		// result is built in locals before orgPt is overwritten.
		double  resPt[];
		double  x, y, z;
		
		resPt = orgPt;
		x = (frame1to2Xfrm[0]*resPt[0] + frame1to2Xfrm[1]*resPt[1] 
			  + frame1to2Xfrm[2]*resPt[2] + frame1to2Xfrm[3]*w);
		y = (frame1to2Xfrm[4]*resPt[0] + frame1to2Xfrm[5]*resPt[1] 
			  + frame1to2Xfrm[6]*resPt[2] + frame1to2Xfrm[7]*w);
		z = (frame1to2Xfrm[8]*resPt[0] + frame1to2Xfrm[9]*resPt[1] 
			  + frame1to2Xfrm[10]*resPt[2] + frame1to2Xfrm[11]*w);
		orgPt[0] = x;
		orgPt[1] = y;
		orgPt[2] = z;
	}


	/**
	 * Calculate vector result = frame1 to frame2 * orgPt.
	 * Vectors are given in homogeneous coordinates (denoted by w).  Use 
	 * w=1.0 for points and w=0.0 for vectors.
	 * p(wrt f2) = Af1f2 * p(wrt f1)
	 */
	public static void xfrmPointFrom1to2(double frame1to2Xfrm[], double orgPt[], double w) {
		// Applies the inverse of frame1to2Xfrm without inverting it. The 3x3 part is used
		// transposed, and the translation becomes -transpose(R)*t. This holds only when the 3x3
		// part is a pure rotation.
		double  resPt[];
	    double  frame2to1Xfrm_3, frame2to1Xfrm_7, frame2to1Xfrm_11;
		double  x, y, z;
		 
		// Grab the translation vectors as negative scalar products
		frame2to1Xfrm_3  = -1.0 * (frame1to2Xfrm[0]*frame1to2Xfrm[3] 
			   + frame1to2Xfrm[4]*frame1to2Xfrm[7] 
		       + frame1to2Xfrm[8]*frame1to2Xfrm[11]) ;
		frame2to1Xfrm_7  = -1.0 * (frame1to2Xfrm[1]*frame1to2Xfrm[3] 
			   + frame1to2Xfrm[5]*frame1to2Xfrm[7] 
		       + frame1to2Xfrm[9]*frame1to2Xfrm[11]) ;
		frame2to1Xfrm_11 = -1.0 * (frame1to2Xfrm[2]*frame1to2Xfrm[3] 
			   + frame1to2Xfrm[6]*frame1to2Xfrm[7] 
		       + frame1to2Xfrm[10]*frame1to2Xfrm[11]) ;
		
		resPt = orgPt;
		x = (frame1to2Xfrm[0]*resPt[0] + frame1to2Xfrm[4]*resPt[1] 
			  + frame1to2Xfrm[8]*resPt[2] + frame2to1Xfrm_3*w);
		y = (frame1to2Xfrm[1]*resPt[0] + frame1to2Xfrm[5]*resPt[1] 
			  + frame1to2Xfrm[9]*resPt[2] + frame2to1Xfrm_7*w);
		z = (frame1to2Xfrm[2]*resPt[0] + frame1to2Xfrm[6]*resPt[1] 
			  + frame1to2Xfrm[10]*resPt[2] + frame2to1Xfrm_11*w);
		orgPt[0] = x;
		orgPt[1] = y;
		orgPt[2] = z;
	}

	/**
	 * Copy an array.
	 */
	public static void pointCopyToFrom(double to[], double from[]) {
		// Copies three elements; the destination comes first.
		to[0] = from[0];
		to[1] = from[1];
		to[2] = from[2];
	}


	/**
	 * res = a-b
	 */
	public static void pointDifference(double[] a, double[] b, double res[]) {
		res[0] = a[0]-b[0];
		res[1] = a[1]-b[1];
		res[2] = a[2]-b[2];
	}


	/**
	 * Distance of a point from the origin.
	 */
	public static double get3DPtDistance(double p[]) {
		double dist;
		dist = Math.sqrt(p[0]*p[0] + p[1]*p[1] + p[2]*p[2]);
		return dist;
	}


	/**
	 *  Calculate the standard deviation of the input array of n
	 * numbers using the formula which divides by 
	 * n-1 rather than n. 
	 */
	public static double getStandardDeviation(double x[], int n) {
		// Uses only the first n entries and rewrites any below TINY to 0.0 in the caller's array.
		// Fewer than two values return 0. For {1, 2, 3}: 3*14 - 36 = 6, 6/(3*2) = 1, result 1.
		double dev = 0.0;

		if (n < 2)
			return dev;

		// Calculate sum and sumOfSq.
		double sum = 0.0, sumOfSq = 0.0;
		for (int i=0; i<n; i++) {
			if (Math.abs(x[i]) < TINY) 
				x[i] = 0.0;
			sum += x[i];
			sumOfSq += (x[i] * x[i]);
		}
		// Math.abs stops rounding from making the radicand slightly negative.
		dev = Math.sqrt(Math.abs(n*sumOfSq - sum*sum) / (n * (n-1)));

		return dev;	
	}
	
	
	/**
	 * Round to single precision.
	 */
	public static double roundToSinglePrecision(double x) {
		double y, yUp;
		
		// Rounds to one decimal place. The int cast truncates toward zero, so 2.36 gives about 2.4
		// but -2.36 gives -2.3. Magnitudes above about 2.1e8 saturate in the cast.
		y = (double)((int)(x*10.0));
		yUp = (x * 10.0) - y;
		if (yUp >= 0.5)
			yUp = 1.0;
		else
			yUp = 0.0;
		
		x = y / 10.0 + yUp / 10.0;
		
		return x;
	}


	/**
	 * Create and return a set of points either at the end of the horizontal 
	 * and vertical center lines (if centerOnly is set to true) or for an 
	 * NxN grid (if centerOnly is set to false).
	 * @param centerOnly only the center lines are created
	 * @param nx number of points along X
	 * @param ny number of points along Y
	 * @param startX left/bottom of scan 
	 * @param startY top/right of scan 
	 * @param step between -X/+X and +Y/+Y cells.
	 */
	private static double[][] getGridPoints(boolean centerOnly, int nx, int ny, 
			double startX, double startY, double step) {

		// Points lie in the z=0 plane, spaced by step.
		int i = 0, j, k; 
		double angleStep = step;
		double[][] gridPoints = null;

		if (centerOnly) {
			// Centre lines: ny points run down the line x=0 from startY, then nx points run along
			// y=0 upward from -startX. With nx = ny = 3, step 1 and start 1, that is 6 points,
			// with (0,0) appearing twice.
			gridPoints = new double[nx + ny][3];
			for (k = 0; k < ny; k++, i++) {
				gridPoints[i][0] = 0.0;
				gridPoints[i][1] = (startY - k * angleStep);
				gridPoints[i][2] = 0.0;
			}

			for (k = 0; k < nx; k++, i++) {
				gridPoints[i][0] = (-startX + k * angleStep);
				gridPoints[i][1] = 0.0;
				gridPoints[i][2] = 0.0;
			}	
			Assert.isTrue(i == gridPoints.length, "MISMATCH IN CENTER ONLY GRID POINTS");
		} else {
			// Full grid: x runs down from startX in the outer loop and y down from startY in the
			// inner loop, so point (k, j) is at index k*ny + j. With nx = ny = 3, step 1 and start
			// 1, that is 9 points from (1,1) to (-1,-1).
			gridPoints = new double[nx * ny][3];
			for (k = 0; k < nx; k++) {
				for (j = 0; j < ny; j++, i++) {
					gridPoints[i][0] = (startX - k * angleStep);
					gridPoints[i][1] = (startY - j * angleStep);
					gridPoints[i][2] = 0.0;
				}
			}
			Assert.isTrue(i == gridPoints.length, "MISMATCH IN GRID POINTS");
		}
		
		return gridPoints;
	}


	/**
	 * Return a vector of coordinates for an NxN grid 
	 * @param az, 
	 * @param ev, 
	 * @param dist, drop line between center and plane is normal to that plane.
	 * @param angleScanRange +/- angle spanned by grid.
	 * @param angleStep between -X/+X and +Y/+Y cells.
	 */
	public static double[][] getGridAngles(double az, double ev, double dist, 
			double angleScanRange, double angleStep) {
		// The grid spans angleScanRange in total, centred on the origin. Range 2.0 and step 0.5
		// give 4 cells, so 5x5 = 25 points from -1.0 to +1.0 in each direction.
		int cells = (int) Math.round(angleScanRange / angleStep);

		double[][] grid = getGridAngles(az, ev, dist, cells + 1, cells + 1, 
				                             angleStep, false);
		return grid;
	}

	/**
	 * Return a vector of coordinates for a horizontal or vertical 
	 * line of cells i.e. a Nx1 or 1xN grid.
	 * @param roll, 
	 * @param ev, 
	 * @param dist, drop line from center to plane is normal to that plane.
	 * @param gridCellRadius length of grid line in cells, one less than 
	 * the number of points created.
	 * @param step STEP_HORIZONTAL or STEP_VERTICAL; any other value gives 
	 * no points.
	 * @param angleStep between -X/+X and +Y/+Y cells.
	 */
	public static double[][] getGridAngles(double roll, double ev, double dist, 
			int gridCellRadius, int step, double angleStep) {
		
		// STEP_VERTICAL fills nx, giving points along the local y=0 line; STEP_HORIZONTAL fills
		// ny, giving points along x=0. Any other value sets both counts to 0 and yields an empty
		// array. Radius 4 and step 0.5 give 5 points spanning -1.0 to +1.0.
		return getGridAngles(roll, ev, dist, 
				step == STEP_VERTICAL ? gridCellRadius + 1 : 0, 
				step == STEP_HORIZONTAL ? gridCellRadius + 1 : 0, 
				angleStep, true);
	}
	

	/**
	 * Return a vector of coordinates for a rectangular grid of cells 
	 * @param az, 
	 * @param ev, 
	 * @param dist, drop line between center and plane is normal to that plane.
	 * @param nx number of cells between -X and +X where cell #1 is center.
	 * @param ny number of cells between +Y and -Y where cell #1 is center.
	 * @param angleStep between -X/+X and +Y/+Y cells.
	 * @param centerOnly only the center lines of the grid are used.
	 */
	private static double[][] getGridAngles(double az, double ev, double dist, 
                                      int nx, int ny, double angleStep, 
									  boolean centerOnly) {
		
		double     x, y, z;
		double[][]    gridAngles;
		// To operate in 3D must set-up a transformation matrix from
		// the tracker origin to the tracker/projector origin (since a 
		// grid is plotted relative to a projector and its output 
		// is ready to send to the tracker there must be an origin at 
		// the tracker).  If the tracker is R,Th,Ki w.r.t. the 
		// projector then to go from the projector origin to the 
		// tracker origin one goes first in the R direction then rotates
		// Az=R and Ev=Th+PI. 
		double rotEv = ev - PI;
		XHMatrix    rZY, rTotal, rZ, rY;
		double elements[];
		
		// Set-up rotz|y transform to get from sensor/tracker 
		// axes to axes centered on projector
		rZ = new XHMatrix(); 
		rZ.setAngleZ(az); 
		P.rintln("XFRM RZ is \n" + rZ.toString());
		rY = new XHMatrix(); 
		rY.setAngleY(rotEv);
		P.rintln("XFRM RY is \n" + rY.toString());
		// Since the product is rZ*rY, a point is rotated by ev - PI about Y first, then by az
		// about Z.
		rZY = XHMatrix.times(rZ, rY);
		P.rintln("XFRM rZY is \n" + rZY.toString());
		double[] vect = new double[3];
		
		// Get the desired distance by the projector/grid	 
		vect[0] = dist; 
		vect[1] = az; 
		vect[2] = ev;
		P.rintln("Dist = " + dist + "Az = " + az + "Ze = " + ev);
		pointSphereToCart(vect);
		x = vect[0]; 
		y = vect[1];
		z = vect[2];
		P.rintln("x = " + x + "y = " + y + "z = " + z );
		// The translation is the Cartesian form of (dist, az, ev), with ev used as a zenith angle.
		// setTranslation leaves the rotation in rZY intact.
		rZY.setTranslation(vect);
		P.rintln("XFRM rTotal is \n" + rZY.toString());
		// zyxE = rZY * yxE
		rTotal = rZY; 
		
		// Need some temporary points to work with
		int i;
		double gridOffsetX, gridOffsetY;

		// rTotal is the same object as rZY, so these elements carry both the rotation and the
		// translation.
		elements = rTotal.getElementsSingleDim();				
		// Half the grid span, which centres the points on the local origin. With nx 5 and step
		// 0.5, (5-1)*0.5/2 = 1.0.
		gridOffsetX = ((((double)nx-1.0) * angleStep) / 2.0);
		gridOffsetY = ((((double)ny-1.0) * angleStep) / 2.0);
		
		double[][] gridCartesianXYZ =
			XMath.getGridPoints(centerOnly, nx, ny, 
					gridOffsetX, gridOffsetY, angleStep);
		
		// Get the angles between the gridCartesianXYZ points and the sensor
		
		int len = gridCartesianXYZ.length;
		for (i=0, gridAngles = new double[len][3]; i < len; i++) {
			// Each point is transformed in place with w=1 so the translation applies, then
			// overwritten with radius, azimuth, zenith. The output row is reordered to azimuth,
			// zenith, radius.
			XMath.xfrmPointFrom2to1(elements, gridCartesianXYZ[i], 1.0);
			XMath.pointCartToSphere(gridCartesianXYZ[i]);			
            // According to azEl etc to use with projector
			gridAngles[i][0] = gridCartesianXYZ[i][1];
			gridAngles[i][1] = gridCartesianXYZ[i][2];
			gridAngles[i][2] = gridCartesianXYZ[i][0];
			P.rintln("Grid Angle = " + '\t' + gridAngles[i][0] + '\t'
                    + gridAngles[i][1] + '\t' + gridAngles[i][2]);
		}

		return gridAngles;
	}

	}

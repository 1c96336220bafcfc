package smx.tracker.appskeystone.utility;

import Jama.Matrix;

/**
 * This class provides a solution to non-linear least squares problems.
 *
 * Instantiate this class, then use toString to verify that the arrays 
 * pr, dc and jm have been set up correctly.  Then call solve.  
 *
 * You need to extend this class and override the protected calcDeviations 
 * method with code that actually calculates the deviations between the 
 * values of the parameters provided and the target values.
 * 
 * Use getSolutionStatus to check how well a solution was achieved.  You will
 * need to call setTolerance to change the tolerance from its default value 
 * or you will probably not find a solution if np = nd.
 *  
 */
public abstract class XJBestFit {

	/**
	 * Status codes returned by solve. When iterations run out without a termination test passing,
	 * solve leaves TC_NOT_REACHED.
	 */
	public static final int TC_NOT_REACHED   = 1;
	public static final int TC_IMAX_REACHED  = 2;
	public static final int TC_GETTING_WORSE = 3;
	public static final int TC_SMALL_CHANGE  = 4;
	public static final int TC_RESIDUALS_OK  = 5;
	public static final int TC_SINGULAR_SOLN = 6;
    public static final int TC_DEV_CALC_ERROR = 7;

	protected static final double DEFAULT_TOLERANCE = 0.5e-09;
	protected static final double DEFAULT_DELTA_P   = 0.5e-06;  

	/**
	 * pr has np entries; dc, dp and dt have nd entries; jm is nd rows by np columns. dp holds the
	 * deviations from the previous step, not a parameter change.
	 */
	protected double pr[], dc[], dp[], dt[], jm[][];
	protected int solutionStatus = 0;
	protected int iter, np, nd;

	// Define maximum number of iterations to use before 
	// abandoning best deviations not reached.      
	protected int imax = 10;
	protected double deltaP = DEFAULT_DELTA_P;

	protected String newline = System.getProperty("line.separator");

    
	/** Constructor.
	 * @param np number of parameters i.e. number of unknowns in solution
	 * @param nd number of deviations (or number of equations).  Must be >= np.
	 */
	public XJBestFit(int np, int nd) {
		// nd >= np is required. calcParameters uses Jama's solve, which gives a least-squares
		// answer only when there are at least as many rows as columns.
		this.np = np;
		this.nd = nd;

	     pr = new double [ np ];
	     dc = new double [ nd ];
	     dp = new double [ nd ];
	     dt = new double [ nd ];
	     
	     for (int i=0; i<nd; i++) {
	    	 dc[i] = 0.0;
	    	 dp[i] = 0.0;
	    	 dt[i] = DEFAULT_TOLERANCE;
	     }

	     jm = new double [ nd ][ np ];
	     return;
	}


	//      ------------------------------------------------------------------
	//      Iterative Non-linear Least-Squares fitting of arbitrary
	//      parameters, pr[], to target values, t[] (through the deviations, dc[])
	//
	//                 Fn( j , iter)
	// x(i,iter+1) = x(i,iter) + SUM  R(i,j)*d(j)  where
	//              j=1,nj
	//
	// i = 1,ni      Number of parameters to be found
	// j = 1,nj      Number of residuals
	// x(i,iter)     Guess at ith parameter
	// Fn(j,iter)    jth residual (called deviations in this task)
	// R(i,j)        elements of pseudoinverse of Jacobean, rectangular i=1,ni
	//               and j=1,nj
	// iter          Number of current iteration
	//
	//  In matrix format:
	// X(iter+1) =X(iter)+ R*Fn(iter)
	//
	// The Jacobean (of dimension ni*nj) is defined as
	//
	//               dFni(1,2,...,nj)
	//         Jn =  ---------------
	//               dx0 (1,2,...,ni)
	//
	// and will normally be non-square and therefore cannot be inverted
	// Therefore, the pseudoinverse is used
	//
	//         R  =  transpose(inverse( transpose(Jn(iter)) * Jn(iter) )*
	//                     transpose(Jn(iter))
	//
	// Iteration is carried out until either the residuals are less than
	// the target (exit via dt) or the residual has stabilized
	// or the iterations are getting worse.

	/**
	 * Solve the problem.
	 * @return status code as defined in this class.
	 */
	public int solve() {
		try {
			solutionStatus = TC_NOT_REACHED;
			// Deviations for the starting pr; if these are already within tolerance, no iteration
			// runs.
			calcDeviations (dc);

			// Have we already matched the deviations?
			if (deviationsOk()) {
				solutionStatus = TC_RESIDUALS_OK;
				return solutionStatus;
			}

			for (int i=0; i<nd; i++) 
				dp[i] = dc[i];

			// Do the main iteration loop.
			for (iter=0; iter<imax; iter++) {
				// Order matters. The Jacobian is taken at the current pr, then pr is stepped, then
				// dc is saved into dp before calcDeviations overwrites it. This lets
				// terminationReached compare the new deviations with the previous ones.
				calcJacobean();
				calcParameters();

				for (int i=0; i<nd; i++) 
					dp[i] = dc[i];

				calcDeviations (dc);
				if (terminationReached()) {
					break;
				}
			}

		} catch (XJBestFitException ex) {
			// An exception from any calcDeviations call lands here, including the Jacobian probes,
			// so pr may be left at a probed or part-updated value. Jama throws a RuntimeException
			// for a singular or rank-deficient Jacobian, and that is not caught here.
			solutionStatus = TC_DEV_CALC_ERROR;
		}
		// If the loop runs out, iter equals imax, so getIterations reports imax+1; a break at loop
		// index k reports k+1.
		return solutionStatus;
	}


	/*
	 * Calculate deviations between the newest guess at parameter values
	 * and the target values for each parameter.  For example dc[0] might be the
	 * error in the x coordinate between the x coordinate calculated from the
	 * latest parameters and the true value.
	 * 
	 * Just before calling this the value of the ith parameter will be set
	 * in the field pr[i] e.g. pr[0] may be the x coordinate of a point, pr[1]
	 * the y coordinate etc.
	 *
	 * A typical implementation of this routine in a derived class will make use
	 * of parameters in the instance.  These parameters pass the program specific
	 * information down to the calcDeviations method.
	 * 
	 * @param dev the array of deviations to be calculated.  This array will
	 *            be of length nd.  Set each element to one of the calculated
	 *            deviations.
	 *
	 */
	protected abstract void calcDeviations(double dev[]) throws XJBestFitException;


	/*
	 * Merely tests for convergence of the deviations.
	 * 
	 * Returns true iff all the values in the deviations, array dc are less than
	 * the matching values in the tolerance array dt i.e. this method calculates
	 * 
	 * for each i in 0..nd-1 is  dc[i] < dt[i] ?
	 */
	protected boolean deviationsOk() {
		// Passes when |dc[i]| <= dt[i], so a deviation equal to its tolerance is accepted. With nd
		// = 0 this is always true.
		for (int i=0; i<nd; i++) {
			if (Math.abs(dc[i]) > dt[i])
				return false;
		}

		return true;
	}


	/*
	 *  Calculate value of an element of Jacobean matrix.
	 */
	protected void calcJacobean() throws XJBestFitException {
		// Central differences: each parameter is moved by +deltaP/2 and then -deltaP/2, costing
		// 2*np calls to calcDeviations per iteration. With deltaP = 0.5e-6 the probes are bc ±
		// 0.25e-6, and the difference is divided by 0.5e-6.
		double z1 [] = new double[ nd ];
		double z2 [] = new double[ nd ];

		for ( int i=0; i<np; i++ ) {
			double bc = pr[i];
			double z1l = bc + 0.5*deltaP;
			double z2l = bc - 0.5*deltaP;

			pr[i] = z1l;
			calcDeviations (z1);
			pr[i] = z2l;
			calcDeviations (z2);
			// Restore before the next column so only one parameter is perturbed at a time.
			pr[i] = bc;
			for (int j=0; j<nd; j++) 
				jm[j][i] = (z1[j] - z2[j]) / deltaP;
		}
	}


	/*
	 * Calculate the new parameters.
	 */
	protected void calcParameters() {
		// dp = dc * jm * (-1);
		Matrix jm1 = new Matrix (jm);
		// This local dp shadows the field dp, which is not touched here. Solves jm * step = -dc,
		// in the least-squares sense when nd > np.
		Matrix dp = new Matrix (dc, nd); 
		dp.timesEquals(-1.0);
		Matrix dp2 = jm1.solve (dp);
		double[] pchange = dp2.getColumnPackedCopy();

		// pr += pchange;
		for (int i=0; i<np; i++) {
			pr[i] = pr[i] + pchange[i];
		}
	}


	/*
	 * Test for termination condition and set the solution status.
	 */
	protected boolean terminationReached() {
		// Tolerance is checked first so a converged result is never reported as divergent.
		if (deviationsOk()) {
			solutionStatus = TC_RESIDUALS_OK;
			return true; 
		}
			
		// Is more change than last time?
		double dpSum = 0, dcSum = 0;
		for (int i=0; i<nd; i++) {
			dpSum += Math.abs(dp[i]);
			dcSum += Math.abs(dc[i]);
		}


		// Divergence means the total absolute deviation more than doubled. A previous sum of 1.0
		// and a new sum of 2.5 stops with TC_GETTING_WORSE.
		if (dcSum > 2.0 * dpSum) {
			solutionStatus = TC_GETTING_WORSE;
			return true; 
		}
			
		// Do deviations remain relatively constant?
		if (dcSum > 1.0e-20)
			if (Math.abs(dcSum - dpSum)/dcSum < 1.0e-07) {
				// The dcSum > 1e-20 guard keeps a near-zero value out of the denominator. A
				// relative change under 1e-7 counts as stalled.
				solutionStatus = TC_SMALL_CHANGE;
				return true; 
		}

			return false;
	}


	/**
	 * @return the iterations used in making a fit. 
	 */
	public int getIterations() {
		return iter+1;
	}


	/**
	 * @return the solution status - one of TC_NOT_REACHED, 
	 * TC_GETTING_WORSE, TC_SMALL_CHANGE, TC_RESIDUALS_OK 
	 * or TC_DEV_CALC_ERROR
	 */
	public int getSolutionStatus() {
		return solutionStatus;
	}


	/**
	 * @return the (latest) + deviations.
	 */
	public double[] getDeviations() {
		// Returns the internal array, not a copy; the next solve overwrites it.
		return dc;
	}

	
	/**
	 * @return max deviation.
	 */
	public double getMaxDeviation() {
		double maxDev = 0.0d;
		
		for (int i=0; i < dc.length; i++) {
			if (Math.abs(dc[i]) > maxDev)
				maxDev = Math.abs(dc[i]);
		}
		
		return maxDev;
	}
	

	/**
	 * @return the current parameters.
	 */
	public double[] getParameters() {
		// Internal array; writes by the caller change the starting point of the next solve.
		return pr;
	}


	/**
	 * Set array to contain new parameters.
	 */
	public void setParameters(double pChanged[]) {
		// Copies the first np values; a shorter array throws. pr starts at zero, so set the
		// initial guess here before solve.
		System.arraycopy(pChanged, 0, pr, 0, np);
	}


	/**
	 * Set the desired tolerance for every deviation.  solve will attempt 
	 * to make each deviation no larger than this value. 
	 * @param dChanged the tolerance to use for all deviations.
	 */
	public void setTolerance(double dChanged) {
		// Compared against the absolute value of each deviation.
		for (int i = 0; i < nd; i++) {
			dt[i] = dChanged;
		}
	}
	

	/**
	 * Set perturbation size to use in derivative calculations.
	 */
	public void setPerturbation(double deltaP) {
		// Must be non-zero, because calcJacobean divides by it.
		this.deltaP = deltaP;
	}


	/**
	 * Set maximum number of iterations.
	 */
	public void setMaxIterations(int imax) {
		// With imax <= 0 the loop never runs. The status then stays TC_NOT_REACHED unless the
		// starting deviations already pass.
		this.imax = imax;
	}


	/**
	 * @return true if the solution was good i.e. if iterating had helped.
     * The aim here is to detect if the solution status indicates that
     * a good solution was found.
	 */
	public boolean solutionIsGood() {
		// TC_SMALL_CHANGE counts as good even though the tolerances were not met.
		if (solutionStatus == TC_RESIDUALS_OK 
				|| solutionStatus == TC_SMALL_CHANGE)
            return true;
        else
            return false;
	}


	/**
	 * Create a string containing the important data in this object.
	 * The string may be more than 1 line long. 
	 * @return the string.
	 */
	public String toString() {

		int i, j;
		String rvl = new String("XJBestFit:" + newline);
		rvl += new String("np = " + np + "  ");
		rvl += new String("nd = " + nd + "  ");
		rvl += new String("imax = " + imax + "  ");
		rvl += new String("DEFAULT_TOLERANCE = "+DEFAULT_TOLERANCE+"  ");
		rvl += new String("DEFAULT_DELTA_P = "+DEFAULT_DELTA_P + newline);

		for (i=0; i<np; i++)
			rvl += new String("pr[" + i + "] = " + pr[i] + "  ");
		rvl += newline;

		for (i=0; i<nd; i++)
			rvl += new String("dc[" + i + "] = " + dc[i] + "  ");
		rvl += newline;

		rvl += new String("Jacobean:" + newline);
		// Printed transposed: each line holds the jm column of one parameter.
		for (j=0; j<np; j++) {
			for (i=0; i<nd; i++) {
				rvl += new String(jm[i][j] + "  ");
			}
			rvl += newline;
		}

		switch(solutionStatus) {
		case TC_NOT_REACHED: 
			rvl += new String("Solution status:  calculation in progress");
			break;
		case TC_IMAX_REACHED:   
			rvl += new String("Solution status:  iterations limit reached.");
			break;
		case TC_GETTING_WORSE: 
			rvl += new String("Solution status:  divergent");
			break;
		case TC_SMALL_CHANGE: 
			rvl += new String("Solution status:  small change in deviations");
			break;
		case TC_RESIDUALS_OK: 
			rvl += new String("Solution status:  deviations ok");
			break;
        case TC_DEV_CALC_ERROR:
            rvl += new String("Solution status:  error calculating deviations!");
            break;
        default:
            break;
		}
		rvl += new String(",  iterations = " + (iter+1) + newline);

		return rvl;
	}

} // Class XJBestFit

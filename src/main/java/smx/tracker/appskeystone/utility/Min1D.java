package smx.tracker.appskeystone.utility;

/**
 * Abstract base class for standard one-dimensional minimization algorithms. The
 * one-dimensional functions to be minimized should be derived from this class
 * to facilitate calls to the minimization routines.
 */

public abstract class Min1D {

	/**
	 * Golden ratio (about (1 + sqrt 5) / 2): the default factor by which each new bracketing step
	 * grows over the previous one.
	 */
	final double GOLD = 1.618034;
	/**
	 * A parabolic step may reach at most GLIMIT times the current b-to-c distance beyond c.
	 */
	final double GLIMIT = 100.0;
	final double TINY = 1.0e-20;
	/**
	 * R is 1 / GOLD and C is 1 - R, about 0.382: the fraction of an interval at which golden
	 * section places its next probe.
	 */
	final double R = 0.61803399;
	final double C = (1.0 - R);

	/**
	 * FunctionToMinimize is abstract, so this class can't be instantiated
	 */
	public Min1D() {

	}

	/**
	 * Gets bracket for minimum of function. Given two points a and b, moves
	 * along the gradient to find 3 points such that first point is greater than
	 * middle point and last point is greater than middle point, so that
	 * minimization lies between first and third points.
	 * 
	 * @param ax
	 *            = input first point
	 * @param bx
	 *            = input second point
	 * @return double[3] = output upper, middle, and lower values of bracket.
	 */
	public double[] BracketMin(double ax, double bx) {
		double cx, ulim, fu, r, q, u;

		// Evaluate function at initial trial points.
		double a = ax;
		double b = bx;
		double fa = FunctionToMinimize(a);
		double fb = FunctionToMinimize(b);

		// Switch a & b so that we go in downhill direction
		if (fb > fa) {
			double dum = a;
			a = b;
			b = dum;
			dum = fb;
			fb = fa;
			fa = dum;
		}

		// First guess for c
		cx = b + GOLD * (b - a);
		double fc = FunctionToMinimize(cx);

		// Keep returning here until function value at b is lower than
		// surrounding points.
		while (fb > fc) {
			// r, q and u find the vertex of the parabola through (a,fa), (b,fb), (cx,fc); u is
			// that vertex.
			r = (b - a) * (fb - fc);
			q = (b - cx) * (fb - fa);
			u = b - ((b - cx) * q - (b - a) * r)
					/ (2.0 * SIGN(FMAX(Math.abs(q - r), TINY), q - r));
			ulim = b + GLIMIT * (cx - b);
			// Parabolic vertex lies strictly between b and cx.
			if ((b - u) * (u - cx) > 0.0) {
				fu = FunctionToMinimize(u);
				if (fu < fc) {
					// (Parabolic) minimum is between b and c, so set a = b and
					// b = u,
					// then return brackets a, b, & c.
					a = b;
					fa = fb;
					b = u;
					fb = fu;
					return new double[] { a, b, cx };
				} else if (fu > fb) {
					// (Parabolic) minimum is between a and u, so set c = u,
					// then return brackets a, b, & c.
					cx = u;
					fc = fu;
					return new double[] { a, b, cx };
				}
				u = cx + GOLD * (cx - b);
				fu = FunctionToMinimize(u);

			} else if ((cx - u) * (u - ulim) > 0.0) {
				fu = FunctionToMinimize(u);
				if (fu < fc) {
					// Minimum is still not bracketed, so go in same direction
					b = cx;
					cx = u;
					u = cx + GOLD * (cx - b);
					fb = fc;
					fc = fu;
					fu = FunctionToMinimize(u);
				}

			} else if ((u - ulim) * (ulim - cx) >= 0.0) {
				// Limit u to max allowed step.
				u = ulim;
				fu = FunctionToMinimize(u);

			} else {
				// Use the default magnification and continue in the same
				// direction.
				u = cx + GOLD * (cx - b);
				fu = FunctionToMinimize(u);
			}
			// Keep looping until bracket is found and function value at b is
			// less than function value at either edge.
			a = b;
			b = cx;
			cx = u;
			fa = fb;
			fb = fc;
			fc = fu;
		} // while loop

		// Middle entry has the lowest function value. The outer two are ascending or descending
		// depending on the search direction.
		return new double[] { a, b, cx };

	}

	/**
	 * Call this method after finding a bracket by a call to BracketMin(). Pass
	 * in the values output by BracketMin(). Returns a fit for minimum by
	 * performing golden section search for minimum.
	 * 
	 * @param min
	 *            = down-hill minimum estimate (from bracket)
	 * @param med
	 *            = middle value of bracket
	 * @param max
	 *            = max value of bracket
	 * @param tol
	 *            = tolerance of fit (in minimum position estimate)
	 * @return minimum in largest of two intervals (min to med, med to max)
	 *         around middle point.
	 */
	public double GoldenSectionFit(double min, double med, double max,
			double tol) {
		double x1, x2, f1, f2, xopt;

		double xmin = min;
		double xmax = max;

		// X1 will be the larger of the two intervals around middle point x2.
		if (Math.abs(max - med) > Math.abs(med - min)) {
			x1 = med;
			x2 = med + C * (max - med);
		} else {
			x2 = med;
			x1 = med - C * (med - min);
		}
		f1 = FunctionToMinimize(x1);
		f2 = FunctionToMinimize(x2);

		// Each pass shrinks the bracket by the factor R and evaluates the function exactly once.
		// The stop test is relative to the size of the probe points.
		while (Math.abs(xmax - xmin) > tol * (Math.abs(x1) + Math.abs(x2))) {
			// Minimum lies right of x1, so [xmin, x1] is dropped and x2 becomes the old-side
			// probe.
			if (f2 < f1) {
				xmin = x1;
				x1 = x2;
				x2 = R * x1 + C * xmax;
				f1 = f2;
				f2 = FunctionToMinimize(x2);
			} else {
				xmax = x2;
				x2 = x1;
				x1 = R * x2 + C * xmin;
				f2 = f1;
				f1 = FunctionToMinimize(x1);
			}
		}
		if (f1 < f2) {
			xopt = x1;
		} else {
			xopt = x2;
		}

		return xopt;

	}

	abstract public double FunctionToMinimize(double x);

	// Functions for transferring sign from one variable to another
	public double SIGN(double a, double b) {
		double c;
		if (b >= 0.0) {
			c = Math.abs(a);
		} else {
			c = -Math.abs(a);
		}
		return c;
	}

	// The larger of two values
	public double FMAX(double x, double y) {
		double z;
		if (x > y) {
			z = x;
		} else {
			z = y;
		}
		return z;
	}

}

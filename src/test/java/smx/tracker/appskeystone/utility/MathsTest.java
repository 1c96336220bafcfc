/*
 * Checks the numeric helpers against values worked out by hand. These cover 3x3 matrices, polar,
 * spherical and frame conversions that must round-trip, and grids of angles around a centre. They
 * also cover statistics and least-squares fits, angle normalisation, a best-fit solver fed by an
 * anonymous deviation function, and a one-dimensional minimiser. Each test builds its own inputs
 * and shares only the EPS tolerance.
 */
package smx.tracker.appskeystone.utility;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Coordinates, grids, statistics, angles and the two solvers. */
class MathsTest
{
	/**
	 * Absolute tolerance for results that are exact up to rounding; the solver and minimiser
	 * checks use looser ones because they stop on their own convergence limits.
	 */
	private static final double EPS = 1e-9;

	@Test
	void matrixRotatesAndComposesVectors()
	{
		XMatrix rz = new XMatrix();
		// A quarter turn about z must carry the x axis (1,0,0) onto the y axis (0,1,0).
		rz.setAngleZ(Math.PI / 2);
		assertArrayEquals(new double[] {0, 1, 0},
				XMatrix.times(rz, new XVector(new double[] {1, 0, 0})).getCartesianCoordinates(), EPS);
		// Transposing works on rz itself and inverts the rotation, so y maps back to x.
		rz.transpose();
		assertArrayEquals(new double[] {1, 0, 0},
				XMatrix.times(rz, new XVector(new double[] {0, 1, 0})).getCartesianCoordinates(), EPS);
		// The three vectors become columns: multiplying by (0,1,0) picks the second column
		// (4,5,6), where rows would give (2,5,8).
		XMatrix columns = new XMatrix(new XVector(new double[] {1, 2, 3}), new XVector(new double[] {4, 5, 6}),
				new XVector(new double[] {7, 8, 9}));
		assertArrayEquals(new double[] {4, 5, 6},
				XMatrix.times(columns, new XVector(new double[] {0, 1, 0})).getCartesianCoordinates(), EPS);
	}

	@Test
	void coordinateConversionsRoundTripAndReportTheAxisCases()
	{
		double[] p = {2, Math.PI / 3, 0};
		// Radius 2 at angle pi/3 becomes about (1, 1.732, 0) in place, and converting back must
		// restore the input.
		XMath.pointPolarToCart(p);
		XMath.pointCartToPolar(p);
		assertArrayEquals(new double[] {2, Math.PI / 3, 0}, p, EPS);

		// The middle entry is negative, and the round trip returns it unchanged with code 0, so
		// the back conversion does not fold it into a positive range.
		double[] s = {3, -2.0, 1.0};
		XMath.pointSphereToCart(s);
		assertEquals(0, XMath.pointCartToSphere(s));
		assertArrayEquals(new double[] {3, -2.0, 1.0}, s, EPS);
		// Return codes mark the degenerate cases: -1 at the origin, -2 on the positive z axis, -3
		// on the negative z axis.
		assertEquals(-1, XMath.pointCartToSphere(new double[] {0, 0, 0}));
		double[] up = {0, 0, 5};
		assertEquals(-2, XMath.pointCartToSphere(up));
		// On the positive z axis the length 5 is kept in the first entry and the other two are set
		// to 0.
		assertArrayEquals(new double[] {5, 0, 0}, up, EPS);
		assertEquals(-3, XMath.pointCartToSphere(new double[] {0, 0, -5}));

		XHMatrix frame = XHMatrix.times(new XHMatrix(), new XHMatrix()); // identity
		// A rotation of 0.7 about z plus the translation (1,2,3), passed to the point transforms
		// as its flattened elements.
		frame.setAngleZ(0.7);
		frame.setTranslation(1, 2, 3);
		double[] point = {4, 5, 6};
		XMath.xfrmPointFrom2to1(frame.getElementsSingleDim(), point, 1.0);
		// The transform must visibly move x, so the round trip below is not satisfied trivially.
		assertTrue(Math.abs(point[0] - 4) > 0.1);
		// The opposite direction with the same frame and scale 1.0 must give back (4,5,6).
		XMath.xfrmPointFrom1to2(frame.getElementsSingleDim(), point, 1.0);
		assertArrayEquals(new double[] {4, 5, 6}, point, EPS);
	}

	@Test
	void gridAnglesCoverTheGridAroundTheCentre()
	{
		// The call yields 25 points (5 by 5) with the unchanged centre at index 12; the corner's
		// third entry sqrt(102) equals sqrt(10^2 + 1^2 + 1^2), an offset of 1 in two directions at
		// distance 10.
		double[][] grid = XMath.getGridAngles(0.3, 1.2, 10, 2.0, 0.5);
		assertEquals(25, grid.length);
		assertArrayEquals(new double[] {0.3, 1.2, 10}, grid[12], EPS);
		assertEquals(Math.sqrt(100 + 2), grid[0][2], EPS);
		// Along one line the result has 5 points with the centre at index 2, and the end point's
		// sqrt(101) is an offset of 1 in one direction only.
		double[][] line = XMath.getGridAngles(0.3, 1.2, 10, 4, XMath.STEP_HORIZONTAL, 0.5);
		assertEquals(5, line.length);
		assertArrayEquals(new double[] {0.3, 1.2, 10}, line[2], EPS);
		assertEquals(Math.sqrt(100 + 1), line[0][2], EPS);
		// A direction code of 0 gives an empty array, not null.
		assertEquals(0, XMath.getGridAngles(0.3, 1.2, 10, 4, 0, 0.5).length);
	}

	@Test
	void statisticsAndFitsGiveKnownValuesAndRefuseDegenerateInput() throws Exception
	{
		// Divides by n-1: for 1,2,3 the mean is 2, the squares sum to 2, and 2/2 = 1. A single
		// value gives exactly 0 rather than 0/0.
		assertEquals(1.0, XMath.getStandardDeviation(new double[] {1, 2, 3}, 3), EPS);
		assertEquals(0.0, XMath.getStandardDeviation(new double[] {1}, 1));
		// 2.36 rounds to one decimal place, 2.4.
		assertEquals(2.4, XMath.roundToSinglePrecision(2.36), EPS);
		double[] x = {1, 3, 2, 6};
		assertEquals(6, MathUtils.max(x, 4));
		assertEquals(1, MathUtils.min(x, 4));
		assertEquals(3, MathUtils.avg(x, 4));
		// sdv divides by n, unlike getStandardDeviation: the mean is 3, the squared deviations are
		// 4+0+1+9 = 14, and 14/4 = 3.5.
		assertEquals(Math.sqrt(3.5), MathUtils.sdv(x, 4), EPS);
		// The points (0,1), (1,3) and (2,5) lie on y = 2x + 1, which is returned intercept first
		// and slope second as {1, 2}.
		assertArrayEquals(new double[] {1, 2}, MathUtils.calcRegressionParameters(new double[] {0, 1, 2},
				new double[] {1, 3, 5}, 3), EPS);
		// When every x is equal, the slope has no defined value and the fit throws.
		assertThrows(Exception.class, () -> MathUtils.calcRegressionParameters(new double[] {2, 2},
				new double[] {1, 3}, 2));
		// Through the origin: (1*2 + 2*4) / (1 + 4) = 2. When every x is zero, it throws.
		assertEquals(2, MathUtils.calcZeroInterceptSlope(new double[] {1, 2}, new double[] {2, 4}, 2), EPS);
		assertThrows(Exception.class, () -> MathUtils.calcZeroInterceptSlope(new double[] {0, 0},
				new double[] {1, 3}, 2));

		// In all three calls the array has three slots: coefficients highest power first, then
		// zeros. So the constant 5 gives {5,0,0} and the line y = 2x + 1 gives {2,1,0}.
		assertArrayEquals(new double[] {5, 0, 0}, MathUtils.polynomialCoeff(new double[] {0}, new double[] {5}, 0), EPS);
		assertArrayEquals(new double[] {2, 1, 0}, MathUtils.polynomialCoeff(new double[] {0, 1}, new double[] {1, 3}, 1), EPS);
		// y = 2x^2 - 3x + 1, highest power first
		assertArrayEquals(new double[] {2, -3, 1}, MathUtils.polynomialCoeff(new double[] {0, 1, 3},
				new double[] {1, 0, 10}, 2), EPS);
	}

	@Test
	void anglesAndIndexOffsetsAreNormalised()
	{
		// Angles are shifted by whole turns into 0..2pi: -pi/2 becomes 3pi/2, and 0.5 + 4pi loses
		// two turns.
		assertEquals(1.5 * Math.PI, MathUtils.normalizeAngle(-Math.PI / 2), EPS);
		assertEquals(0.5, MathUtils.normalizeAngle(0.5 + 4 * Math.PI), EPS);
		// For a pair across the 0/2pi seam, the smaller angle gains 2pi, so 6.2 and 0.1+2pi end up
		// about 0.18 apart; argument order is kept.
		assertArrayEquals(new double[] {0.1 + 2 * Math.PI, 6.2}, MathUtils.normalizeTwoAngles(0.1, 6.2), EPS);
		assertArrayEquals(new double[] {6.2, 0.1 + 2 * Math.PI}, MathUtils.normalizeTwoAngles(6.2, 0.1), EPS);
		// An index offset of 1.5pi is moved one full turn down to -pi/2.
		assertEquals(-Math.PI / 2, MathUtils.normalizeIndexOffset(1.5 * Math.PI), EPS);
		assertEquals(0.9, MathUtils.calcZeIndexOffset(0.2, 0, 1.0), EPS);
		assertEquals(0.6, MathUtils.calcAzIndexOffset(0, Math.PI, 0.5, 0.1), EPS);
	}

	@Test
	void bestFitFindsTheCircleThroughItsPoints()
	{
		// Four points at distance 3 from (1,2) on the axis directions, plus one at angle 1 rad, so
		// the exact circle is centre (1,2), radius 3.
		double[][] points = {{4, 2}, {1, 5}, {-2, 2}, {1, -1}, {1 + 3 * Math.cos(1), 2 + 3 * Math.sin(1)}};
		// Three parameters (centre x, centre y, radius) and one deviation per point;
		// calcDeviations reads the current guesses in pr.
		XJBestFit circle = new XJBestFit(3, points.length)
		{
			protected void calcDeviations(double[] dev)
			{
				for (int i = 0; i < points.length; i++)
					dev[i] = Math.hypot(points[i][0] - pr[0], points[i][1] - pr[1]) - pr[2];
			}
		};
		// Starts from the unit circle at the origin; TC_RESIDUALS_OK is the converged result.
		circle.setParameters(new double[] {0, 0, 1});
		assertEquals(XJBestFit.TC_RESIDUALS_OK, circle.solve());
		assertArrayEquals(new double[] {1, 2, 3}, circle.getParameters(), 1e-6);
	}

	@Test
	void minimiserFindsTheMinimumAlsoWhenTheParabolaStepIsFlat()
	{
		Min1D parabola = min1D(x -> (x - 2) * (x - 2) + 1);
		// BracketMin from 0 and 1 gives three abscissas with the minimum between the first and
		// third; GoldenSectionFit narrows them to 1e-8 around x = 2.
		double[] bracket = parabola.BracketMin(0, 1);
		assertEquals(2, parabola.GoldenSectionFit(bracket[0], bracket[1], bracket[2], 1e-8), 1e-6);

		// Nearly flat and straight up to 30, so the first parabola step has q == r.
		Min1D flat = min1D(x -> -1e-30 * x + (x > 30 ? (x - 30) * (x - 30) : 0));
		// The tiny negative slope makes the function fall, barely, up to 30 and rise after it. The
		// bracket must enclose 30 and span less than 50.
		bracket = flat.BracketMin(0, 1);
		assertTrue(bracket[0] < 30 && 30 < bracket[2] && bracket[2] - bracket[0] < 50);
		// A looser tolerance, since the curve is almost flat on the left of the minimum.
		assertEquals(30, flat.GoldenSectionFit(bracket[0], bracket[1], bracket[2], 1e-8), 1e-5);
	}

	/**
	 * Turns a lambda into a Min1D by forwarding FunctionToMinimize, so each test states its curve
	 * in one line.
	 */
	private static Min1D min1D(java.util.function.DoubleUnaryOperator f)
	{
		return new Min1D()
		{
			public double FunctionToMinimize(double x)
			{
				return f.applyAsDouble(x);
			}
		};
	}
}

package smx.tracker.appskeystone.utility;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import org.junit.jupiter.api.Test;

/** Jobs D1-D12: maths, persistence, files and tools. */
class MathsTest
{
	private static final double EPS = 1e-9;

	@Test
	void matrixRotatesAndComposesVectors()
	{
		XMatrix rz = new XMatrix();
		rz.setAngleZ(Math.PI / 2);
		assertArrayEquals(new double[] {0, 1, 0},
				XMatrix.times(rz, new XVector(new double[] {1, 0, 0})).getCartesianCoordinates(), EPS);
		rz.transpose();
		assertArrayEquals(new double[] {1, 0, 0},
				XMatrix.times(rz, new XVector(new double[] {0, 1, 0})).getCartesianCoordinates(), EPS);
		XMatrix columns = new XMatrix(new XVector(new double[] {1, 2, 3}), new XVector(new double[] {4, 5, 6}),
				new XVector(new double[] {7, 8, 9}));
		assertArrayEquals(new double[] {4, 5, 6},
				XMatrix.times(columns, new XVector(new double[] {0, 1, 0})).getCartesianCoordinates(), EPS);
	}
}

package smx.tracker.appskeystone.utility;

/**
 * A vector of three cartesian coordinates (x, y, z).
 */
public class XVector {
	private double xyz[] = new double[3];

	/**
	 * Copies the first three elements of xyz, so later changes to the array do not affect the vector.
	 */
	public XVector(double xyz[]) {
		for (int i = 0; i < 3; i++)
			this.xyz[i] = xyz[i];
	}

	/**
	 * Returns a copy of the coordinates {x, y, z}.
	 */
	public double[] getCartesianCoordinates() {
		return xyz.clone();
	}
} // Class XVector

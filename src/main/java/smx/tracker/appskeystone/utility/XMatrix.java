/*
 * Holds a 3x3 matrix of doubles that rotates and combines XVector coordinates. The setAngle
 * methods write a rotation about one axis, transpose works in place, and both times methods return
 * new objects without changing their inputs.
 */
package smx.tracker.appskeystone.utility;

public class XMatrix {
	private double mel[][] = new double[3][3];

	public XMatrix() {
		for (int i = 0; i < 3; i++)
			for (int j = 0; j < 3; j++)
				mel[i][j] = 0.0;
	}

	/**
	 * Each vector fills one column, so times(m, unit x) returns a's coordinates.
	 */
	public XMatrix(XVector a, XVector b, XVector c) {
		double xa[] = a.getCartesianCoordinates();
		double xb[] = b.getCartesianCoordinates();
		double xc[] = c.getCartesianCoordinates();
		for (int i = 0; i < 3; i++) {
			mel[i][0] = xa[i];
			mel[i][1] = xb[i];
			mel[i][2] = xc[i];
		}
	}

	/**
	 * Writes only five entries, so other entries keep old values; start from a fresh matrix for a
	 * pure rotation.
	 */
	public void setAngleX(double angle) {
		mel[0][0] = 1.0;
		mel[1][1] = mel[2][2] = Math.cos(angle);
		mel[1][2] = -Math.sin(angle);
		mel[2][1] = Math.sin(angle);
	}

	public void setAngleY(double angle) {
		mel[1][1] = 1.0;
		mel[0][0] = mel[2][2] = Math.cos(angle);
		mel[0][2] = Math.sin(angle);
		mel[2][0] = -Math.sin(angle);
	}

	public void setAngleZ(double angle) {
		mel[2][2] = 1.0;
		mel[0][0] = mel[1][1] = Math.cos(angle);
		mel[0][1] = -Math.sin(angle);
		mel[1][0] = Math.sin(angle);
	}

	/**
	 * Swapping the three off-diagonal pairs turns a rotation into its inverse.
	 */
	public void transpose() {
		double tmp = mel[1][0];
		mel[1][0] = mel[0][1];
		mel[0][1] = tmp;
		tmp = mel[2][0];
		mel[2][0] = mel[0][2];
		mel[0][2] = tmp;
		tmp = mel[2][1];
		mel[2][1] = mel[1][2];
		mel[1][2] = tmp;
	}

	/**
	 * Component i is row i dotted with v; a 90-degree z rotation maps (1,0,0) to about (0,1,0).
	 */
	public static XVector times(XMatrix a, XVector v) {
		double x[] = v.getCartesianCoordinates();
		double result[] = new double[3];
		result[0] = a.mel[0][0] * x[0] + a.mel[0][1] * x[1] + a.mel[0][2] * x[2];
		result[1] = a.mel[1][0] * x[0] + a.mel[1][1] * x[1] + a.mel[1][2] * x[2];
		result[2] = a.mel[2][0] * x[0] + a.mel[2][1] * x[1] + a.mel[2][2] * x[2];
		return new XVector(result);
	}

	// Matrix multiplication
	public static XMatrix times(XMatrix a, XMatrix b) {
		// Entry (i,j) is row i of a times column j of b, so b applies first, then a.
		XMatrix result = new XMatrix();
		for (int i = 0; i < 3; i++)
			for (int j = 0; j < 3; j++)
				result.mel[i][j] = a.mel[i][0] * b.mel[0][j] + a.mel[i][1] * b.mel[1][j] + a.mel[i][2] * b.mel[2][j];
		return result;
	}

	public String toString() {
		String result = "Matrix elements:\n";
		result = result + " " + mel[0][0] + " " + mel[0][1] + " " + mel[0][2] + "\n";
		result = result + " " + mel[1][0] + " " + mel[1][1] + " " + mel[1][2] + "\n";
		result = result + " " + mel[2][0] + " " + mel[2][1] + " " + mel[2][2] + "\n";
		return result;
	}
} // Class XMatrix

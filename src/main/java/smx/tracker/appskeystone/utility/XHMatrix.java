package smx.tracker.appskeystone.utility;

import smx.tracker.appskeystone.utility.tools.XTool;

/**
 * A 4x4 homogeneous matrix and operations on that
 */
public class XHMatrix {
	/**
	 * Row-major: mel[row][col]. No setter writes row 3, so it keeps 0,0,0,1 from the constructor.
	 */
	private double[][] mel;
	
	/**
	 * Construct the identity matrix.
	 */
	public XHMatrix() {
		mel = new double[4][4];
		for (int i=0; i<4; i++) {
			for (int j=0; j<4; j++) {
				mel[i][j] = 0.0;
			}
		}
		mel[0][0] = mel[1][1] = mel[2][2] = mel[3][3] = 1.0;
	}

        /** 
	 * Set up transformation elements for rotation around X axis.
         */
	public void setAngleX(double angle) {
		// Writes only the X-rotation elements and leaves the rest as they are. Two setAngle calls
		// on one matrix therefore overwrite each other rather than compose; combine separate
		// matrices with times. With angle PI/2, (0,1,0) maps to (0,0,1).
		mel[0][0] = 1.0;
		mel[1][1] = mel[2][2] =  Math.cos(angle);
		mel[1][2] =  -Math.sin(angle);
		mel[2][1] =   Math.sin(angle);
	}
	
    /** 
	 * Set up transformation elements for rotation around Y axis.
         */
	public void setAngleY(double angle) {
		mel[1][1] = 1.0;
		mel[0][0] = mel[2][2] =  Math.cos(angle);
		mel[0][2] =   Math.sin(angle);
		mel[2][0] =  -Math.sin(angle);
	}
	
    /** 
	 * Set up transformation elements for rotation around Z axis.
    */
	public void setAngleZ(double angle) {
		mel[2][2] = 1.0;
		mel[0][0] = mel[1][1] =  Math.cos(angle);
		mel[0][1] =  -Math.sin(angle);
		mel[1][0] =   Math.sin(angle);
	}
	
	/*
	 * Set up transformation elements for translation.
	 */
	public void setTranslation(double x, double y, double z) {
		// Writes column 3 only; the rotation part is left as it is.
		mel[0][3] = x;
		mel[1][3] = y;
		mel[2][3] = z;
	}
	/**
	 * Reads only xyz[0..2]; a shorter array throws.
	 */
	public void setTranslation(double[] xyz) {
		mel[0][3] = xyz[0];
		mel[1][3] = xyz[1];
		mel[2][3] = xyz[2];
	}
	
	/**
	 * Multiply two matrices.
	 */
	static public XHMatrix times(XHMatrix A, XHMatrix B) {
		// The result is A*B, so B acts on a point first. Every element of the identity start is
		// overwritten.
		XHMatrix result = new XHMatrix();
		for (int i=0; i<4; i++)
			for (int j=0; j<4; j++)
				result.mel[i][j] = 
					A.mel[i][0] * B.mel[0][j] +
					A.mel[i][1] * B.mel[1][j] +
					A.mel[i][2] * B.mel[2][j] +
					A.mel[i][3] * B.mel[3][j];
			
		return result;
	}
	
	/*
	 * Display the matrix elements.
	 */
	public String toString() {
				String string = "Matrix elements:\n";
		string += " " + mel[0][0] + "\t" + mel[0][1] + "\t" + mel[0][2] 
	        + "\t" + mel[0][3] + XTool.lineSeparator();
		string += " " + mel[1][0] + "\t" + mel[1][1] + "\t" + mel[1][2] 
  	        + "\t" + mel[1][3] + XTool.lineSeparator();
		string += " " + mel[2][0] + "\t" + mel[2][1] + "\t" + mel[2][2] 
	        + "\t" + mel[2][3] + XTool.lineSeparator();
		string += " " + mel[3][0] + "\t" + mel[3][1] + "\t" + mel[3][2] 
 	        + "\t" + mel[3][3] +  XTool.lineSeparator();
		
		return string;
	}

    /** Return elements */
    public double[][] getElements() {
        // Returns a copy; changes to it do not reach this matrix.
        double data[][] = new double[4][4];
        for (int i=0; i<4; i++) {
            for (int j=0; j<4; j++) {
                data[i][j] = mel[i][j];
            }
        }
        return data;
    }
	
    /** Return elements in single array */
    public double[] getElementsSingleDim() {
        // Row-major: element [i][j] goes to index 4*i+j. The translation therefore lands at 3, 7
        // and 11, where XMath.xfrmPointFrom2to1 reads it.
        double data[] = new double[16];
        int counter = 0 ;
        for (int i=0; i<4; i++) {
            for (int j=0; j<4; j++) {
                data[counter++] = mel[i][j];
            }
        }
        return data;
    }
}

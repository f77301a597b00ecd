/*
 * Holds the four coefficients of a 2 by 2 transform as public, mutable floats in row order; the
 * constructor only stores them.
 */
package app.geom;

/**
 * A 2 by 2 linear transform: x' = m00 x + m01 y, y' = m10 x + m11 y.
 */
public class Matrix {

    public float m00;
    public float m01;
    public float m10;
    public float m11;

    public Matrix(float m00, float m01, float m10, float m11) {
        this.m00 = m00;
        this.m01 = m01;
        this.m10 = m10;
        this.m11 = m11;
    }
}

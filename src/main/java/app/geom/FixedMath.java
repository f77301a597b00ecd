/*
 * Converts floats to 16.16 fixed point by multiplying by 65536 and truncating toward zero, so 1.5f
 * gives 98304. It also measures vector lengths through Math.hypot, truncated to a long.
 */
package app.geom;

/**
 * Helpers for 16.16 fixed point numbers.
 */
public class FixedMath {

    /** The float in 16.16 fixed point. */
    public static int toFixed(float value) {
        return (int) (value * 65536.0f);
    }

    /** The length of the vector (dx, dy), in the units of its parts; the squares never overflow. */
    public static long lengthOf(long dx, long dy) {
        return (long) Math.hypot(dx, dy);
    }

    public static double hypot(double x, double y) {
        return Math.hypot(x, y);
    }
}

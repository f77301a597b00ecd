/*
 * Checks the outline a LineStroker produces for strokes 2 units wide. Points go in as 16.16 fixed
 * point values, and the outline comes out through an Outline sink that records each polygon's
 * vertices in whole units. The tests then assert vertex positions or x and y extents. A stroke is
 * a moveTo, then requestJoin before every following lineTo, an optional requestJoin and close,
 * then end.
 */
package app.draw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.geom.Matrix;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class LineStrokerTest {

  /**
   * One unit in 16.16 fixed point is 65536, the same value FixedMath.toFixed(1f) gives.
   */
  static final int ONE = 1 << 16;
  /**
   * MITER shares the value 0 with BUTT; caps and joins go to separate constructor arguments.
   */
  static final int BUTT = 0, ROUND = 1, SQUARE = 2, MITER = 0;
  static final Matrix IDENTITY = new Matrix(1, 0, 0, 1);

  /** Takes the outline: one list of x, y points (in units) a polygon. */
  static class Outline extends LineStroker {
    /**
     * moveTo opens a new polygon and lineTo appends to the last one, so a lineTo before any moveTo
     * fails at polygons.get(-1).
     */
    final List<List<double[]>> polygons = new ArrayList<>();
    int closed;

    @Override public void moveTo(int x, int y, int width) {
      polygons.add(new ArrayList<>());
      lineTo(x, y, width);
    }
    @Override public void lineTo(int x, int y, int width) {
      // Dividing by ONE turns fixed point back into units, so 720896 becomes 11.0; the width
      // argument is not recorded.
      polygons.get(polygons.size() - 1).add(new double[] {x / (double) ONE, y / (double) ONE});
    }
    @Override public void close() { closed++; }
    @Override public void end() {}

    /**
     * Only the first polygon is searched, with a tolerance of 0.001 units on each axis.
     */
    boolean has(double x, double y) {
      for (double[] p : polygons.get(0)) {
        if (Math.abs(p[0] - x) < 0.001 && Math.abs(p[1] - y) < 0.001) {
          return true;
        }
      }
      return false;
    }

    /**
     * Axis 0 is x and axis 1 is y. Returns {min, max}, or {Double.MAX_VALUE, -Double.MAX_VALUE}
     * when the first polygon has no vertices.
     */
    double[] range(int axis) {
      double min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
      for (double[] p : polygons.get(0)) {
        min = Math.min(min, p[axis]);
        max = Math.max(max, p[axis]);
      }
      return new double[] {min, max};
    }
  }

  /** Strokes the points, width 2, asking for the join style at every corner. */
  static Outline stroke(int cap, Matrix pen, boolean close, int... points) {
    Outline outline = new Outline();
    // A width of 2 units puts each side 1 unit from the centre line; the miter limit is 10 units.
    LineStroker stroker = new LineStroker(outline, 2 * ONE, cap, MITER, 10 * ONE, pen);
    stroker.moveTo(points[0] * ONE, points[1] * ONE, 2 * ONE);
    for (int i = 2; i < points.length; i += 2) {
      // A join asked for before each segment after the first gives every corner a join.
      stroker.requestJoin();
      stroker.lineTo(points[i] * ONE, points[i + 1] * ONE, 2 * ONE);
    }
    if (close) {
      // One more join before close covers the corner where the last segment meets the first.
      stroker.requestJoin();
      stroker.close();
    }
    stroker.end();
    // These checks run for open paths too, so every stroke must come out as exactly one closed
    // polygon.
    assertEquals(1, outline.polygons.size());
    assertEquals(1, outline.closed);
    return outline;
  }

  /**
   * For the segment (0,0) to (10,0): butt keeps x in [0, 10], square pushes both ends out by the
   * half width to [-1, 11], and round reaches (11, 0) and (-1, 0), all with y in [-1, 1].
   */
  @Test
  public void capsEndTheSegment() {
    Outline butt = stroke(BUTT, IDENTITY, false, 0, 0, 10, 0);
    assertEquals(-1, butt.range(1)[0], 0.001);
    assertEquals(1, butt.range(1)[1], 0.001);
    assertEquals(0, butt.range(0)[0], 0.001);
    assertEquals(10, butt.range(0)[1], 0.001);

    Outline square = stroke(SQUARE, IDENTITY, false, 0, 0, 10, 0);
    assertEquals(-1, square.range(0)[0], 0.001);
    assertEquals(11, square.range(0)[1], 0.001);
    assertEquals(1, square.range(1)[1], 0.001);

    Outline round = stroke(ROUND, IDENTITY, false, 0, 0, 10, 0);
    assertTrue(round.has(11, 0));
    assertTrue(round.has(-1, 0));
  }

  /**
   * Going right to (10,0) and then down to (10,10), the outer sides meet at the miter point (11,
   * -1), and the inner side ends at (9, 10) on the butt end.
   */
  @Test
  public void miterJoinMeetsAtTheOuterCorner() {
    Outline turn = stroke(BUTT, IDENTITY, false, 0, 0, 10, 0, 10, 10);
    assertTrue(turn.has(11, -1));
    assertTrue(turn.has(9, 10));
  }

  /**
   * A closed 10 by 10 square gives outer miter corners one unit outside each corner and inner
   * sides one unit inside each side.
   */
  @Test
  public void closedSquareRunsOutsideAndInsideItsSides() {
    Outline square = stroke(BUTT, IDENTITY, true, 0, 0, 10, 0, 10, 10, 0, 10);
    for (double[] corner : new double[][] {{-1, -1}, {11, -1}, {11, 11}, {-1, 11}}) {
      assertTrue(square.has(corner[0], corner[1]));
    }
    // inside: along x = 1, y = 9, x = 9 and y = 1
    for (double[] p : new double[][] {{1, 0}, {1, 10}, {0, 9}, {10, 9}, {9, 10}, {9, 0}, {10, 1}, {0, 1}}) {
      assertTrue(p[0] + "," + p[1], square.has(p[0], p[1]));
    }

    // a join asked for before the segment back to the start still holds when close follows
    Outline back = new Outline();
    LineStroker stroker = new LineStroker(back, 2 * ONE, BUTT, MITER, 10 * ONE, IDENTITY);
    stroker.moveTo(0, 0, 2 * ONE);
    for (int[] p : new int[][] {{10, 0}, {10, 10}, {0, 10}, {0, 0}}) {
      stroker.requestJoin();
      stroker.lineTo(p[0] * ONE, p[1] * ONE, 2 * ONE);
    }
    stroker.close();
    assertTrue(back.has(-1, 11));
  }

  /**
   * The pen (1, 0, 0, 2) doubles y. A horizontal segment's sides move out to y = -2 and y = 2,
   * while a vertical segment's x extent stays at -1 and 1.
   */
  @Test
  public void penScaledInYWidensOnlyHorizontalSegments() {
    Matrix tall = new Matrix(1, 0, 0, 2);
    Outline horizontal = stroke(BUTT, tall, false, 0, 0, 10, 0);
    assertEquals(-2, horizontal.range(1)[0], 0.001);
    assertEquals(2, horizontal.range(1)[1], 0.001);
    Outline vertical = stroke(BUTT, tall, false, 0, 0, 0, 10);
    assertEquals(-1, vertical.range(0)[0], 0.001);
    assertEquals(1, vertical.range(0)[1], 0.001);
  }
}

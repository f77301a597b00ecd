/*
 * Turns a path of fixed-point points with per-point widths into the outline of a stroke. It passes
 * that outline to another LineStroker, set with setOutput, as its own moveTo, lineTo, close and
 * end calls. setStroke must run before any path call: it stores the transform with 16 fraction
 * bits, the half width, the cap and join codes, and a transformed pen circle of sample points.
 * Each segment is offset to both sides. One side goes to the sink at once; the other is held in
 * vertexBuf and replayed backwards when the subpath ends or closes, so each subpath reaches the
 * sink as one closed polygon.
 */
package app.draw;

import app.geom.FixedMath;
import app.geom.Matrix;

public class LineStroker {

    /**
     * Tests which side of the line through (lx1,ly1) and (lx2,ly2) the point (px,py) lies on,
     * using the sign of the line equation. The coordinates are widened to long first so the
     * products of two fixed-point values cannot overflow.
     */
    private boolean sideOf(int px, int py, int lx1, int ly1, int lx2, int ly2) {
        long x1 = lx1;
        long y1 = ly1;
        long x2 = lx2;
        long y2 = ly2;
        return (y1 - y2) * px + (x2 - x1) * py + (x1 * y2 - x2 * y1) > 0L;
    }

    /**
     * Scratch output for computeOffset (tmpPoint) and intersect (tmpPoint2); the values are read
     * right after each call, before the next call overwrites them.
     */
    private int[] tmpPoint = new int[2];
    private int[] tmpPoint2 = new int[2];
    private int m00;
    private int m10;
    private int m01;
    private int m11;
    private int halfWidth;
    /**
     * Half width times the x scale; only the uniform-scale path of computeOffset uses it.
     */
    private long scaledWidth;
    private int capMode;
    private int joinStyle;
    private double len1Sq;
    private double len2Sq;
    private double dotProduct;
    private int curX;
    private int curY;
    private int curWidth;
    private int firstX;
    private int firstY;
    private int startX;
    private int startY;
    private int startWidth;
    private int vertexCount;
    /**
     * Deferred vertices of the far side, stored as x, y, width triples in the order they were
     * added.
     */
    private int[] vertexBuf = new int[100];
    private long miterLimitSq;
    /**
     * Pen circle offsets from setStroke; insideFlags and outlineBuf are per-sample scratch of the
     * same length used by findOutline.
     */
    private int[] xs;
    private int[] ys;
    private boolean[] insideFlags;
    private int[] outlineBuf;
    private int segmentCount;
    private LineStroker sink;
    private boolean started;
    /**
     * 0 after moveTo or end, 1 once a segment has been added, 2 after setStroke or close; only
     * state 1 makes moveTo and end finish the subpath.
     */
    private int state;
    /**
     * True while a lineTo back to the subpath start is held back; pendingJoin keeps the join
     * request that came with it.
     */
    private boolean hasPending;
    private boolean pendingJoin;
    private int firstOffsetX;
    private int firstOffsetY;
    /**
     * Start point and offset of the last segment added, used to build the join at its end and the
     * end cap.
     */
    private int prevX;
    private int prevY;
    private int prevOffsetX;
    private int prevOffsetY;
    boolean joinNext = false;

    public LineStroker() {}

    public LineStroker(LineStroker output, int width, int capMode, int joinStyle, int miterLimit, Matrix transform) {
        setOutput(output);
        setStroke(width, capMode, joinStyle, miterLimit, transform);
    }

    /**
     * Collects the pen-circle points on the far side of line b-c and writes them to out as x,y
     * pairs, returning the point count. Mode 1 or 2 fixes the side; mode 0 takes the side opposite
     * centre a. The points flagged true form a run from entry (previous sample unflagged) to exit
     * (next sample unflagged). If no such run exists, nothing is written and 0 is returned. The
     * walk starts at the run end nearer to b, so the arc runs from b toward c.
     */
    private int findOutline(int ax, int ay, int bx, int by, int cx, int cy, int mode, boolean fwd, int[] out) {
        boolean[] flags = this.insideFlags;
        boolean above;
        if (mode != 0) { above = (mode == 1); }
        else { above = sideOf(ax, ay, bx, by, cx, cy); }
        int i = 0;
        while (i < segmentCount) {
            if (sideOf(ax + xs[i], ay + ys[i], bx, by, cx, cy) != above) {
                flags[i] = true;
            } else {
                flags[i] = false;
            }
            i++;
        }
        int entry = -1;
        int exit = -1;
        int j = 0;
        while (j < segmentCount) {
            if (flags[j] && !flags[(j + segmentCount - 1) % segmentCount]) {
                entry = j;
            }
            if (flags[j] && !flags[(j + 1) % segmentCount]) {
                exit = j;
            }
            j++;
        }
        // Lifting exit past segmentCount lets a run that wraps past sample 0 be walked with a
        // plain counter; the modulo below maps it back.
        if (exit < entry) exit = exit + segmentCount;
        if (entry == -1 || exit == -1) {
            return 0;
        }
        long wx = xs[entry] + ax - bx;
        long wy = ys[entry] + ay - by;
        long tx = xs[entry] + ax - cx;
        long ty = ys[entry] + ay - cy;
        // walk the circle starting from the end farther from (bx, by)
        boolean fromExit = ((wx*wx + wy*wy) > (tx*tx + ty*ty));
        int index;
        if (fromExit) index = exit; else index = entry;
        int step;
        if (fromExit) step = -1; else step = 1;
        int outCount = 0;
        while (true) {
            int wrapped = index % segmentCount;
            out[outCount++] = ax + xs[wrapped];
            out[outCount++] = ay + ys[wrapped];
            if (index == (fromExit ? entry : exit)) {
                break;
            }
            index = index + step;
        }
        return outCount / 2;
    }

    private void ensureCapacity(int needed) {
        if (vertexBuf.length < needed) {
            // Grows by at least a fifth: from 100 ints a request for 103 gives 120. Only the
            // vertexCount ints in use are copied.
            int newLen = Math.max(needed, vertexBuf.length * 6 / 5);
            int[] newArr = new int[newLen];
            System.arraycopy(vertexBuf, 0, newArr, 0, vertexCount);
            vertexBuf = newArr;
        }
    }

    /**
     * Adds the point where the two offset edges meet at corner b. Nothing is added if the offsets
     * are equal (straight continuation) or either segment has zero length. flip negates both
     * offsets to build the corner on the other side and also routes the vertex to the deferred
     * side. When the corner point lies beyond the limit, no vertex is added, and the two offset
     * edges are joined directly by the points around it.
     */
    private void addJoin(int ax, int ay, int bx, int by, int cx, int cy, int offAx, int offAy, int offCx, int offCy, int width, boolean flip) {
        if (offCx == offAx && offCy == offAy) {
            return;
        }
        if (ax == bx && ay == by) {
            return;
        }
        if (bx == cx && by == cy) {
            return;
        }
        if (flip) {
            offAx = -offAx;
            offAy = -offAy;
            offCx = -offCx;
            offCy = -offCy;
        }
        int ix1 = ax + offAx;
        int iy1 = ay + offAy;
        int ix2 = bx + offAx;
        int iy2 = by + offAy;
        int cx1 = bx + offCx;
        int cy1 = by + offCy;
        int cx2 = cx + offCx;
        int cy2 = cy + offCy;
        intersect(ix1, iy1, ix2, iy2, cx1, cy1, cx2, cy2, tmpPoint2);
        int apx = tmpPoint2[0];
        int apy = tmpPoint2[1];
        long toX = (long)apx - bx;
        long toY = (long)apy - by;
        long scX = (m00 * toY - m10 * toX) >> 16;
        // The miter vector is mapped through the matrix entries and shifted back 16 bits before
        // its squared length is compared with miterLimitSq from setStroke.
        long scY = (toY * m01 - toX * m11) >> 16;
        // the miter is only drawn while within the miter limit
        boolean closeEnough = ((scX*scX + scY*scY) < miterLimitSq);
        if (closeEnough) {
            addVertex(apx, apy, width, flip);
        }
    }

    /**
     * Adds an arc of pen-circle points around p, going from offset A to offset B. It is skipped if
     * either offset is zero or the two offset ends lie closer than the square root of
     * distThresholdSq. A threshold of 100000000 means 10000 units, about 0.15 at 16 fraction bits;
     * a threshold of 1000000000 means about 31623 units, about 0.48. So unrequested joins only get
     * an arc at sharper turns.
     */
    private void addCurve(int px, int py, int pToAx, int pToAy, int pToBx, int pToBy, int joinMode, int width, boolean swapped, boolean flip, long distThresholdSq) {
        if (((pToAx == 0) && (pToAy == 0)) || ((pToBx == 0) && (pToBy == 0))) {
            return;
        }
        long ax = (long)pToAx - pToBx;
        long ay = (long)pToAy - pToBy;
        boolean farEnough = ((ax*ax + ay*ay) >= distThresholdSq);
        if (!farEnough) {
            return;
        }
        if (flip) {
            pToAx = -pToAx;
            pToAy = -pToAy;
            pToBx = -pToBx;
            pToBy = -pToBy;
        }
        int arcStartX = px + pToAx;
        int arcStartY = py + pToAy;
        int arcEndX = px + pToBx;
        int arcEndY = py + pToBy;
        int count = findOutline(px, py, arcStartX, arcStartY, arcEndX, arcEndY, joinMode, swapped, outlineBuf);
        int i = 0;
        while (i < count) {
            addVertex(outlineBuf[i * 2], outlineBuf[i * 2 + 1], width, flip);
            i++;
        }
    }

    /**
     * Meets line a-b with line c-d. t is scaled by the same 2^16 as cross, so abD*t/cross moves
     * from a along a-b by the right fraction. The result is truncated to int.
     */
    private void intersect(int ax, int ay, int bx, int by, int cx, int cy, int dx, int dy, int[] out) {
        long abAx = ax, abAy = ay;
        long cdAx = cx, cdAy = cy, cdBx = dx, cdBy = dy;
        long abDx = bx - abAx;
        long abDy = by - abAy;
        // The cross product and t are both shifted by 16 bits, so the shift cancels in t / cross.
        // A zero cross product means the lines are parallel, and a is returned as the meeting
        // point.
        long cross = (abDx * (cdBy - cdAy) - (cdBx - cdAx) * abDy) >> 16;
        if (cross == 0) {
            out[0] = ax;
            out[1] = ay;
            return;
        }
        long t = (cdBx * (abAy - cdAy) - (cdBy - cdAy) * abAx + cdAx * (cdBy - abAy)) >> 16;
        out[0] = (int)(abAx + abDx * t / cross);
        out[1] = (int)(abAy + t * abDy / cross);
    }

    /**
     * Writes the offset from the segment a-b to one of its edges. For a positive uniform scale
     * with no rotation, the offset is (dy, -dx) scaled to scaledWidth over the length
     * FixedMath.lengthOf reports. Otherwise, the normal is taken in transformed space to find its
     * length. It is then combined with the squared matrix column lengths and dot product from
     * setStroke. A sign from the determinant keeps the edge on the same side under a mirroring
     * transform. A zero-length segment on the fast path gives a zero offset.
     */
    private void computeOffset(int ax, int ay, int bx, int by, int[] out) {
        long dxl = (long)bx - ax;
        long dyl = (long)by - ay;
        int offX;
        int offY;
        boolean scaledOutput;
        if ((this.m00 > 0) && (this.m00 == this.m11) && (this.m01 == 0) && (this.m10 == 0)) {
            // fast scaled direction
            scaledOutput = true;
        } else {
            scaledOutput = false;
        }
        if (scaledOutput) {
            long len = FixedMath.lengthOf(dxl, dyl);
            if (len == 0) {
                offX = 0;
                offY = 0;
            } else {
                offX = (int)(dyl * scaledWidth / len);
                offY = (int)(-(dxl * scaledWidth) / len);
            }
        } else {
            double dx = bx - ax;
            double dy = by - ay;
            int sign;
            double orientVal = (double)m00 * m11 - (double)m01 * m10;
            if (orientVal > 0) {
                sign = 1;
            } else {
                sign = -1;
            }
            double normalX = m00 * dy - m10 * dx;
            double normalY = m01 * dy - m11 * dx;
            double len = FixedMath.hypot(normalX, normalY);
            double mult = sign * halfWidth / (len * 65536.0);
            offX = (int)((len1Sq * dy - dx * dotProduct) * mult);
            offY = (int)((dy * dotProduct - dx * len2Sq) * mult);
        }
        out[0] = offX;
        out[1] = offY;
    }

    /**
     * Adds the segment from the current point to a. The first segment of a subpath emits the move
     * to its offset start and records its end and offset for the start cap and closing join. A
     * later segment first builds the join at the current point on the outer side of the turn. It
     * then stores the centre point on the inner side. After that, each segment emits its near edge
     * and defers its far edge. width applies to a, curWidth to the current point.
     */
    private void addPoint(int ax, int ay, int width, boolean bridge) {
        computeOffset(curX, curY, ax, ay, tmpPoint);
        int offsetX = tmpPoint[0];
        int offsetY = tmpPoint[1];
        if (!started) {
            emitMove(curX + offsetX, curY + offsetY, curWidth);
            firstX = ax;
            firstY = ay;
            firstOffsetX = offsetX;
            firstOffsetY = offsetY;
            started = true;
        } else {
            boolean join = isLeftTurn(prevX, prevY, curX, curY, ax, ay);
            // bridge carries the requestJoin flag; with it joinStyle 0 or 1 decides the join, and
            // without it a curve with the larger threshold is tried instead.
            if (bridge) {
                if (joinStyle == 0) {
                    addJoin(prevX, prevY, curX, curY, ax, ay,
                            prevOffsetX, prevOffsetY, offsetX, offsetY,
                            curWidth, join);
                } else if (joinStyle == 1) {
                    addCurve(curX, curY, prevOffsetX, prevOffsetY, offsetX, offsetY,
                             0, curWidth, false, join, 100000000L);
                }
            } else {
                addCurve(curX, curY, prevOffsetX, prevOffsetY, offsetX, offsetY,
                         0, curWidth, false, join, 1000000000L);
            }
            addVertex(curX, curY, curWidth, !join);
        }
        addVertex(curX + offsetX, curY + offsetY, curWidth, false);
        addVertex(ax + offsetX, ay + offsetY, width, false);
        addVertex(curX - offsetX, curY - offsetY, curWidth, true);
        addVertex(ax - offsetX, ay - offsetY, width, true);
        prevOffsetX = offsetX;
        prevOffsetY = offsetY;
        prevX = curX;
        prevY = curY;
        curX = ax;
        curY = ay;
        curWidth = width;
        state = 1;
    }

    /**
     * Compares the two cross-product terms in long to tell the turn direction at b; a straight
     * continuation gives false.
     */
    private boolean isLeftTurn(int ax, int ay, int bx, int by, int cx, int cy) {
        return (long)(bx - ax) * (cy - by) < (long)(by - ay) * (cx - bx);
    }

    // deferred vertices belong to the opposite side and are emitted in reverse order later
    private void addVertex(int x, int y, int w, boolean deferred) {
        if (deferred) {
            ensureCapacity(vertexCount + 3);
            vertexBuf[vertexCount++] = x;
            vertexBuf[vertexCount++] = y;
            vertexBuf[vertexCount++] = w;
        } else {
            emitPoint(x, y, w);
        }
    }

    private void emitMove(int x, int y, int w) {
        sink.moveTo(x, y, w);
    }

    // draws the end cap, the buffered opposite side, then the start cap
    private void finishSubpath() {
        if (capMode == 1) {
            addCurve(curX, curY, prevOffsetX, prevOffsetY, -prevOffsetX, -prevOffsetY,
                     1, curWidth, false, false, 100000000L);
        } else if (capMode == 2) {
            long dx = prevX - curX;
            long dy = prevY - curY;
            long len = transformedLength(dx, dy);
            if (0L < len) {
                // scale is halfWidth divided by len with 16 fraction bits, so dx*scale>>16 is the
                // segment direction resized to halfWidth; subtracting it from the end moves away
                // from prev.
                long scale = halfWidth * 65536L / len;
                int capX = curX - (int)(dx * scale >> 16);
                int capY = curY - (int)(dy * scale >> 16);
                emitPoint(prevOffsetX + capX, prevOffsetY + capY, curWidth);
                emitPoint(capX - prevOffsetX, capY - prevOffsetY, curWidth);
            }
        }
        for (int i = vertexCount - 3; i >= 0; i -= 3) {
            emitPoint(vertexBuf[i], vertexBuf[i + 1], vertexBuf[i + 2]);
        }
        vertexCount = 0;
        if (capMode == 1) {
            addCurve(startX, startY, -firstOffsetX, -firstOffsetY, firstOffsetX, firstOffsetY,
                     1, startWidth, false, false, 100000000L);
        } else if (capMode == 2) {
            long dx = firstX - startX;
            long dy = firstY - startY;
            long len = transformedLength(dx, dy);
            if (0L < len) {
                long scale = halfWidth * 65536L / len;
                int capX = startX - (int)(dx * scale >> 16);
                int capY = startY - (int)(dy * scale >> 16);
                emitPoint(capX - firstOffsetX, capY - firstOffsetY, startWidth);
                emitPoint(capX + firstOffsetX, capY + firstOffsetY, startWidth);
            }
        }
        emitClose();
        joinNext = false;
    }

    private void emitPoint(int x, int y, int w) {
        sink.lineTo(x, y, w);
    }

    private void emitClose() {
        sink.close();
    }

    /**
     * Measures (dx, dy) after the matrix is applied, divided by the determinant scaled to 16 bits.
     * With the identity, m00 = m11 = 65536, det is 65536, and the call is FixedMath.lengthOf(dy,
     * -dx).
     */
    long transformedLength(long dx, long dy) {
        long det = (long) m00 * m11 - (long) m01 * m10 >> 16;
        return (int) FixedMath.lengthOf((m00 * dy - m10 * dx) / det, (dy * m01 - dx * m11) / det);
    }

    /**
     * Makes the next lineTo or close join its segment to the previous one with joinStyle; lineTo,
     * close, moveTo and end clear the request.
     */
    public void requestJoin() {
        joinNext = true;
    }

    /**
     * A held segment back to the start is drawn as an open segment here, since the path was not
     * closed; then a subpath with drawn segments gets its caps before the new start point is set.
     */
    public void moveTo(int x, int y, int width) {
        if (hasPending) {
            addPoint(startX, startY, startWidth, pendingJoin);
            hasPending = false;
        }
        if (state == 1) {
            finishSubpath();
        }
        curX = x;
        startX = x;
        curY = y;
        startY = y;
        curWidth = width;
        startWidth = width;
        vertexCount = 0;
        started = false;
        joinNext = false;
        state = 0;
    }

    /**
     * Example: width 4.0 is 262144, so halfWidth is 131072. With identity scale, scaledWidth is
     * also 131072, and segmentCount is 262144*3.14159/65536, truncated to 12. The arrays are
     * reallocated only when more samples are needed than before. Any stroke in progress is
     * dropped: the buffer, started and hasPending are reset.
     */
    public void setStroke(int width, int capMode, int joinStyle, int miterLimit, Matrix transform) {
        this.m00 = FixedMath.toFixed(transform.m00);
        this.m01 = FixedMath.toFixed(transform.m01);
        this.m10 = FixedMath.toFixed(transform.m10);
        this.m11 = FixedMath.toFixed(transform.m11);
        this.halfWidth = width >> 1;
        this.scaledWidth = (long) m00 * halfWidth >> 16;
        this.capMode = capMode;
        this.joinStyle = joinStyle;
        len1Sq = (double) m00 * m00 + (double) m01 * m01;
        len2Sq = (double) m10 * m10 + (double) m11 * m11;
        dotProduct = (double) m00 * m10 + (double) m01 * m11;
        double a = m00 / 65536.0;
        double b = m01 / 65536.0;
        double c = m10 / 65536.0;
        double d = m11 / 65536.0;
        double det = a * d - b * c;
        if (joinStyle == 0) {
            // miterLimitSq is set only for joinStyle 0; other styles keep the earlier value. The
            // limit is in real units and is squared and scaled by 65536 squared to match the
            // squared length tested in addJoin.
            double limit = miterLimit / 65536.0 * (halfWidth / 65536.0) * det;
            miterLimitSq = (long) (limit * limit * 65536.0 * 65536.0);
        }
        // The sample count grows with the width, about one point per unit of circumference for a
        // circle of diameter width.
        segmentCount = (int) (width * 3.14159F / 65536.0F);
        if (xs == null || xs.length < segmentCount) {
            xs = new int[segmentCount];
            ys = new int[segmentCount];
            insideFlags = new boolean[segmentCount];
            outlineBuf = new int[segmentCount * 2];
        }
        // points of the pen circle, transformed
        for (int i = 0; i < segmentCount; i++) {
            double radius = width / 2.0;
            double angle = i * 2 * Math.PI / segmentCount;
            double cos = Math.cos(angle);
            double sin = Math.sin(angle);
            xs[i] = (int) (radius * (a * cos + b * sin));
            ys[i] = (int) (radius * (cos * c + sin * d));
        }
        state = 2;
        vertexCount = 0;
        started = false;
        hasPending = false;
    }

    public void setOutput(LineStroker output) {
        this.sink = output;
    }

    /**
     * Joins the last point back to the start and closes the outline. The closing segment's near
     * edge is emitted, then the join at the start between it and the first segment, on whichever
     * side the turn puts outward. Then the far edges and the reversed buffer are emitted, so the
     * polygon goes round once. A subpath with no drawn segment only gets its caps via
     * finishSubpath.
     */
    public void close() {
        // A pending segment back to the start is dropped, since close draws the closing segment
        // itself; the join asked for before it still applies at the current point.
        if (hasPending) {
            hasPending = false;
            joinNext = pendingJoin;
        }
        if (!started) {
            finishSubpath();
            return;
        }
        computeOffset(curX, curY, startX, startY, tmpPoint);
        int offsetX = tmpPoint[0];
        int offsetY = tmpPoint[1];
        boolean join = isLeftTurn(prevX, prevY, curX, curY, startX, startY);
        if (joinNext) {
            if (joinStyle == 0) {
                addJoin(prevX, prevY, curX, curY, startX, startY,
                        prevOffsetX, prevOffsetY, offsetX, offsetY, curWidth, join);
            } else if (joinStyle == 1) {
                addCurve(curX, curY, prevOffsetX, prevOffsetY, offsetX, offsetY,
                         0, curWidth, false, join, 100000000L);
            }
        } else {
            addCurve(curX, curY, prevOffsetX, prevOffsetY, offsetX, offsetY,
                     0, curWidth, false, join, 1000000000L);
        }
        emitPoint(curX + offsetX, curY + offsetY, curWidth);
        emitPoint(startX + offsetX, startY + offsetY, startWidth);
        // startJoin picks the side at the start corner: when it is false the join goes between the
        // near edges, otherwise between the negated, far edges.
        boolean startJoin = isLeftTurn(curX, curY, startX, startY, firstX, firstY);
        if (!startJoin) {
            if (joinStyle == 0) {
                addJoin(curX, curY, startX, startY, firstX, firstY,
                        offsetX, offsetY, firstOffsetX, firstOffsetY, curWidth, false);
            } else if (joinStyle == 1) {
                addCurve(startX, startY, offsetX, offsetY, firstOffsetX, firstOffsetY,
                         0, startWidth, false, false, 100000000L);
            }
        }
        emitPoint(startX + firstOffsetX, startY + firstOffsetY, startWidth);
        emitPoint(startX - firstOffsetX, startY - firstOffsetY, startWidth);
        if (startJoin) {
            if (joinStyle == 0) {
                addJoin(curX, curY, startX, startY, firstX, firstY,
                        -offsetX, -offsetY, -firstOffsetX, -firstOffsetY, curWidth, false);
            } else if (joinStyle == 1) {
                addCurve(startX, startY, -offsetX, -offsetY, -firstOffsetX, -firstOffsetY,
                         0, startWidth, true, false, 100000000L);
            }
        }
        emitPoint(startX - offsetX, startY - offsetY, startWidth);
        emitPoint(curX - offsetX, curY - offsetY, curWidth);
        for (int i = vertexCount - 3; i >= 0; i -= 3) {
            emitPoint(vertexBuf[i], vertexBuf[i + 1], vertexBuf[i + 2]);
        }
        curX = startX;
        curY = startY;
        vertexCount = 0;
        started = false;
        joinNext = false;
        state = 2;
        emitClose();
    }

    /**
     * A segment to the current point is dropped as zero length. A segment back to the start is
     * held until moveTo, close or end shows whether the path closes. If another point follows
     * while the segment is held, the held segment is drawn first and then the new one, each with
     * its own join request. A repeat of the start point while held is ignored.
     */
    public void lineTo(int x, int y, int width) {
        if (hasPending) {
            if (x == startX && y == startY) {
                return;
            }
            addPoint(startX, startY, startWidth, pendingJoin);
            hasPending = false;
            addPoint(x, y, width, joinNext);
        } else {
            if (x == curX && y == curY) {
                return;
            }
            // a segment back to the start is held until it is known whether the path gets closed
            if (x == startX && y == startY) {
                hasPending = true;
                pendingJoin = joinNext;
            } else {
                addPoint(x, y, width, joinNext);
            }
        }
        joinNext = false;
    }

    /**
     * Draws any held segment, caps the last subpath if it has drawn segments, and then forwards
     * end to the sink.
     */
    public void end() {
        if (hasPending) {
            addPoint(startX, startY, startWidth, pendingJoin);
            hasPending = false;
        }
        if (state == 1) {
            finishSubpath();
        }
        sink.end();
        joinNext = false;
        state = 0;
    }
}

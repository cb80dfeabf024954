/*
 * Mutable segment that can report its length, give the point at a distance along it, and clip
 * itself to a rectangle; clip returns a new segment and leaves this one unchanged.
 */
package com.ixneren.common.geometry;

/**
 * The segment from (x1, y1) to (x2, y2).
 */
public class LineSegment {
	public float x1;
	public float y1;
	public float x2;
	public float y2;

	public LineSegment() {
	}

	public LineSegment(Point a, Point b) {
		set(a.x, a.y, b.x, b.y);
	}

	public void set(float x1, float y1, float x2, float y2) {
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
	}

	public float getLength() {
		return (float) Math.hypot(x2 - x1, y2 - y1);
	}

	/**
	 * The point at the given distance from the start towards the end. Distances past the end (or
	 * below 0) give points on the line beyond the segment.
	 */
	public void getPointAt(float distance, Point out) {
		float length = getLength();
		// t is the distance as a fraction of the length: for (0,0)-(3,4), length 5, a distance of
		// 10 gives t = 2 and the point (6,8). A zero-length segment always gives its start.
		float t = length == 0 ? 0 : distance / length;
		out.set(x1 + (x2 - x1) * t, y1 + (y2 - y1) * t);
	}

	/**
	 * The part of the segment inside the rectangle (Liang-Barsky), or null when none is.
	 */
	public LineSegment clip(int left, int top, int right, int bottom) {
		float dx = x2 - x1;
		float dy = y2 - y1;
		float[] p = {-dx, dx, -dy, dy};
		// Each edge test reads p·t ≤ q, in the order left, right, top, bottom.
		float[] q = {x1 - left, right - x1, y1 - top, bottom - y1};
		float t0 = 0;
		float t1 = 1;
		for (int i = 0; i < 4; i++) {
			// A p of 0 means the segment runs parallel to that edge, so it is either wholly
			// outside it (q < 0) or sets no bound.
			if (p[i] == 0) {
				if (q[i] < 0) {
					return null;
				}
			} else {
				float t = q[i] / p[i];
				// A negative p marks where the line enters, which raises t0; a positive p marks
				// where it leaves, which lowers t1. For example, (-5,5)-(15,5) clipped to
				// 0,0,10,10 gives t0 0.25 and t1 0.75, which is (0,5)-(10,5).
				if (p[i] < 0) {
					t0 = Math.max(t0, t);
				} else {
					t1 = Math.min(t1, t);
				}
			}
		}
		if (t0 > t1) {
			return null;
		}
		LineSegment clipped = new LineSegment();
		clipped.set(x1 + dx * t0, y1 + dy * t0, x1 + dx * t1, y1 + dy * t1);
		return clipped;
	}
}

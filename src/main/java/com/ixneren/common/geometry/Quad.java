/*
 * Keeps a rotatable rectangle as four corner points and reshapes it in place by translating,
 * scaling, rotating or dragging one corner. The corner objects are created once and are only ever
 * mutated, never replaced. A Point returned by a getter therefore keeps tracking the quad, and
 * writing to it moves that corner. Width, height, centre and rotation are worked out from the
 * corners on every call.
 */
package com.ixneren.common.geometry;

/**
 * A rectangle that may be rotated, held as its four corners in order: top left, top right,
 * bottom right, bottom left (indices 0 to 3).
 */
public class Quad {
	private final Point[] corners = {new Point(), new Point(), new Point(), new Point()};

	public Point getTopLeft() {
		return corners[0];
	}

	public Point getTopRight() {
		return corners[1];
	}

	public Point getBottomRight() {
		return corners[2];
	}

	public Point getBottomLeft() {
		return corners[3];
	}

	public Point getCorner(int index) {
		return corners[index];
	}

	/**
	 * Midpoint of the diagonal from corner 0 to corner 2, which is the centre of a rectangle at
	 * any rotation.
	 */
	public Point getCenter() {
		return new Point((corners[0].x + corners[2].x) / 2, (corners[0].y + corners[2].y) / 2);
	}

	public float getWidth() {
		return distance(corners[0], corners[1]);
	}

	public float getHeight() {
		return distance(corners[0], corners[3]);
	}

	/**
	 * The angle of the top edge in degrees, in (-180, 180].
	 */
	public float getRotation() {
		// Uses atan2 of the top edge: a top left of (0,0) and a top right of (10,10) give 45.
		return (float) Math.toDegrees(Math.atan2(corners[1].y - corners[0].y, corners[1].x - corners[0].x));
	}

	public void getBounds(Bounds out) {
		// Seeded from corner 0, so min and max start from a real corner rather than from 0.
		out.left = out.right = corners[0].x;
		out.top = out.bottom = corners[0].y;
		for (Point c : corners) {
			out.left = Math.min(out.left, c.x);
			out.right = Math.max(out.right, c.x);
			out.top = Math.min(out.top, c.y);
			out.bottom = Math.max(out.bottom, c.y);
		}
	}

	public void setRect(int left, int top, int right, int bottom) {
		corners[0].set(left, top);
		corners[1].set(right, top);
		corners[2].set(right, bottom);
		corners[3].set(left, bottom);
	}

	/**
	 * Copies the coordinates, so the two quads still own separate Points.
	 */
	public void set(Quad other) {
		for (int i = 0; i < 4; i++) {
			corners[i].set(other.corners[i].x, other.corners[i].y);
		}
	}

	public void translate(float dx, float dy) {
		for (Point c : corners) {
			c.set(c.x + dx, c.y + dy);
		}
	}

	/**
	 * Scales about the centre.
	 */
	public void scale(float factor) {
		// The centre is taken once, before any corner moves; recomputing it inside the loop would
		// scale about a shifting point. A factor of 2 turns (0,0)-(10,10) into (-5,-5)-(15,15).
		Point center = getCenter();
		for (Point c : corners) {
			c.set(center.x + (c.x - center.x) * factor, center.y + (c.y - center.y) * factor);
		}
	}

	/**
	 * Rotates about the centre, clockwise on screen for positive degrees.
	 */
	public void rotate(float degrees) {
		Point center = getCenter();
		// A rotation of 90 sends a corner offset (1,0) from the centre to (0,1). The centre is
		// fixed before the loop so it stays put while the corners move.
		double a = Math.toRadians(degrees);
		float cos = (float) Math.cos(a);
		float sin = (float) Math.sin(a);
		for (Point c : corners) {
			float x = c.x - center.x;
			float y = c.y - center.y;
			c.set(center.x + x * cos - y * sin, center.y + x * sin + y * cos);
		}
	}

	/**
	 * Moves one corner by (dx, dy) along the quad's own axes; the opposite corner stays and the two
	 * corners beside it follow, so the quad stays a rectangle.
	 */
	public void moveCorner(int index, float dx, float dy) {
		Point a = corners[index];
		Point along = corners[(index + 3) % 4];
		Point across = corners[(index + 1) % 4];
		// u runs along the edge towards the previous corner and v along the edge towards the next;
		// the drag is split into its parts along u and along v.
		float ux = a.x - along.x, uy = a.y - along.y;
		float vx = a.x - across.x, vy = a.y - across.y;
		float ul = (float) Math.hypot(ux, uy);
		float vl = (float) Math.hypot(vx, vy);
		float du = ul == 0 ? 0 : (dx * ux + dy * uy) / ul;
		float dv = vl == 0 ? 0 : (dx * vx + dy * vy) / vl;
		// A zero-length edge drops that part of the drag instead of dividing by zero. Example:
		// dragging corner 2 of (0,0)-(10,10) by (3,4) gives a u part of (0,4) and a v part of
		// (3,0). Corner 2 lands at (13,14), corner 3 at (0,14) and corner 1 at (13,0).
		float mx = ul == 0 ? 0 : ux / ul * du;
		float my = ul == 0 ? 0 : uy / ul * du;
		float nx = vl == 0 ? 0 : vx / vl * dv;
		float ny = vl == 0 ? 0 : vy / vl * dv;
		a.set(a.x + mx + nx, a.y + my + ny);
		across.set(across.x + mx, across.y + my);
		along.set(along.x + nx, along.y + ny);
	}

	private static float distance(Point a, Point b) {
		return (float) Math.hypot(b.x - a.x, b.y - a.y);
	}
}

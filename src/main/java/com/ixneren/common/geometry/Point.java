/*
 * Mutable pair of public float coordinates; the copy constructor takes the values, so later
 * changes to either point don't reach the other.
 */
package com.ixneren.common.geometry;

/**
 * A mutable point with float coordinates.
 */
public class Point {
	public float x;
	public float y;

	public Point() {
	}

	public Point(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public Point(Point other) {
		this(other.x, other.y);
	}

	public void set(float x, float y) {
		this.x = x;
		this.y = y;
	}
}

package com.ixneren.photosuite.editor.tools;

import android.graphics.Path;

import com.ixneren.common.geometry.LineSegment;
import com.ixneren.common.geometry.Point;
import com.ixneren.common.geometry.Quad;

/**
 * A class that can 1. Build a path of a polygon 2. Clip parts of a polygon that fall outside of a screen rect
 */
public class PolygonPathBuilder {

	private Point pointA;
	private Point pointB;
	private Point pointC;
	private Point pointD;

	/**
	 * The corners are stored in order around the quad, so consecutive points form its edges.
	 */
	public PolygonPathBuilder(Quad polygon) {
		pointA = new Point(polygon.getTopLeft());
		pointB = new Point(polygon.getTopRight());
		pointC = new Point(polygon.getBottomRight());
		pointD = new Point(polygon.getBottomLeft());
	}

	/**
	 * Creates a path with parts of the polygons that are outside the given rect removed
	 */
	public Path toPath(int width, int height) {
		// These are the four edges in order, with the last one closing back to the top-left
		// corner.
		LineSegment[] lineSegments = new LineSegment[] { new LineSegment(pointA, pointB), new LineSegment(pointB, pointC), new LineSegment(pointC, pointD),
				new LineSegment(pointD, pointA) };

		// Stays null when no edge crosses the rect, so callers get null rather than an empty path.
		Path path = null;

		for (int i = 0; i < 4; i++) {
			LineSegment clipLineSegment = lineSegments[i].clip(0, 0, width, height);
			if (clipLineSegment != null) {
				if (path == null) {
					path = new Path();
				}
				// Each clipped edge starts its own subpath, because clipping can leave gaps
				// between edges.
				path.moveTo(clipLineSegment.x1, clipLineSegment.y1);
				path.lineTo(clipLineSegment.x2, clipLineSegment.y2);
			}
		}

		return path;
	}

}

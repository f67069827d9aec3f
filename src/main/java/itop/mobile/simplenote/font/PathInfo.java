/*
 * Records handwritten strokes as serializable integer points and tracks the bounding box of every
 * point added. Touch input calls lineStart, lineMove and lineEnd in that order. Each addPoint
 * appends to the stroke in currentPath and widens minMaxPoint. transfer later turns each stored
 * stroke back into a smoothed Path with a round-capped stroke Paint, so a saved record can be
 * drawn again.
 */
package itop.mobile.simplenote.font;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable strokes of one character: each SerPath holds the touch points of one stroke and its
 * color, and MinMaxPoint the box around all points.
 */
public class PathInfo implements Serializable {
	private static final long serialVersionUID = 3417962365810234891L;

	private List<SerPath> pathList = new ArrayList<SerPath>();
	private MinMaxPoint minMaxPoint = new MinMaxPoint();
	/**
	 * The stroke now receiving points; it is null between strokes, so the next point opens a new
	 * stroke.
	 */
	private SerPath currentPath;

	public PathInfo() {
	}

	public List<SerPath> getPathInfoPointList() {
		return pathList;
	}

	/**
	 * Keeps a copy of the list, so undo snapshots do not share it with the character still drawn.
	 */
	public void setPathInfoPointList(List<SerPath> list) {
		pathList = new ArrayList<SerPath>(list);
		currentPath = null;
	}

	public MinMaxPoint getMinMaxPoint() {
		return minMaxPoint;
	}

	public void setMinMaxPoint(MinMaxPoint point) {
		// Starting from the empty box and widening it by the argument copies its four bounds
		// instead of sharing the caller's object.
		minMaxPoint = new MinMaxPoint();
		compareMMP(point);
	}

	/**
	 * Widens this box to take in the other one.
	 */
	public void compareMMP(MinMaxPoint other) {
		minMaxPoint.minX = Math.min(minMaxPoint.minX, other.minX);
		minMaxPoint.minY = Math.min(minMaxPoint.minY, other.minY);
		minMaxPoint.maxX = Math.max(minMaxPoint.maxX, other.maxX);
		minMaxPoint.maxY = Math.max(minMaxPoint.maxY, other.maxY);
	}

	public void lineStart(int x, int y) {
		currentPath = new SerPath();
		pathList.add(currentPath);
		addPoint(x, y);
	}

	public void lineMove(int x, int y) {
		addPoint(x, y);
	}

	/**
	 * Ends the stroke at (x, y) drawn in the given color.
	 */
	public void lineEnd(int x, int y, int color) {
		addPoint(x, y);
		// The color is stored only when the stroke ends, so an unfinished stroke keeps the default
		// black.
		currentPath.color = color;
		currentPath = null;
	}

	/**
	 * A point that arrives with no open stroke, as from lineMove or lineEnd without lineStart,
	 * opens one through lineStart, which re-enters here with currentPath set.
	 */
	private void addPoint(int x, int y) {
		if (currentPath == null) {
			lineStart(x, y);
			return;
		}
		currentPath.pointList.add(new SerPoint(x, y));
		minMaxPoint.minX = Math.min(minMaxPoint.minX, x);
		minMaxPoint.minY = Math.min(minMaxPoint.minY, y);
		minMaxPoint.maxX = Math.max(minMaxPoint.maxX, x);
		minMaxPoint.maxY = Math.max(minMaxPoint.maxY, y);
	}

	/**
	 * Rebuilds every stroke as SketchView draws it while touched (quadratic curves through the
	 * midpoints), with a paint like SketchView's stroke paint in the stroke's color.
	 */
	public List transfer() {
		List result = new ArrayList();
		for (SerPath serPath : pathList) {
			List<SerPoint> points = serPath.getPointList();
			// Strokes without points add no entry, so the result can be shorter than the stroke
			// list.
			if (points.isEmpty()) {
				continue;
			}
			Path path = new Path();
			SerPoint last = points.get(0);
			path.moveTo(last.x, last.y);
			// Each point is the control point, and the midpoint to the next point is the end
			// point. The int division truncates, so points (0,0) then (5,3) give quadTo(0,0,2,1).
			for (int i = 1; i < points.size(); i++) {
				SerPoint p = points.get(i);
				path.quadTo(last.x, last.y, (last.x + p.x) / 2, (last.y + p.y) / 2);
				last = p;
			}
			// Joins the last midpoint to the final touch point; a one-point stroke yields a moveTo
			// and a lineTo to the same spot.
			path.lineTo(last.x, last.y);

			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setDither(true);
			paint.setColor(serPath.color);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeJoin(Paint.Join.ROUND);
			paint.setStrokeCap(Paint.Cap.ROUND);
			paint.setStrokeWidth(10);
			result.add(new PathAndPaint(path, paint));
		}
		return result;
	}

	public static class SerPath implements Serializable {
		private static final long serialVersionUID = -2811647370934562211L;
		private List<SerPoint> pointList = new ArrayList<SerPoint>();
		private int color = Color.BLACK;

		public List<SerPoint> getPointList() {
			return pointList;
		}
	}

	public class SerPoint implements Serializable {
		private static final long serialVersionUID = 5170346853417739164L;
		private int x;
		private int y;

		public SerPoint(int x, int y) {
			this.x = x;
			this.y = y;
		}

		public int getX() {
			return x;
		}

		public int getY() {
			return y;
		}
	}

	public static class MinMaxPoint implements Serializable {
		private static final long serialVersionUID = -5985046235117094128L;
		/**
		 * These sentinels make an empty box with min above max, so the first point added sets all
		 * four bounds.
		 */
		public int minX = Integer.MAX_VALUE;
		public int minY = Integer.MAX_VALUE;
		public int maxX = Integer.MIN_VALUE;
		public int maxY = Integer.MIN_VALUE;
	}
}

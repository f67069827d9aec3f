/*
 * Pairs an Android Path with the Paint used to draw it; PathInfo.transfer builds one per stored
 * stroke, and the holder only hands both back.
 */
package itop.mobile.simplenote.font;

import android.graphics.Paint;
import android.graphics.Path;

/**
 * One stroke rebuilt for drawing: its path and the paint to draw it with.
 */
public class PathAndPaint {
	private Path path;
	private Paint paint;

	public PathAndPaint(Path path, Paint paint) {
		this.path = path;
		this.paint = paint;
	}

	public Path getPath() {
		return path;
	}

	public Paint getPaint() {
		return paint;
	}
}

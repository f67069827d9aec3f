/*
 * Packs a point into one int, x shifted left 12 bits and OR'd with y, and unpacks it with 12-bit
 * masks; Point and PathInfo.SerPoint share this layout.
 */
package itop.mobile.simplenote.font;

import android.graphics.Point;

public class DataEncryptUtils {
    public static int encryptPoint(Point point) {
        if (point == null) {
            return 0;
        }
        return (point.x << 12) | point.y;
    }
	
	public static int encryptPoint(int x, int y) {
        return (x << 12) | y;
    }
	
	public static int encryptSerPoint(PathInfo.SerPoint point) {
        if (point == null) {
            return 0;
        }
        return (point.getX() << 12) | point.getY();
    }
	
	public static Point decryptPoint(int data) {
        // Example: (5,7) packs to 20487, which unpacks back to (5,7).
        int x = (data>>12) & 0xFFF;
        int y = data & 0xFFF;
        return new Point(x, y);
    }
	
	public static PathInfo.SerPoint decryptSerPoint(int data) {
        int x = (data>>12) & 0xFFF;
        int y = data & 0xFFF;
        return new PathInfo().new SerPoint(x, y);
    }
}

/*
 * Holds an immutable pair of ints, width and height, set once by the package-private constructor.
 */
package itop.mobile.simplenote.util;

/**
 * 整型二元联合
 */
final class IntPair
{
	IntPair(int width, int height)
	{
		super();
		this.width = width;
		this.height = height;
	}

	public final int getWidth()
	{
		return width;
	}

	public final int getHeight()
	{
		return height;
	}

	private int width;
	private int height;
}

package itop.mobile.simplenote.util;

/**
 * 整型二元联合
 */
final class IntPair
{
	/**
	 * Fields are set only here and have no setters, so a pair never changes after construction.
	 */
	IntPair(int rowId, int count)
	{
		super();
		this.rowId = rowId;
		this.count = count;
	}

	public final int getRowId()
	{
		return rowId;
	}

	public final int getCount()
	{
		return count;
	}

	private int rowId;
	private int count;
}

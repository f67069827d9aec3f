/*
 * Turns the current moment or an epoch-millisecond value into text through a new SimpleDateFormat
 * on every call, so no formatter instance is ever shared between threads or calls; the two fixed
 * patterns put the largest field first.
 */
package itop.mobile.simplenote.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具类：日期为"yyyy-MM-dd"，时间为"yyyy-MM-dd HH:mm:ss"（按文本排序即按时间排序）
 */
public final class DateUtil
{
	public static String getCurrentDate()
	{
		return format("yyyy-MM-dd");
	}

	public static String getCurrentTime()
	{
		return format("yyyy-MM-dd HH:mm:ss");
	}

	public static String format(String pattern)
	{
		return format(new Date(), pattern);
	}

	public static String format(Date date, String pattern)
	{
		return new SimpleDateFormat(pattern).format(date);
	}

	public static String format(long time, String pattern)
	{
		return format(new Date(time), pattern);
	}

	public static String formatTime(long time)
	{
		return format(time, "yyyy-MM-dd HH:mm:ss");
	}

	public static Date toDate(long time)
	{
		return new Date(time);
	}
}

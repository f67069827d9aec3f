/*
 * Sorts a list with a keyword-driven comparator and finds a phone number among QuickSendSms
 * entries by binary search. sortList reorders the list in place and returns the same reference,
 * leaving it as is when it is null, has one element or the keyword is empty. binarySearchPhone
 * copies the list into an array and compares keys by smsPhone.
 */
package itop.mobile.simplenote.util;

import android.text.TextUtils;

import itop.mobile.simplenote.database.QuickSendSms;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 快捷短信列表排序工具
 * 
 */
public final class ListSorter
{
	private static Comparator comparator = new StringComparator();

	/**
	 * 排序List
	 */
	public static List sortList(List list, String keyword)
	{
		if(null != list && list.size() > 1)
		{
			if(!TextUtils.isEmpty(keyword)){
				Collections.sort(list, new QuickSendComparator(keyword));
			}
		}
		return list;
	}

	/**
	 * 二分法查找List
	 */
	public static int binarySearchPhone(List list, String key)
	{
		if(list == null || list.isEmpty())
		{
			return -1;
		}

		if(TextUtils.isEmpty(key))
		{
			return -1;
		}

		QuickSendSms datas[] = new QuickSendSms[list.size()];
		list.toArray(datas);

		if(datas.length == 0)
		{
			return -1;
		}

		int low = 0;
		int high = datas.length - 1;

		while (low <= high)
		{
			// The search requires the list ordered ascending by smsPhone under String.compareTo.
			// For example, with five entries the first probe is (0 + 4) / 2 = 2, and a larger key
			// moves low to 3.
			int mid = (low + high) / 2;
			String midVal = datas[mid].smsPhone;

			if(key.compareTo(midVal) == 0)
			{
				return mid;
			}
			else if(key.compareTo(midVal) > 0)
			{
				low = mid + 1;
			}
			else
			{
				high = mid - 1;
			}
		}

		return -1;
	}
}

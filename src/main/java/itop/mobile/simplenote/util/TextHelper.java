/*
 * Text helpers for phone prefixes, display width, special-character filtering, email checks and
 * simple HTML conversion. Width counts each ideograph in U+4E00 to U+9FA5 as 2 and any other char
 * as 1, using isChineseChar as the shared test, and newlines become spaces before measuring.
 */
package itop.mobile.simplenote.util;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TextHelper
{
	public static String stripPrefix(String text)
	{
		if(TextUtils.isEmpty(text))
		{
			return null;
		}
		else
		{
			String s = text;

			// Strings shorter than five chars are returned untouched, even when they contain
			// "+86".
			if(s.length() < 5)
			{
				return s;
			}

			// -- 去除中国电信，中国联通，中国移动 开头：
			String[] prefixArray =
			{ "17951", "12593", "17910", "17911", "11808", "12953" };

			if(s.contains("+86"))
			{
				// Removes every "+86" in the string, not only a leading one.
				s = s.replace("+86", "");
			}
			// Each prefix is checked once, in list order, against the current first five chars.
			// For example, "1795112593138..." loses 17951 and then 12593, but stacked prefixes in
			// reverse list order keep the second one.
			for(int i = 0; i < prefixArray.length && s.length() >= 5; i++)
			{
				String substr = s.substring(0, 5);
				if(prefixArray[i].equals(substr))
				{
					s = s.replaceFirst(prefixArray[i], "");
				}
			}

			return s;
		}
	}

	/**
	 * 按照显示宽度，截取字符串
	 * 
	 * @return text截取要求截取长度数后的字符串
	 */
	public static String truncateByWidth(String text, int width)
	{
		if(TextUtils.isEmpty(text))
		{
			return null;
		}

		if(width <= 0)
		{
			return text;
		}

		String line = text;

		// -- 去除换行
		line = line.replaceAll("\n", " ");

		int count = 0; // -- 计数，如果是英文，就是1；如果是中文就是2

		// For example, "ab中c" with width 4 counts 1, 2, 4 and returns "ab中"; with width 3 the
		// count jumps from 2 to 4 at the ideograph, so it returns "ab" rather than splitting it.
		for(int i = 0; i < line.length(); i++)
		{
			// -- 判断是否是中文，如果中文，则为2，否则为1
			String tmp = String.valueOf(line.charAt(i));

			if(isChineseChar(tmp))
			{
				count += 2;
			}
			else
			{
				count += 1;
			}

			if(i == line.length() - 1 && count < width)
			{
				return line;
			}

			// -- 同要求长度想等
			if(count == width)
			{
				return line.substring(0, i + 1);
			}

			if(count > width)
			{
				return line.substring(0, i);
			}
		}

		return null;
	}

	/**
	 * 验证是否包含中文字符
	 * 
	 * @param text
	 * @return 包含true，否则false
	 */
	public static boolean containsChineseChar(String text)
	{
		boolean result = false;

		for(int i = 0; i < text.length(); i++)
		{
			String tmp = text.substring(i, i + 1);

			result = isChineseChar(tmp);

			if(result)
			{
				break;
			}
		}

		return result;
	}

	/**
	 * 字数统计，中文计2，其他计1
	 * 
	 * @param text content
	 * @return displayed text width
	 */
	public static int displayWidth(String text)
	{
		if(TextUtils.isEmpty(text))
		{
			return 0;
		}

		String temp = text.replaceAll("\n", " ");

		int width = 0;

		for(int i = 0; i < temp.length(); i++)
		{
			String ch = String.valueOf(temp.charAt(i));

			if(isChineseChar(ch))
			{
				width += 2;
			}
			else
			{
				width += 1;
			}
		}

		return width;
	}

	/**
	 * Whether including special characters or symbols
	 */
	public static boolean containsSpecialChar(String content)
	{
		// One matching char from the class is enough to return true; the class mixes ASCII symbols
		// such as @ and / with full-width ones such as ￥ and 《.
		String regEx = "[`~@#$%^&*()+=|{}''\\[\\]<>/~@#￥%……&*（）——+|{}【】‘”“’《》]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(content);
		return m.find();
	}

	public static String removeSpecialChars(String text)
	{
		String regEx = "[`~@#$%^&*()+=|{}''\\[\\]<>/~@#￥%……&*（）——+|{}【】‘”“’《》]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(text);
		// For example, "a@b (c)" loses @, ( and ) and becomes "ab c".
		String result = m.replaceAll("").trim();
		return result;
	}

	public static String cutAtSeparator(String s)
	{
		String[] separators =
		{ "(", "[", "（", "【", "{", "<", "《", "/", "|", "\"" };

		// Each separator cuts at its first occurrence in the already shortened string, so the
		// result ends before the earliest separator present; for example, "Tom (Li) [x]" becomes
		// "Tom ".
		for(int i = 0; i < separators.length; i++)
		{
			String cs = separators[i];

			if(s.contains(cs))
			{
				s = s.substring(0, s.indexOf(cs));
			}
		}

		return s;
	}

	/**
	 * 判断字符串是否是合法的邮件地址
	 * 
	 * @param text 要判断的字符串
	 */
	public static boolean isEmail(String text)
	{
		if(TextUtils.isEmpty(text))
		{
			return false;
		}

		Pattern pattern = Pattern.compile("^[_a-zA-Z0-9]+(\\.[_a-zA-Z0-9]+)*@[a-zA-Z0-9_-]+(\\.[a-z0-9A-Z-_]+)+$");

		return pattern.matcher(text).matches();
	}

	/**
	 * 判断字符串是否是合法的一个或多个邮件地址，多个以分号划分，允许空格isEmail
	 */
	public static boolean areEmails(String mails)
	{
		String[] emails = mails.split(";");

		for(int i = 0; i < emails.length; i++)
		{
			String eamil = emails[i].replaceAll(" ", "");
			if(!TextUtils.isEmpty(eamil) && !isEmail(eamil))
			{
				return false;
			}
		}

		return true;
	}

	/**
	 * 检验最后一个标点符号
	 */
	public static String lastPunctuation(String text)
	{
		if(TextUtils.isEmpty(text))
		{
			return null;
		}

		int i = 0;
		int length = text.length();

		// Scans backward for the last char matching punctuationChars; for example, "Hi, you" gives
		// ",", and text with no such mark gives null.
		for(i = length; i > 0; i--)
		{
			String ch = text.substring(i - 1, i);

			if(TextUtils.isEmpty(ch))
			{
				continue;
			}

			if(TextUtils.isEmpty(punctuationChars))
			{
				continue;
			}

			Pattern p = Pattern.compile(punctuationChars);

			if(p.matcher(ch).find())
			{
				return ch;
			}
		}

		return null;
	}

	private static boolean isChineseChar(String ch)
	{
		if(TextUtils.isEmpty(ch))
		{
			return false;
		}

		return ch.matches("[\u4e00-\u9fa5]");
	}

	public static String htmlToText(String text)
	{
		if(TextUtils.isEmpty(text))
		{
			return null;
		}

		String html = text;

		String[] s1 =
		{ "<br/>", "&nbsp;" };

		String[] s2 =
		{ "\n", " " };

		for(int i = 0; i < s1.length; i++)
		{
			if(html.contains(s1[i]))
			{
				// Only "<br/>" and "&nbsp;" are converted; other tags are left in the text.
				html = html.replaceAll(s1[i], s2[i]);
			}
		}

		return html;
	}

	private static final String punctuationChars = "[,.;?!，。；？！、\n]";
}

/*
 * Small string utilities: an MD5 hex digest, plus null-tolerant checks and conversions for empty,
 * equal, trimmed and upper-case strings.
 */
package itop.mobile.simplenote.util;

import java.security.MessageDigest;

public final class StringHelper
{
	/**
	 * 生成MD5编码的字符串
	 */
	public final static String md5(String s)
	{
		// Stays "" if any exception occurs, including a null s.
		String result = "";

		char hexDigits[] =
		{ '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

		try
		{
			byte[] strTemp = s.getBytes();
			MessageDigest mdTemp = MessageDigest.getInstance("MD5");
			mdTemp.update(strTemp);

			byte[] md = mdTemp.digest();

			int j = md.length;
			char str[] = new char[j * 2];
			int k = 0;

			for(int i = 0; i < j; i++)
			{
				byte byte0 = md[i];
				// Each byte becomes two lowercase hex digits, high nibble first; for example 0x3C
				// gives "3c", so a 16-byte digest gives 32 characters.
				str[k++] = hexDigits[byte0 >>> 4 & 0xf];
				str[k++] = hexDigits[byte0 & 0xf];
			}

			result = new String(str);
		}
		catch(Exception e)
		{
		}

		return result;
	}

	// ------------------------------------------------------------------------------------

	public static boolean isEmpty(CharSequence s)
	{
		return s == null || s.length() == 0;
	}

	public static boolean isEqual(CharSequence s1, CharSequence s2) {
		if (s1 == null) {
			return (s2 == null);
		}
		// equals is the receiver's own, so a String and a StringBuilder holding the same text
		// compare as not equal.
		return s1.equals(s2);
	}

	public static String trimNullable(String s) {
		if (s == null) {
			return "";
		}
		return s.trim();
	}

	public static String toUpperNullable(String s) {
		if (s == null) {
			return null;
		}
		return s.toUpperCase();
	}

}

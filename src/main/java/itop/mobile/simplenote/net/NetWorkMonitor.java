/*
 * Reads connectivity, telephony and Wi-Fi state from system services and returns plain values.
 * Every string getter maps a null from the platform to "", and the permission-guarded telephony
 * reads also turn a SecurityException into "", so callers test for empty text rather than null.
 * showNetworkUnavailable is the matching notice to the user.
 */
package itop.mobile.simplenote.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import itop.mobile.simplenote.R;

/**
 * 网络状态与设备标识；取不到的值返回""
 */
public final class NetWorkMonitor
{
	private static NetworkInfo activeNetwork(Context context)
	{
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return manager == null ? null : manager.getActiveNetworkInfo();
	}

	private static TelephonyManager telephony(Context context)
	{
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	private static String nonNull(String s)
	{
		return s == null ? "" : s;
	}

	public static boolean isNetworkAvailable(Context context)
	{
		NetworkInfo info = activeNetwork(context);
		// A network that is present but not yet connected counts as unavailable.
		return info != null && info.isConnected();
	}

	/** IMEI; without READ_PHONE_STATE (or on Android 10+) "" */
	public static String getDeviceId(Context context)
	{
		try
		{
			return nonNull(telephony(context).getDeviceId());
		}
		catch(SecurityException e)
		{
			return "";
		}
	}

	public static String getWifiMacAddress(Context context)
	{
		// The Wi-Fi service is taken from the application context; a missing service or no
		// connection info gives "".
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
		return info == null ? "" : nonNull(info.getMacAddress());
	}

	public static String getPhoneNumber(Context context)
	{
		try
		{
			return nonNull(telephony(context).getLine1Number());
		}
		catch(SecurityException e)
		{
			return "";
		}
	}

	/** "WIFI"、"MOBILE"等 */
	public static String getNetworkType(Context context)
	{
		NetworkInfo info = activeNetwork(context);
		return info == null ? "" : nonNull(info.getTypeName());
	}

	public static String getOperatorName(Context context)
	{
		return nonNull(telephony(context).getNetworkOperatorName());
	}

	/** 无网络提示（Toast，应用Context也可用） */
	public static void showNetworkUnavailable(Context context)
	{
		Toast.makeText(context, R.string.network_unavailable_str, Toast.LENGTH_SHORT).show();
	}
}

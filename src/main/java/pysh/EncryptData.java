/*
 * Builds signed request addresses, reports the connection type and formats durations.
 */
package pysh;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.apache.commons.codec.digest.DigestUtils;

import cn.lanvovel.ps.CONSTANT;

public class EncryptData {

	/**
	 * 给请求地址追加时间戳、appID 和签名 token（appSecret 只参与签名，不发送）
	 */
	public static String auth(String url) {
		String timestamp = String.valueOf(System.currentTimeMillis());
		// Appends with & when the address already has a '?' after its first character; otherwise
		// it starts a query with '?'.
		String prefix = url + (url.indexOf('?') > 0 ? "&" : "?");
		// The token is the SHA-1 hex digest of the address with timestamp, appID and secret
		// appended. The address that is returned drops the secret and adds the token.
		String token = DigestUtils.shaHex(String.format("%stimestamp=%s&appID=%s&appSecret=%s", prefix, timestamp, CONSTANT.appID, CONSTANT.appSecret));
		return String.format("%stimestamp=%s&appID=%s&token=%s", prefix, timestamp, CONSTANT.appID, token);
	}

	/**
	 * 网络类型：-1 无网络，1 wifi，2 手机 wap，3 手机 net
	 */
	public static int GetNetype(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return -1;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return 1;
		}
		if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
			// Any mobile APN other than cmnet (compared case-insensitively) counts as wap,
			// including a missing one.
			return "cmnet".equalsIgnoreCase(info.getExtraInfo()) ? 3 : 2;
		}
		return -1;
	}

	/**
	 * 毫秒时长转 mm:ss
	 */
	public static String shichang(int ms) {
		// Negative input clamps to 0 and minutes are not capped: 3725000 ms is 3725 s, shown as
		// 62:05.
		int s = Math.max(ms, 0) / 1000;
		return String.format("%02d:%02d", s / 60, s % 60);
	}
}

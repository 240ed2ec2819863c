/*
 * Singleton over the private SharedPreferences file chan. getInstance must run first, since it
 * sets the static preferences and editor that every other method uses. Each write puts one typed
 * value and commits it before returning the singleton, so calls can be chained. Each read returns
 * the stored value, or the given default when the key is absent.
 */
package pysh;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * 文件存储管理器
 */
public final class SharePreferenceU {
	private static SharePreferenceU sharePreferenceUtil;
	private static SharedPreferences preferences;
	private static SharedPreferences.Editor editor;
	
	private static final String FILE_NAME = "chan";
	private static final int DEFUALT_MODEL = Context.MODE_PRIVATE;

	private SharePreferenceU() {
	}
	
	/**
	 * 单例初始化
	 */
	public static synchronized SharePreferenceU getInstance(Context context) {
		// Only the first context passed is used; later calls return the existing instance and
		// ignore their context.
		if (sharePreferenceUtil == null) {
				sharePreferenceUtil = new SharePreferenceU();
			if (preferences == null) {
				preferences = context.getSharedPreferences(FILE_NAME,
						DEFUALT_MODEL);				
				if (editor == null) {
					editor = preferences.edit();
				}

			}
		}
		return sharePreferenceUtil;
	}

	public SharePreferenceU clear() {
		// Removes every key in the file, not just those this class wrote.
		editor.clear();
		editor.commit();
		return sharePreferenceUtil;
	}
	/**
	 * 向SharePreference文件写入数据
	 * 
	 * @param key
	 *            key值
	 * @param writeContent
	 *            value值
	 */
	public SharePreferenceU write(String key, String writeContent) {
		// commit writes synchronously on the calling thread, one disk write per call.
		editor.putString(key, writeContent);
		editor.commit();
		return sharePreferenceUtil;
	}

	public SharePreferenceU write(String key, int writeContent) {
		editor.putInt(key, writeContent);
		editor.commit();
		return sharePreferenceUtil;
	}

	public SharePreferenceU write(String key, boolean writeContent) {
		editor.putBoolean(key, writeContent);
		editor.commit();
		return sharePreferenceUtil;
	}

	public SharePreferenceU write(String key, float writeContent) {
		editor.putFloat(key, writeContent);
		editor.commit();
		return sharePreferenceUtil;
	}

	public SharePreferenceU write(String key, long writeContent) {
		editor.putLong(key, writeContent);
		editor.commit();
		return sharePreferenceUtil;
	}

	public SharePreferenceU write(String key, Set<String> writeContent) {
		editor.putStringSet(key, writeContent);
		editor.commit();
		return sharePreferenceUtil;
	}

	/**
	 * 从文件中读取数据，当读取出错或者没有相应的内容时，会将defaultValue值作为返回值
	 */
	public  String read(String key, String defaultValue) {
		return preferences.getString(key, defaultValue);
	}

	/**
	 * SharedPreferences throws ClassCastException if the key holds another type, for example
	 * reading an int-stored id with the long overload.
	 */
	public int read(String key, int defaultValue) {
		return preferences.getInt(key, defaultValue);
	}

	public long read(String key, long defaultValue) {
		return preferences.getLong(key, defaultValue);
	}

	public float read(String key, float defaultValue) {
		return preferences.getFloat(key, defaultValue);
	}

	public Set<String> read(String key, Set<String> defaultValue) {
		return preferences.getStringSet(key, defaultValue);
	}

	public boolean read(String key, boolean defaultValue) {
		return preferences.getBoolean(key, defaultValue);
	}
}

/*
 * Thin static wrappers around one shared Gson instance.
 */
package pysh;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 全局共用一个 Gson
 */
public class GSON {
	private static final Gson gson = new Gson();

	public static String toJson(Object obj) {
		return gson.toJson(obj);
	}

	public static <T> T toObject(String json, Class<T> cls) {
		return gson.fromJson(json, cls);
	}

	/**
	 * Takes a Type, for example from a TypeToken, because a Class cannot name the list's element
	 * type.
	 */
	public static <T> List<T> toList(String json, Type type) {
		return gson.fromJson(json, type);
	}
}

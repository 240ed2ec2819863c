/*
 * Null-safe checks that treat whitespace-only strings as empty.
 */
package pysh;

public class Utils {

	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}

	public static boolean isNotEmpty(String s) {
		return !isEmpty(s);
	}
}

/*
 * Loads the asset p.property into a static Properties once, on the first build call, wrapping an
 * IOException in CException. getProperty reads that map, so before build it returns null or the
 * default.
 */
package pysh;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PropertiesUtil {
	private static final Properties map = new Properties();
	public static synchronized  Properties build(Context cxt){
		if(map.isEmpty()){
			try {
				InputStream in = cxt.getAssets().open("p.property");
				map.load(in);
				in.close();
			} catch (IOException e) {
				throw new CException(e);
			}
		}
		return map;
	}
	public static String getProperty(String key) {
		return map.getProperty(key);
	}
	public static String getProperty(String key, String defaultValue) {
		return map.getProperty(key, defaultValue);
	}
}

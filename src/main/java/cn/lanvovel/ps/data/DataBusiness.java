package cn.lanvovel.ps.data;

import java.io.InputStream;

import pysh.HttpResult;

public class DataBusiness {
	/**
	 * Loads a classpath resource as UTF-8 text and wraps it with code 1; returns null if the
	 * resource is missing or reading fails.
	 */
	public static HttpResult read(String filename){
		HttpResult hr = null;
		try{
			InputStream in = DataBusiness.class.getResource(filename).openStream();
			// Sizes the buffer from available(), so the whole file is read in one call only when
			// the stream reports its full length.
			byte[] b = new byte[in.available()];
			in.read(b);
			String text = new String(b,"utf-8");
			hr = new HttpResult(1,text);
		}catch(Exception e){
			e.printStackTrace();
		}
		return hr;
	}
}

/*
 * Reads a class-relative resource fully as UTF-8 text and wraps it in an HttpResult with code 1.
 */
package cn.lanvovel.ps.data;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import pysh.HttpResult;

public class DataBusiness {
	public static HttpResult read(String filename){
		HttpResult hr = null;
		try{
			InputStream in = DataBusiness.class.getResource(filename).openStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try{
				byte[] b = new byte[1024];
				for(int n; (n = in.read(b)) != -1; ){
					out.write(b, 0, n);
				}
			}finally{
				in.close();
			}
			String text = new String(out.toByteArray(),"utf-8");
			hr = new HttpResult(1,text);
		}catch(Exception e){
			e.printStackTrace();
		}
		return hr;
	}
}

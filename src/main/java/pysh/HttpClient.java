/*
 * Apache DefaultHttpClient whose constructor sets both the connect and socket timeouts to 3000 ms;
 * HttpExecutor builds a new one for each request.
 */
package pysh;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

/**
 * http客户端
 */
public class HttpClient extends DefaultHttpClient {
	/**
	 * 连接超时时间(毫秒)
	 */
	public static final int CONNECTION_TIMEOUT = 3000;

	/**
	 * Socket超时时间(毫秒)
	 */
	public static final int SO_TIMEOUT = 3000;

	public HttpClient() {
		getParams().setParameter(HttpConnectionParams.CONNECTION_TIMEOUT,
				CONNECTION_TIMEOUT);
		getParams().setParameter(HttpConnectionParams.SO_TIMEOUT, SO_TIMEOUT);
	}
}

/*
 * Runs blocking HTTP POST and GET calls through the Apache client and turns each reply into an
 * HttpResult. Both take extra arguments as alternating key and value, reject an odd count with
 * code -1, and skip pairs with an empty key. A 200 reply with a body is parsed with GSON, and an
 * empty body or another status gives code 0 with a tip. A timeout gives code 0 with its own tip,
 * while other exceptions are only logged, so the result keeps its earlier value. get also shows
 * the tip through Application when the final code is 0 or below.
 */
package pysh;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.webkit.URLUtil;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class HttpExecutor {
	Context context;

	public HttpExecutor(Context context){
		super();
		this.context = context;
	}
	/**
	 * 提交数据
	 */
	public HttpResult post(String url, String... params) {

		HttpResult result = new HttpResult();

		// The do-while(false) lets each failed check break straight to the return.
		do {
			if (params.length % 2 != 0) {// 参数只能为偶数，即成对出现
				result.setCode(-1);
				break;
			}

			HttpPost request = new HttpPost(url);
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			// Steps through the pairs: ("a", "1", "", "2") sends only a=1.
			for (int idx = 0; idx < params.length; idx += 2) {
				if (Utils.isNotEmpty(params[idx]))
					paramList.add(new BasicNameValuePair(params[idx],
							params[idx + 1]));
			}

			try {
				UrlEncodedFormEntity entity = new UrlEncodedFormEntity(
						paramList, "UTF-8");
				request.setEntity(entity);

				HttpClient httpClient = new HttpClient();
				HttpResponse response = httpClient.execute(request);
				if (response.getStatusLine().getStatusCode() == 200) {
					String strResult = EntityUtils.toString(response
							.getEntity());
					Log.i(HttpExecutor.class.getSimpleName(), strResult);

					if (Utils.isNotEmpty(strResult)) {
						strResult = strResult.trim();
						result = GSON.toObject(strResult, HttpResult.class);
					} else {
						result = new HttpResult(0, "数据格式错误");
					}
				} else {
					result = new HttpResult(0, "执行网络操作失败");
				}
				httpClient.getConnectionManager().shutdown();
			} catch (ClientProtocolException e) {
				Log.i("HttpOperator.post ",
						"ClientProtocolException,执行网络GET操作错误:" + url, e);
			} catch (ConnectTimeoutException | SocketTimeoutException e){
				Log.i("HttpOperator.post" ,"IOException,执行网络超时:" + url, e);
				result = new HttpResult(0, "网络不给力");
			} catch (IOException e) {
				Log.i("HttpOperator.post", "IOException,执行网络GET操作错误:" + url, e);
			}  catch (Exception e) {
				Log.i("HttpOperator.post", "Exception,网络错误:" + url, e);
			}

		} while (false);

		return result;
	}

	/**
	 * 获取数据
	 */
	public HttpResult get(String url, String... params) {
		Log.e("请求的URL是:", url == null ? "" : url);
		HttpResult result = new HttpResult();
		do {
			// A null or empty url, as when there is no next page, returns code -1 with that tip.
			if (Utils.isEmpty(url)){
				result.setCode(-1);
				result.setText("没有下一页了");
				break;
			}
			if (!URLUtil.isHttpUrl(url)) {// 不是网络URL
				result.setCode(-1);
				break;
			}
			if (params.length % 2 != 0) {// 参数只能为偶数，即成对出现
				result.setCode(-1);
				break;
			}

			if (params.length > 0) {
				// When a query is already present, pairs are appended with & directly: a?x=1 plus
				// (k, "v w") gives a?x=1&k=v%20w; keys are not encoded.
				if (!url.contains("?")) {
					// "1=1" is added so every param can be appended with '&'. For example,
					// a?1=1&k=v. Values are URL-encoded.
					url = url + "?1=1";
				}
				for (int idx = 0; idx < params.length; idx += 2) {
					if (Utils.isNotEmpty(params[idx]))
						url = url + (("&" + params[idx]) + "=" + Uri.encode(params[idx + 1]));
				}
			}

			try {
				HttpGet httpRequest = new HttpGet(url);
				// 取得HttpClient对象
				HttpClient httpClient = new HttpClient();
				// 请求HttpClient，取得HttpResponse
				HttpResponse httpResponse = httpClient.execute(httpRequest);
				// 请求成功
				if (httpResponse.getStatusLine().getStatusCode() == 200) {
					String strResult = EntityUtils.toString(
							httpResponse.getEntity(), "UTF-8");
					if (Utils.isNotEmpty(strResult)) {
						strResult = strResult.trim();
						// A body containing both substrings code and text anywhere is parsed as an
						// HttpResult; other bodies starting with { or [ are wrapped as code 1 with
						// the raw text, and anything else leaves result unchanged.
						if (strResult.indexOf("code") >= 0
								&& strResult.indexOf("text") >= 0) {// 有code,text字符
							result = GSON.toObject(strResult, HttpResult.class);
						} else {
							if(strResult.startsWith("{") || strResult.startsWith("["))
								result = new HttpResult(1, strResult);
						}
					} else {
						result = new HttpResult(0, "数据格式错误");
					}
				} else {
					result = new HttpResult(0, "执行网络操作失败");
				}
				httpClient.getConnectionManager().shutdown();
			} catch (ClientProtocolException e) {
				Log.i("HttpOperator.get ",
						"ClientProtocolException,执行网络GET操作错误:" + url, e);
			} catch (ConnectTimeoutException | SocketTimeoutException e){
				Log.i("HttpOperator.get" ,"IOException,执行网络超时:" + url, e);
				result = new HttpResult(0, "网络不给力");
			}catch (IOException e) {
				Log.i("HttpOperator.get", "IOException,执行网络GET操作错误:" + url, e);
			} catch (Exception e) {
				Log.i("HttpOperator.get", "Exception,网络错误:" + url, e);
			}
			// Reached only after the request block; the early breaks above skip it, so their -1
			// results show no tip.
			if(result.getCode() <=0){
				Application.getInstance().showTip(result.getText());
			}
		} while (false);

		return result;
	}

}

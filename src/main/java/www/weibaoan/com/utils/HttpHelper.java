/*
 * Lazily builds one HttpHelper whose single xUtils HttpUtils sends every GET and POST. The library
 * reports each result through the caller's RequestCallBack.
 */
package www.weibaoan.com.utils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 网络请求工具：共用一个 HttpUtils
 */
public class HttpHelper {
	private static HttpHelper instance;
	private HttpUtils httpUtils = new HttpUtils();

	private HttpHelper() {
	}

	public static HttpHelper getInstance() {
		// The object is built on the first call and returned on every later call, so all requests
		// share one HttpUtils.
		if (instance == null) {
			instance = new HttpHelper();
		}
		return instance;
	}

	// POST 请求，params 可为 null
	public <T> void sendPost(String url, RequestParams params, RequestCallBack<T> callBack) {
		// A null params is replaced by an empty RequestParams before sending.
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params == null ? new RequestParams() : params, callBack);
	}

	// GET 请求，params 可为 null
	public <T> void sendGet(String url, RequestParams params, RequestCallBack<T> callBack) {
		httpUtils.send(HttpRequest.HttpMethod.GET, url, params == null ? new RequestParams() : params, callBack);
	}
}

// Stand-in for xUtils 2 (not served by any registry): sends requests over HttpURLConnection off the main thread, answers on it.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {
    private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "HttpUtils");
        t.setDaemon(true);
        return t;
    });
    private final int timeout;

    public HttpUtils() { this(15000); }

    public HttpUtils(int connTimeout) { this.timeout = connTimeout; }

    /** Sends off the main thread; onSuccess gets the body text, onFailure the status (0: I/O error) and message. */
    @SuppressWarnings("unchecked")
    public <T> void send(HttpMethod method, String url, RequestParams params, RequestCallBack<T> callBack) {
        // Unlike xUtils, whose send returns an HttpHandler that can cancel the request, this send
        // returns nothing, so a request cannot be cancelled once queued.
        Handler main = new Handler(Looper.getMainLooper());
        POOL.execute(() -> {
            try (InputStream in = sendSync(method, url, params).getBaseStream()) {
                String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                if (callBack != null) main.post(() -> callBack.onSuccess(new ResponseInfo<T>((T) body)));
            } catch (HttpException e) {
                if (callBack != null) main.post(() -> callBack.onFailure(e, e.getMessage()));
            } catch (IOException e) {
                HttpException he = new HttpException(0, String.valueOf(e.getMessage()));
                if (callBack != null) main.post(() -> callBack.onFailure(he, he.getMessage()));
            }
        });
    }

    /** Sends on the calling thread; GET carries the params as the query, POST as the body. Non-2xx throws. */
    public ResponseStream sendSync(HttpMethod method, String url, RequestParams params) throws HttpException {
        if (params == null) params = new RequestParams();
        try {
            String query = params.toQuery();
            if (method == HttpMethod.GET && !query.isEmpty()) url += (url.contains("?") ? "&" : "?") + query;
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setConnectTimeout(timeout);
            c.setReadTimeout(timeout);
            c.setRequestMethod(method.name());
            if (method != HttpMethod.GET) params.writeTo(c);
            int code = c.getResponseCode();
            if (code < 200 || code > 299) {
                String msg = code + " " + c.getResponseMessage();
                c.disconnect();
                throw new HttpException(code, msg);
            }
            return new ResponseStream(c.getInputStream());
        } catch (IOException e) {
            throw new HttpException(0, String.valueOf(e.getMessage()));
        }
    }
}

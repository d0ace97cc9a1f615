package www.weibaoan.com;

import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/** Test support: the app started by the launcher's device against the API stand-in, or logged in as a seeded user. */
public final class JobSupport {
    private JobSupport() {
    }

    public static Launcher start() throws Exception {
        Launcher.prepare();
        Launcher host = new Launcher();
        host.quiet = 200;
        host.boot();
        return host;
    }

    /** Logs in through the login screen; the seeded users' password is 123456. */
    public static Launcher loggedIn(String mobile) throws Exception {
        Launcher host = start();
        host.exec("type edt_user_name " + mobile);
        host.exec("type edt_user_pwd 123456");
        host.exec("click btn_login");
        return host;
    }

    /** The text of the view with this id. */
    public static String text(Launcher host, String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    /** The rows of that list, or of the list inside a pull-to-refresh view. */
    public static int rows(Launcher host, String id) {
        return Launcher.list(host.find(id)).getCount();
    }

    /** Whether the pull-to-refresh view with this id still shows its loading footer (正在加载...). */
    public static boolean loading(Launcher host, String id) {
        return ((ViewGroup) host.find(id)).getChildAt(2).isShown();
    }

    /** The network loses the next request to this API path (its connection is refused); the ones after it go through. */
    public static void drop(String path) {
        ProxySelector net = ProxySelector.getDefault();
        AtomicBoolean dropped = new AtomicBoolean();
        ProxySelector.setDefault(new ProxySelector() {
            @Override public List<Proxy> select(URI uri) {
                if (!uri.getPath().endsWith("/" + path) || dropped.getAndSet(true)) return net.select(uri);
                ProxySelector.setDefault(net);
                return List.of(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1)));
            }
            @Override public void connectFailed(URI uri, SocketAddress sa, IOException e) { }
        });
    }

    /** Asks the API stand-in itself, as another client would (set-up, and checks no screen shows). */
    public static JSONObject api(String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http", "127.0.0.1", Integer.getInteger("http.proxyPort"), "/api/index/" + path).openConnection(Proxy.NO_PROXY);
        c.setDoOutput(true);
        try (OutputStream o = c.getOutputStream()) { o.write(body.getBytes("UTF-8")); }
        return new JSONObject(new String(c.getInputStream().readAllBytes(), "UTF-8"));
    }
}

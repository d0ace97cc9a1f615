/*
 * Shows a web page whose address comes from the intent extra "url", with JavaScript on and a plain
 * WebViewClient so links open inside the WebView; the action bar's left icon closes the screen.
 */
package www.weibaoan.com;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import www.weibaoan.com.base.BaseActivity;

/**
 * 网页详情：显示 extra "url" 的页面
 */
public class WebviewActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.wv_webview)
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // Must run after setContentView and before webView is touched, since the field is filled
        // by this injection.
        ViewUtils.inject(this);
        initActionBar("详情", R.drawable.left_cross_selector, "", this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        // With no "url" extra the page simply stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_left) {
            finish();
        }
    }
}

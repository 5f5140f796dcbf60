/*
 * Minimal in-app browser: onCreate inflates the layout, looks up views by id, configures the
 * WebView, loads the "url" extra and shows the "title" extra. The chrome client reports load
 * percent to the progress bar, and the view client shows the bar at page start and hides it at
 * finish. The back key walks WebView history before closing the screen.
 */
package cn.com.zennotor.finance.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.zennotor.finance.R;
import cn.com.zennotor.finance.view.TitleView;
import cn.com.zennotor.lib.core.util.Logger;
import cn.com.zennotor.lib.core.webkit.RbLineProgressBar;

public class SimpleWebActivity extends FinanceBaseActivity {

    WebView webView;

    TitleView titleView;

    RbLineProgressBar progressBar;

    /**
     * Created with the activity, but it only touches progressBar inside callbacks, which run after
     * onCreate has assigned it.
     */
    WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // The default returns false, so the WebView loads every link itself instead of handing
            // it to another app.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
        }
    };
    WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            progressBar.setProgress(newProgress);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_web);
        // These lookups must follow setContentView; before it, findViewById finds nothing.
        this.webView = (WebView) findViewById(R.id.wv_content);
        this.titleView = (TitleView) findViewById(R.id.title_view);
        this.progressBar = (RbLineProgressBar) findViewById(R.id.progress_bar);

        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setLoadsImagesAutomatically(true);
        ws.setDefaultTextEncodingName("utf-8");
        ws.setUserAgentString("");
        // A wide viewport with overview mode lays the page out at its declared width, then zooms
        // out to fit the screen.
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        ws.setSupportZoom(true);
        // Pinch zoom stays on while the on-screen zoom buttons are hidden.
        ws.setBuiltInZoomControls(true);
        ws.setDisplayZoomControls(false);
        ws.setDatabaseEnabled(true);
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);

        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        Logger.logDebug("BrowerActivity", "url: " + url);
        webView.loadUrl(url);

        String title = getIntent().getStringExtra("title");
        this.titleView.setTitle(title);


    }

    @Override
    public void onBackPressed() {
        // 返回WebView的上一个页面
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            // 结束Activity
            super.onBackPressed();
        }
    }

}

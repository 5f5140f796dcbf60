/*
 * Hosts a configured WebView, with onCreate reading the start URL and behaviour flags from Intent
 * extras. setContentView then inflates the layout, wires settings, clients, a JavaScript bridge
 * and optional pinch-to-resize text, and loads the URL. Subclasses can swap the layout, the
 * WebView lookup, the chrome client and the back-navigation policy through protected hooks. Back
 * presses walk web history first, and onActivityResult hands a file-chooser result to the chrome
 * client's pending callback.
 */
package cn.com.zennotor.lib.core.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.com.zennotor.lib.core.R;
import cn.com.zennotor.lib.core.js.JsBridge;
import cn.com.zennotor.lib.core.config.FavoriteSettings;
import cn.com.zennotor.lib.core.util.NetworkUtil;
import cn.com.zennotor.lib.core.view.ZoomTouchListener;
import cn.com.zennotor.lib.core.view.file.FilePathUtil;
import cn.com.zennotor.lib.core.webkit.RbLineProgressBar;
import cn.com.zennotor.lib.core.webkit.RbWebChromeClient;
import cn.com.zennotor.lib.core.webkit.RbWebViewClient;

import android.app.Activity;

import java.io.File;

public class RbWebActivity extends BaseActivity {
    private String url;
    protected WebView webView;
    protected boolean exitOnBackPressed;
    protected boolean gestureTextSizeAdjust;
    protected RbLineProgressBar progressBar;
    private RbWebChromeClient chromeClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults: back presses use web history unless the extra is set, and gesture text
        // resizing is on unless turned off.
        exitOnBackPressed = getIntent().getBooleanExtra("exitActivityForBackPressed", false);
        gestureTextSizeAdjust = getIntent().getBooleanExtra("gestureTextSizeAdjust", true);
        url = getIntent().getStringExtra("url");
        // Must run before setContentView, which attaches this client to the WebView; it also needs
        // activity, which is set in BaseActivity.onCreate.
        chromeClient = createChromeClient();
        setContentView(getLayoutId());
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each call re-finds the views and reconfigures the WebView, including loading the URL
        // again.
        webView = findWebView();
        // findViewById returns null if the layout lacks progress_bar, and both clients then get
        // null from getProgressBar.
        progressBar = (RbLineProgressBar) findViewById(R.id.progress_bar);
        if (webView != null) {
            applyWebSettings();
            WebSettings settings = webView.getSettings();
            int textZoom = FavoriteSettings.getInstance(activity).getWebViewTextZoom();
            // 100 is left as the WebView default; a saved value such as 125 is applied.
            if (textZoom != 100) {
                settings.setTextZoom(textZoom);
            }
            settings.setJavaScriptEnabled(true);
            webView.setLongClickable(true);
            webView.setWebViewClient(new WebClient(activity));
            webView.setWebChromeClient(chromeClient);
            webView.addJavascriptInterface(new JsBridge(webView), "gxrb");
            webView.loadUrl(url);

            if (isGestureTextSizeAdjust()) {
                ZoomTouchListener zoomListener = new ZoomTouchListener();
                zoomListener.setZoomListener(new ZoomGestureListener());
                webView.setOnTouchListener(zoomListener);
            }
        } else {
            // A layout without the WebView fails here, before onResume and onPause touch webView.
            throw new RuntimeException("找不到id为web_view的WebView控件");
        }
    }

    protected int getLayoutId() {
        return R.layout.rb_activity_web;
    }

    protected WebView findWebView() {
        return (WebView) findViewById(R.id.web_view);
    }

    protected RbWebChromeClient createChromeClient() {
        return new ChromeClient(activity);
    }

    protected boolean isGestureTextSizeAdjust() {
        return gestureTextSizeAdjust;
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack() && !exitOnBackPressed) {
            // When this hook returns false the press is consumed and nothing happens.
            if (shouldGoBackInWebView()) {
                webView.goBack();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        webView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        webView.onPause();
        super.onPause();
    }

    private void applyWebSettings() {
        WebSettings settings = webView.getSettings();
        int netType = NetworkUtil.getNetworkType(activity);
        if (netType == 2
                || netType == 3
                || netType == 4) { // 这几种网络类型下，未开启图片加载时屏蔽网络图片
            boolean on = FavoriteSettings.getInstance(activity).isLoadImageOn2G3G();
            if (!on) {
                settings.setBlockNetworkImage(true);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            ValueCallback<Uri[]> callback = chromeClient.getFilePathCallback();
            if (callback != null) {
                // A cancelled or empty pick delivers null to the callback.
                Uri result = (data == null || resultCode != RESULT_OK) ? null : data.getData();
                if (result != null) {
                    // The content Uri is turned into a file path and back into a file Uri before
                    // delivery.
                    String path = FilePathUtil.getFilePath(getApplicationContext(), result);
                    callback.onReceiveValue(new Uri[]{Uri.fromFile(new File(path))});
                } else {
                    callback.onReceiveValue(null);
                }
                // Cleared after answering so this method does not answer the same callback twice.
                chromeClient.setFilePathCallback(null);
            }
        }
    }

    protected boolean shouldGoBackInWebView() {
        return true;
    }

    private class ChromeClient extends RbWebChromeClient {
        private ChromeClient(Activity activity) {
            super(activity);
        }

        @Override
        protected RbLineProgressBar getProgressBar() {
            return progressBar;
        }
    }

    private class WebClient extends RbWebViewClient {

        private WebClient(Activity activity) {
            super(activity);
        }

        @Override
        protected RbLineProgressBar getProgressBar() {
            return progressBar;
        }
    }

    /**
     * Pinch gestures step the saved text zoom by 25 within 75 to 200 and apply it at once.
     */
    private class ZoomGestureListener implements ZoomTouchListener.ZoomListener {

        @Override
        public void onZoom(float scaleFactor) {
            FavoriteSettings settings = FavoriteSettings.getInstance(activity);
            int textZoom = settings.getWebViewTextZoom();
            if (scaleFactor < 1) {
                // Bounds are checked before the step, e.g. 100 shrinks to 75 and further pinch-ins
                // are ignored, while 175 grows to 200 and stops.
                if (textZoom <= 75) return;
                textZoom -= 25;
            } else if (scaleFactor > 1) {
                if (textZoom >= 200) return;
                textZoom += 25;
            }
            // A scale factor of exactly 1 re-applies and re-saves the unchanged value.
            webView.getSettings().setTextZoom(textZoom);
            settings.setWebViewTextZoom(textZoom);
        }
    }
}

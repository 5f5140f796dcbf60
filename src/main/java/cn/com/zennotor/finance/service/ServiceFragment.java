/*
 * Shows one web page inside a main tab, with a line progress bar that tracks loading. onCreateView
 * inflates the layout and binds the WebView and bar. It then applies the WebView settings,
 * attaches the page and progress callbacks, and loads a fixed address. The page callbacks show the
 * bar when a page starts and hide it when it finishes, while the chrome callback feeds it the load
 * percentage. Back presses walk the WebView's history before the activity handles the key itself.
 */
package cn.com.zennotor.finance.service;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.zennotor.finance.R;
import cn.com.zennotor.finance.config.AppSettings;
import cn.com.zennotor.finance.ui.MainTabFragment;
import cn.com.zennotor.finance.ui.TabLabel;
import cn.com.zennotor.lib.core.config.StoragePaths;
import cn.com.zennotor.lib.core.util.AppSignatureUtil;
import cn.com.zennotor.lib.core.util.NetworkUtil;
import cn.com.zennotor.lib.core.webkit.RbLineProgressBar;

import java.io.File;

@TabLabel(R.string.menu_service)
public class ServiceFragment extends MainTabFragment {

    @BindView(R.id.wv_content)
    WebView wv_content;

    @BindView(R.id.progress_bar)
    RbLineProgressBar progress_bar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base result is discarded; this fragment returns its own inflated layout.
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_service, container, false);
        // Binding must come before configureWebView and the client setup, because both dereference
        // wv_content, and the clients also use progress_bar.
        ButterKnife.bind(this, rootView);
        configureWebView();
        wv_content.setWebViewClient(webViewClient);
        wv_content.setWebChromeClient(chromeClient);
        wv_content.loadUrl("http://wsbs.gxzf.gov.cn/app/approveproject.do?method=disposableNotifyDir&GSCCODEID=Gxzf-Gsc-Org-0&deptId=Gxzf-Gsc-Org-2007-12&typecodeid=&gscPlace=Gxzf");
        return rootView;
    }

    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The default implementation returns false, so every link keeps loading inside this
            // WebView.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progress_bar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progress_bar.setVisibility(View.GONE);
        }
    };

    WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // newProgress is the 0 to 100 value the WebView reports.
            progress_bar.setProgress(newProgress);
        }
    };


    /**
     * Runs once per onCreateView, after binding and before the first load, so these settings
     * already apply to the first request.
     */
    private void configureWebView() {
        FragmentActivity activity = getActivity();
        WebSettings ws = wv_content.getSettings();
        ws.setJavaScriptEnabled(true);  // 启用javascript
        ws.setJavaScriptCanOpenWindowsAutomatically(true);  // 支持通过JS打开新窗口
        ws.setAllowFileAccess(false);   // 不允许访问本地文件
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);   // 自适应屏幕
        ws.setAppCacheEnabled(true);    // 启用应用缓存
        // The app cache sits in a webView subfolder of StoragePaths.cacheDir.
        ws.setAppCachePath(StoragePaths.cacheDir + File.separator + "webView");
        ws.setDatabaseEnabled(true);    // 启用数据库
        ws.setDomStorageEnabled(true);
        // LOAD_NO_CACHE makes each load go to the network, even though the app cache above is
        // enabled.
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        ws.setBuiltInZoomControls(true);    // 开启内置变焦控件
        ws.setSupportZoom(true);    // 开启支持变焦
        ws.setDisplayZoomControls(false);   // 不显示变焦控件
        // The app signature is appended to the default user agent. The result is the default
        // string, a space, gxrbapp/ and the signature, so pages can tell requests come from this
        // app.
        final String signature = AppSignatureUtil.getSignature(activity);
        String ua = wv_content.getSettings().getUserAgentString();
        ws.setUserAgentString(ua + " gxrbapp/" + signature);
        // 特定网络类型下，未允许加载网络图片时不加载图片
        int networkType = NetworkUtil.getNetworkType(activity);
        // Images are blocked only when NetworkUtil reports type 2, 3 or 4 and the matching
        // AppSettings option is off. On any other type the WebView's default image loading stays.
        if ((networkType == 2 || networkType == 3 || networkType == 4) && !AppSettings.getInstance(activity).getLoadImageModeBy2G3G()) {
            ws.setBlockNetworkImage(true);
        }
    }

    /**
     * Returning true tells MainActivity's back handling that the key was used to step the WebView
     * back one page. Returning false lets MainActivity run its double-press exit.
     */
    @Override
    public boolean isSwipeBackEnabled() {
        if (wv_content.canGoBack()) {
            wv_content.goBack();
            return true;
        }
        return false;
    }
}

/*
 * Hosts a WebView from the web_view and progress_bar ids, configuring it in setContentView with
 * the saved text zoom, a progress-reporting chrome client, JavaScript plus a bridge object named
 * gxrb, optional network-image blocking and optional pinch steps of the text zoom. Two intent
 * extras read in onCreate, both true by default, decide whether back finishes the activity and
 * whether pinch zoom is on; setContentView must run after onCreate reads them, or pinch zoom stays
 * off.
 */
package cn.com.zennotor.finance.ui;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.com.zennotor.finance.R;
import cn.com.zennotor.finance.config.AppSettings;
import cn.com.zennotor.finance.js.ClientJsBridge;
import cn.com.zennotor.lib.core.util.NetworkUtil;
import cn.com.zennotor.lib.core.view.ZoomTouchListener;
import cn.com.zennotor.lib.core.webkit.RbLineProgressBar;
import cn.com.zennotor.lib.core.webkit.RbWebChromeClient;

public class WebViewActivity extends FinanceBaseActivity {

    protected WebView webView;
    protected RbLineProgressBar progressBar;
    protected boolean exitOnBack;
    protected boolean gestureZoomEnabled;
    protected boolean toolbarVisible;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        exitOnBack = getIntent().getBooleanExtra("exitActivityForBackPressed", true);
        gestureZoomEnabled = getIntent().getBooleanExtra("gestureTextSizeAdjust", true);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        webView = (WebView) findViewById(R.id.web_view);
        progressBar = (RbLineProgressBar) findViewById(R.id.progress_bar);

        initWebSettings();

        WebSettings settings = webView.getSettings();
        int textZoom = AppSettings.getInstance(activity).getWebViewTextZoom();
        // Only a stored value other than 100, the WebView default, is applied.
        if (textZoom != 100) {
            settings.setTextZoom(textZoom);
        }

        webView.setLongClickable(true);
        webView.setWebChromeClient(new RbWebChromeClient(activity, progressBar));
        settings.setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new ClientJsBridge(webView), "gxrb");

        if (gestureZoomEnabled) {
            ZoomTouchListener zoomTouchListener = new ZoomTouchListener();
            zoomTouchListener.setZoomListener(new PinchZoomListener());
            webView.setOnTouchListener(zoomTouchListener);
        }
    }

    /**
     * Walks back through page history only when the intent set exitActivityForBackPressed to
     * false; by default the first back press finishes the activity. onPageBack lets subclasses
     * react after goBack.
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack() && !exitOnBack) {
            webView.goBack();
            onPageBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.destroy();
        webView = null;
    }


    // blocks network images on network types 2, 3 and 4 unless image loading is enabled in the config
    private void initWebSettings() {
        WebSettings settings = webView.getSettings();
        int netType = NetworkUtil.getNetworkType(activity);
        if (netType == 2 || netType == 3 || netType == 4) {
            if (!AppSettings.getInstance(activity).getLoadImageModeBy2G3G()) {
                settings.setBlockNetworkImage(true);
            }
        }
    }

    protected void onPageBack() {
    }


    class PinchZoomListener implements ZoomTouchListener.ZoomListener {

        /**
         * Each pinch event moves the saved zoom one step of 25, e.g. 100 shrinks to 75 and then
         * stops, or grows through 125, 150, 175 to 200; a factor of exactly 1 reapplies the
         * current value. Saving it lets setContentView restore it next time.
         */
        @Override
        public void onZoom(float factor) {
            AppSettings appSettings = AppSettings.getInstance(activity);
            int textZoom = appSettings.getWebViewTextZoom();
            if (factor < 1) {
                if (textZoom <= 75) return;
                textZoom -= 25;
            } else if (factor > 1) {
                if (textZoom >= 200) return;
                textZoom += 25;
            }
            webView.getSettings().setTextZoom(textZoom);
            appSettings.setWebViewTextZoom(textZoom);
        }
    }
}

/*
 * WebView screen driven by intent extras. "url" is the page to load. "isOpenActivityForLink"
 * (default true) decides whether a tapped link opens a fresh instance of the same activity class
 * or loads in place. "titleViewVisible" (default true) shows or hides the title bar. In night mode
 * the url gets a theme=night parameter before loading, WebClient reports load events back, and
 * subclasses adjust behaviour through getLayoutId, handleUrlLoading and onPageLoaded.
 */
package cn.com.zennotor.finance.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;

import cn.com.zennotor.finance.R;
import cn.com.zennotor.finance.news.data.NewsManager;
import cn.com.zennotor.lib.core.util.Logger;
import cn.com.zennotor.lib.core.view.RbTitleView;
import cn.com.zennotor.lib.core.webkit.RbLineProgressBar;
import cn.com.zennotor.lib.core.webkit.RbWebChromeClient;
import cn.com.zennotor.lib.core.webkit.RbWebViewClient;

public class WebActivity extends WebViewActivity {

    @BindView(R.id.title_view)
    public RbTitleView titleView;
    @BindView(R.id.progress_bar)
    RbLineProgressBar progress_bar;
    protected String url;
    protected boolean openInNewActivity;
    protected WebClient webClient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses can swap the layout through getLayoutId, but any layout used must contain
        // title_view and progress_bar, or binding throws.
        setContentView(getLayoutId());
        url = getIntent().getStringExtra("url");
        openInNewActivity = getIntent().getBooleanExtra("isOpenActivityForLink", true);
        toolbarVisible = getIntent().getBooleanExtra("titleViewVisible", true);
        if (toolbarVisible) {
            titleView.setVisibility(View.VISIBLE);
            View renderView = titleView.getTitleView();
            renderView.setBackgroundResource(R.drawable.main_title);
        } else {
            titleView.setVisibility(View.GONE);
        }
        if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
            // A url already marked for night mode loads unchanged.
            if (url.contains("theme=night")) {

            } else if (url.contains("#")) {
                int hashIndex = url.lastIndexOf("#");
                String tailString = url.substring(hashIndex);
                url = url.replace(tailString, "");
                url += (url.contains("?") ? "&" : "?") + "theme=night";
                url += tailString;
            } else {
                url += (url.contains("?") ? "&" : "?") + "theme=night";
            }
        } else {
            // Only the "&theme=night" form is stripped, so a url whose first parameter is
            // theme=night keeps it.
            url = url.replace("&theme=night", "");
        }
        Logger.logDebug("WebActivity", "load url: " + url);

        webClient = new WebClient(this);
        webView.setWebViewClient(webClient);
        webView.setWebChromeClient(new RbWebChromeClient(context));
        webView.loadUrl(url);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The intent carries any "portal" extra, such as the one WelcomeActivity adds for ad
        // links.
        NewsManager.getInstance(context).trackPortalAccess(getIntent());
    }

    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    /**
     * Returning true stops the WebView from loading the url itself, and the new instance loads it
     * instead. context.getClass() makes a subclass reopen itself rather than a plain WebActivity.
     */
    protected boolean handleUrlLoading(WebView view, String url) {
        if (openInNewActivity) {
            Intent intent = new Intent(context, context.getClass());
            intent.putExtra("url", url);
            context.startActivity(intent);
        } else {
            return webClient.loadInPlace(view, url);
        }
        return true;
    }

    /**
     * Empty hook that runs after each page finishes and the progress bar is hidden.
     */
    protected void onPageLoaded(WebView view, String url) {
    }

    class WebClient extends RbWebViewClient {

        public WebClient(Activity activity) {
            super(activity);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Stores the url before deciding, so the field holds the last link attempted rather
            // than the starting page.
            WebActivity.this.url = url;
            return handleUrlLoading(view, url);
        }

        // The link stays in this page, and other schemes go to the system, as in RbWebViewClient.
        boolean loadInPlace(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            WebActivity.this.progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            WebActivity.this.progressBar.setVisibility(View.GONE);
            onPageLoaded(view, url);
        }

        /**
         * Hands the layout's progress_bar to RbWebViewClient.
         */
        @Override
        protected RbLineProgressBar getProgressBar() {
            return progress_bar;
        }
    }
}

/*
 * Shows a notice row as an embedded web page inside a list. The row starts with zero height and
 * gets its height only when the page finishes loading; that height is a fraction of the screen
 * width taken from the news data. Link taps are not followed inside the row. They open an article
 * screen instead: the native one when NewsManager finds a document id in the URL, the web one
 * otherwise. Each launch is reported to NewsManager.
 */
package cn.com.zennotor.finance.news.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.zennotor.finance.R;
import cn.com.zennotor.finance.config.AppSettings;
import cn.com.zennotor.finance.news.data.NewsManager;
import cn.com.zennotor.finance.news.model.NewsBean;
import cn.com.zennotor.finance.news.ui.ArticleActivity;
import cn.com.zennotor.finance.news.ui.ArticleWebActivity;
import cn.com.zennotor.lib.core.config.StoragePaths;
import cn.com.zennotor.lib.core.util.AppSignatureUtil;
import cn.com.zennotor.lib.core.util.NetworkUtil;

import java.io.File;

/**
 * 公告对应的view
 */
public class NewsListNoticeView extends FrameLayout implements  NewsDataView {

    Context context;

    @BindView(R.id.web_view)
    WebView web_view;

    /**
     * 页面加载完成后使用的高度
     */
    private int webViewHeight = 110;

    public NewsListNoticeView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Order matters: the WebView has to be bound before its settings and client are set.
     */
    private void init(Context context) {
        this.context = context;
        inflate(this.context, R.layout.ui_news_list_notice, this);
        ButterKnife.bind(this);
        configureWebSettings();
        web_view.setWebViewClient(webViewClient);

        // AbsListView params are used because the row sits in a list. The zero height keeps the
        // row hidden until onPageFinished sets the real height.
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
    }

    @Override
    public void setData(NewsBean newsBean) {
        // The load starts before the height is computed, and onPageFinished later applies whatever
        // webViewHeight then holds.
        web_view.loadUrl(newsBean.getArticlelink());

        // 按屏幕宽度和高度比例计算页面高度
        try {
            // The height field is a height-to-width ratio of the screen. For example, 0.3 on a
            // 1080px screen gives 324px. A missing or bad ratio leaves the height as it was.
            float ratio = Float.parseFloat(newsBean.getHeight());
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            int screenWidth = displayMetrics.widthPixels;
            webViewHeight = (int) (screenWidth * ratio);
        } catch (NumberFormatException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void configureWebSettings() {
        // Set up once in init, before any page is loaded.
        WebSettings settings = web_view.getSettings();
        // 设置支持JavaScript
        settings.setJavaScriptEnabled(true);
        // 设置JS可以打开窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置支持文件访问
        settings.setAllowFileAccess(true);
        // 设置自适应屏幕，两者合用
        settings.setUseWideViewPort(true); // 将图片调整到适合WebView的大小
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(StoragePaths.cacheDir + File.separator + "webView");
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        // LOAD_NO_CACHE fetches notice pages from the network instead of reading them from the
        // cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        String oldUserAgent = web_view.getSettings().getUserAgentString();
        String addString = AppSignatureUtil.getAppSignature(context);
        // Keeps the platform user agent and appends an app tag with the signature value.
        settings.setUserAgentString(oldUserAgent + " newsapp/" + addString);
        // 移动网络下，未允许加载图片时阻止网络图片加载
        int networkType = NetworkUtil.getNetworkType(context);
        // Images are blocked only for these network types, and only while the mobile image-loading
        // setting is off.
        if (networkType == 2 ||
                networkType == 3 ||
                networkType == 4) {
            if (!AppSettings.getInstance(context).getLoadImageModeBy2G3G()) {
                settings.setBlockNetworkImage(true); // 阻止网络图像加载
            }
        }
    }

    WebViewClient webViewClient = new WebViewClient() {

        // 加载开始
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // An empty id sends the raw URL to the web article screen. Otherwise ArticleActivity
            // gets a bean that carries only the link.
            String newsId = NewsManager.getInstance(context).getDocId(url);
            Intent newsActivityIntent = new Intent();
            newsActivityIntent.putExtra("portal", "公告");
            if (TextUtils.isEmpty(newsId)) {
                newsActivityIntent.setClass(context, ArticleWebActivity.class);
                newsActivityIntent.putExtra("url", url);
            } else {
                NewsBean newsBean = new NewsBean();
                newsBean.setArticlelink(url);
                newsActivityIntent.putExtra("news", newsBean);
                newsActivityIntent.setClass(context, ArticleActivity.class);
            }
            context.startActivity(newsActivityIntent);
            NewsManager.getInstance(context).trackPortalAccess(newsActivityIntent);
            // Returning true stops the WebView from loading the tapped URL itself.
            return true;
        }

        // 加载结束
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // 应用计算好的高度
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, webViewHeight);
            setLayoutParams(layoutParams);
        }
    };

}

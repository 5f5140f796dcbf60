/*
 * Shows a column whose content is a web page. newInstance stores the column and creates the
 * presenter; onCreateView then inflates the layout, binds the views and loads the column's links
 * URL. The chrome client drives the progress bar, and the view client turns every link the page
 * navigates to into a new activity instead of loading it in place. setColumnBean must run before
 * onCreateView, because the URL is read from the stored column.
 */
package cn.com.zennotor.finance.news.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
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
import cn.com.zennotor.finance.news.contract.WebColumnContract;
import cn.com.zennotor.finance.news.contract.WebColumnPresenter;
import cn.com.zennotor.finance.news.data.NewsManager;
import cn.com.zennotor.finance.news.model.ColumnBean;
import cn.com.zennotor.finance.news.model.NewsBean;
import cn.com.zennotor.lib.core.config.StoragePaths;
import cn.com.zennotor.lib.core.webkit.RbLineProgressBar;

import java.io.File;

public class WebColumnFragment extends BaseColumnFragment implements WebColumnContract.View {

    @BindView(R.id.web_view) WebView web_view;
    @BindView(R.id.progress_bar) RbLineProgressBar progress_bar;

    WebColumnContract.Presenter presenter;

    public static WebColumnFragment newInstance(ColumnBean column) {
        WebColumnFragment fragment = new WebColumnFragment();
        fragment.setColumnBean(column);
        return fragment;
    }

    @Override
    protected void setColumnBean(ColumnBean column) {
        super.setColumnBean(column);
        // Creating the presenter in this override ties it to the column being set, so any path
        // that sets the column also gets a presenter.
        this.presenter = new WebColumnPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout params from the container are not applied to the
        // root view.
        View view = inflater.inflate(getLayoutId(), null);

        ButterKnife.bind(this, view);

        setupWebView();
        web_view.loadUrl(columnBean.getLinks());

        return view;
    }

    private void setupWebView() {
        web_view.setWebChromeClient(chromeClient);
        web_view.setWebViewClient(webViewClient);

        WebSettings settings = web_view.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(true);
        // Cache files go in a webView folder under the shared cache directory, while LOAD_NO_CACHE
        // below still makes page loads skip the HTTP cache.
        settings.setAppCachePath(StoragePaths.cacheDir + File.separator + "webView");
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    protected int getLayoutId() {
        return R.layout.fragment_web_column;
    }

    WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Passes WebView's 0 to 100 progress straight to the bar.
            progress_bar.setProgress(newProgress);
        }
    };

    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true below means the WebView never navigates by itself. A URL for which
            // NewsManager finds no article id opens ArticleWebActivity with the raw URL; one with
            // an id opens ArticleActivity with a NewsBean that holds only the link. Both tag the
            // portal with the same fixed in-article-link label.
            String articleId = NewsManager.getInstance(getContext()).getDocId(url);
            if (TextUtils.isEmpty(articleId)) { // 如果从链接获取不到articleId, 那么肯定这是一篇外部文章, 打开外部文章页面
                Intent intent = new Intent(getContext(), ArticleWebActivity.class);
                intent.putExtra("portal", "文章内链");
                intent.putExtra("url", url);
                getContext().startActivity(intent);
            } else { // 如果能获取到articleId, 那么这是一篇内部文章, 打开内部文章页面
                NewsBean news = new NewsBean();
                news.setArticlelink(url);
                Intent intent = new Intent(getContext(), ArticleActivity.class);
                intent.putExtra("news", news);
                intent.putExtra("portal", "文章内链");
                startActivity(intent);
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Shown at each page start and hidden at finish, so the bar appears only while a page
            // loads.
            progress_bar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progress_bar.setVisibility(View.GONE);
        }
    };

}

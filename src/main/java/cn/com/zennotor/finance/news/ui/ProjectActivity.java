/*
 * Shows a special-topic page from the news item's article link in a WebView. It intercepts every
 * link tap, turns the tapped url into a document id, and asks AlternateArticlePresenter to load
 * that content. The presenter hands the result back through showNews, which opens it in
 * ArticleActivity. A progress bar is visible while a page is loading.
 */
package cn.com.zennotor.finance.news.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.zennotor.finance.R;
import cn.com.zennotor.finance.news.data.NewsManager;
import cn.com.zennotor.finance.news.model.NewsBean;
import cn.com.zennotor.finance.news.presenter.AlternateArticleContract;
import cn.com.zennotor.finance.news.presenter.AlternateArticlePresenter;

/**
 * 特稿专题
 */
@Deprecated
public class ProjectActivity extends BaseArticleActivity implements AlternateArticleContract.AlternateArticleView {
    AlternateArticlePresenter presenter;

    WebViewClient webClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String docId = NewsManager.getInstance(activity).getDocId(url);

            presenter.loadContent(docId);
            return true;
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project);

        webView.setWebViewClient(webClient);
        // Only the first page loads in this WebView; later taps go through the presenter.
        webView.loadUrl(news.getArticlelink());

        presenter = new AlternateArticlePresenter(this);
        presenter.start();
    }

    @Override
    public void showNews(NewsBean newsBean) {
        // The loaded item opens as a normal article, and its link and bean are passed along.
        Intent intent = new Intent(activity, ArticleActivity.class);
        intent.putExtra("url", newsBean.getArticlelink());
        intent.putExtra("news", newsBean);
        intent.putExtra("portal", "\u6587\u7ae0\u5185\u94fe");
        startActivity(intent);
    }

    /**
     * Supplies the Context the presenter asks for.
     */
    @Override
    public Context getContext() {
        return this;
    }
}

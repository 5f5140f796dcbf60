/*
 * Shows a news article in a web view, loading the article link and switching the page to night
 * theme when the app's default night mode is 2, which is AppCompatDelegate.MODE_NIGHT_YES. Each
 * time a page finishes, loadArticle turns its URL into a document id. When one is found, the
 * toolbar is shown and the presenter loads that article's content, which returns through showNews.
 * Links tapped inside the page open ArticleWebActivity when they carry no document id, and are
 * only tracked when they do. news, webView, toolbar, progressBar and activity all come from
 * BaseArticleActivity.
 */
package cn.com.zennotor.finance.news.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatDelegate;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import cn.com.zennotor.finance.R;
import cn.com.zennotor.finance.news.data.NewsManager;
import cn.com.zennotor.finance.news.model.NewsBean;
import cn.com.zennotor.finance.news.presenter.ArticleContract;
import cn.com.zennotor.finance.news.presenter.ArticlePresenter;
import cn.com.zennotor.lib.core.util.Logger;
import cn.com.zennotor.lib.core.webkit.RbLineProgressBar;
import cn.com.zennotor.lib.core.webkit.RbWebViewClient;

public class ArticleActivity extends BaseArticleActivity implements ArticleContract.ArticleView {

	private ArticlePresenter presenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_article);
		toolbarVisible = false;
		// Hidden until a page with a document id has loaded (loadArticle).
		toolbar.setVisibility(toolbarVisible ? View.VISIBLE : View.GONE);
		String url = news.getArticlelink();
		int nightMode = AppCompatDelegate.getDefaultNightMode();
		// The theme is appended with "&", so it joins an existing query: "…?id=5" becomes
		// "…?id=5&theme=night".
		if (nightMode == AppCompatDelegate.MODE_NIGHT_YES) {
			url += "&theme=night";
		}
		Logger.logDebug("ArticleActivity", "url: " + url);
		// The client is installed before loadUrl so that the first page's callbacks already reach
		// it.
		webView.setWebViewClient(new ArticleWebViewClient(activity));
		webView.loadUrl(url);

		presenter = new ArticlePresenter(this);
		presenter.start();
	}

	/**
	 * The toolbar is shown only for pages whose URL resolves to a document id, and only then is
	 * the presenter asked for content.
	 */
	private void loadArticle(String url) {
		String articleId = NewsManager.getInstance(activity).getDocId(url);
		if (TextUtils.isEmpty(articleId)) {
			toolbar.setVisibility(View.GONE);
		} else {
			toolbar.setVisibility(View.VISIBLE);

			presenter.loadContent(articleId);
		}
	}

	@Override
	public void showNews(NewsBean news) {
		this.news = news;
		toolbar.setNewsBean(news);
	}

	class ArticleWebViewClient extends RbWebViewClient {

		public ArticleWebViewClient(Activity activity) {
			super(activity);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			NewsManager nm = NewsManager.getInstance(activity);
			String articleId = nm.getDocId(url);
			if (TextUtils.isEmpty(articleId)) {
				Intent intent = new Intent(activity, ArticleWebActivity.class);
				intent.putExtra("portal","文章内链");
				intent.putExtra("url",url);
				activity.startActivity(intent);
				return true;
			} else {
				// This intent is never started; it only carries the portal extra for
				// trackPortalAccess.
				Intent intent = new Intent();
				intent.putExtra("portal","文章内链");
				nm.trackPortalAccess(intent);
			}
			return false;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

			// Runs for every finished page, including in-page navigations, so the toolbar and news
			// follow the page currently shown.
			loadArticle(url);
			progressBar.setVisibility(View.GONE);
		}

		@Override
		protected RbLineProgressBar getProgressBar() {
			return progressBar;
		}
	}
}

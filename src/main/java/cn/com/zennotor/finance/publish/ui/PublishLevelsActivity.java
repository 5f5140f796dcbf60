/*
 * Web article screen whose title bar fades in as the page is scrolled. onCreate registers a scroll
 * callback on the web view and sets the title from the page URL. Scrolling past a third of the
 * screen height swaps the floating back button for the title bar.
 */
package cn.com.zennotor.finance.publish.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.zennotor.finance.R;
import cn.com.zennotor.finance.news.ui.ArticleWebActivity;
import cn.com.zennotor.lib.core.webkit.RbWebView;

/**
 * 发布层次页
 */
public class PublishLevelsActivity extends ArticleWebActivity {
	private int scrollY;
	private int scrollThreshold;
	@BindView(R.id.rl_back)
	RelativeLayout rl_back;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_publish_levels;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// scrollListener is set by a field initializer, so it already exists when it is registered
		// just below.
		scrollThreshold = getResources().getDisplayMetrics().heightPixels / 3;
		((RbWebView) webView).setOnScrollChangedCallback(scrollListener);
		// 设置标题
		titleView.setTitle(resolveTitle(url));
	}

	/**
	 * 滚动监听回调
	 */
	RbWebView.OnScrollChangedCallback scrollListener = new RbWebView.OnScrollChangedCallback() {
		@Override
		public void onScrollChanged(int dx, int dy, int oldl, int oldt) {
			scrollY += dy;
			if (scrollY > scrollThreshold) {
				// Alpha grows linearly over 800 pixels past the threshold: with a 1920-pixel
				// display the threshold is 640, so a scrollY of 1040 gives 400 / 800 = 0.5.
				float alpha = (float) (scrollY - scrollThreshold) / 800;
				titleView.setAlpha(alpha);
				titleView.setVisibility(View.VISIBLE);
				rl_back.setVisibility(View.GONE);
			} else {
				titleView.setAlpha(0);
				titleView.setVisibility(View.GONE);
				rl_back.setVisibility(View.VISIBLE);
			}
		}
	};

	/**
	 * 根据URL地址解析标题
	 *
	 * @param url 访问的目标地址
	 * @return 目标页面的标题信息
	 */
	private String resolveTitle(String url) {
		// 市级层次
		String title = getString(R.string.publish_municipality);
		// 部门层次
		if (url.contains("tjfb")) {
			title = getString(R.string.publish_bureau);
		}
		// 地市层次
		if (url.contains("dsfb")) {
			// This check runs after the tjfb check, so a URL containing both markers gets this
			// title.
			title = getString(R.string.publish_localization);
		}
		return title;
	}

	@OnClick(R.id.rl_back)
	void onBackClick() {
		finish();
	}
}

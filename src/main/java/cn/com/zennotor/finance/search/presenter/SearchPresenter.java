/*
 * Pages through keyword search results. search requests the page starting at pageOffset and, on
 * success, calls onVisibilityChanged(false), passes the results to showResults and advances the
 * offset. newSearch resets the offset to zero first, so calling newSearch, then search, then
 * search fetches pages one, two and three.
 */
package cn.com.zennotor.finance.search.presenter;

import android.net.Uri;

import cn.com.zennotor.finance.config.ApiClient;
import cn.com.zennotor.finance.news.model.NewsBean;
import cn.com.zennotor.lib.core.http.ResponseCallback;
import cn.com.zennotor.lib.core.presenter.BasePresenter;

public class SearchPresenter extends BasePresenter<SearchContract.SearchView> {
	/**
	 * 远程API请求对象
	 */
	private ApiClient requestNews;
	/**
	 * 搜索结果的分页起始偏移量
	 */
	private int pageOffset = 0;

	/**
	 * 创建搜索控制器实例
	 *
	 * @param view 控制的目标视图
	 */
	public SearchPresenter(SearchContract.SearchView view) {
		super(view);
		requestNews = new ApiClient();
	}

	/**
	 * 根据关键字搜索
	 * @param keywords 需要搜索的关键字
	 */
	public void search(String keywords) {
		String url = buildSearchUrl(keywords);
		requestNews.request(url, null, view, new ResponseCallback<NewsBean.NewsChannelWrapper>() {
			@Override
			public void onSuccess(NewsBean.NewsChannelWrapper response) {
				handleResults(response);
			}

			public void handleResults(NewsBean.NewsChannelWrapper newsChannelWrapper) {
				view.onVisibilityChanged(false);
				// The offset advances only in this success path, so a request that does not
				// succeed leaves it unchanged.
				view.showResults(newsChannelWrapper.getResults());
				// 搜索结果按每页20条分页
				pageOffset += 20;
			}

		});
	}

	/**
	 * 重置搜索数据，开始新一轮搜索
	 * @param keywords 需要搜索的关键字
	 */
	public void newSearch(String keywords) {
		pageOffset = 0;
		search(keywords);
	}

	/**
	 * 构建搜索URL地址
	 * @param keywords 需要搜索的关键字
	 * @return 指定关键字的请求URL地址
	 */
	private String buildSearchUrl(String keywords) {
		// limit matches the step of 20 in the success callback: after two pages the URL carries
		// start=40&limit=20.
		int limit = 20;
		return String.format("/php/api/index.php?action=listnews&keyword=%s&start=%d&limit=%d",
				Uri.encode(keywords), pageOffset, limit);
	}

}

/*
 * Callback through which a search presenter delivers result lists to its view.
 */
package cn.com.zennotor.finance.search.presenter;

import cn.com.zennotor.finance.news.model.NewsBean;
import cn.com.zennotor.lib.core.ui.VisibilityAware;

import java.util.List;

public interface SearchContract {
	interface SearchView extends VisibilityAware {
		void showResults(List<NewsBean> list);
	}
}

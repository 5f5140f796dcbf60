/*
 * Pairs a visibility-aware news list view with a presenter that loads a first page through refresh
 * and further pages through loadMore.
 */
package cn.com.zennotor.finance.me.mvp;

import cn.com.zennotor.finance.news.model.NewsBean;
import cn.com.zennotor.lib.core.ui.VisibilityAware;

import java.util.List;

public interface NewsContract {
    interface NewsView extends VisibilityAware {
        void showNews(List<NewsBean> list);
    }

    interface NewsPresenter{
        void refresh();

        void loadMore();
    }
}

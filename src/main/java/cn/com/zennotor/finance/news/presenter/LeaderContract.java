/*
 * Declares the leader detail view: it supplies a LeaderBean and context and receives the news
 * about that leader.
 */
package cn.com.zennotor.finance.news.presenter;

import cn.com.zennotor.finance.news.model.LeaderBean;
import cn.com.zennotor.finance.news.model.NewsBean;
import cn.com.zennotor.lib.core.ui.ContextProvider;

import java.util.List;

/**
 * 领导详情
 */
public interface LeaderContract {
    interface LeaderView extends ContextProvider {
        void showNews(List<NewsBean> newsBeanList);

        LeaderBean getLeader();
    }
}

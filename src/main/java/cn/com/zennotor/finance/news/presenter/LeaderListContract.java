/*
 * Declares the visibility-aware leader list view, which supplies the local bean holding the list
 * URL and receives the loaded leaders.
 */
package cn.com.zennotor.finance.news.presenter;

import cn.com.zennotor.finance.news.model.LeaderBean;
import cn.com.zennotor.finance.news.model.LeaderLocalBean;
import cn.com.zennotor.lib.core.ui.VisibilityAware;

import java.util.List;

/**
 * 领导列表
 */
public interface LeaderListContract {
    interface LeaderListView extends VisibilityAware {
        void showLeaders(List<LeaderBean> leaders);

        LeaderLocalBean getLeaderLocal();
    }
}

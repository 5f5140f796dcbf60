/*
 * Pairs a view that receives a list of columns and supplies a context with a presenter that
 * follows the lifecycle presenter contract.
 */
package cn.com.zennotor.finance.publish.presenter;

import cn.com.zennotor.finance.news.model.ColumnBean;
import cn.com.zennotor.lib.core.presenter.LifecyclePresenter;
import cn.com.zennotor.lib.core.ui.ContextProvider;

import java.util.List;

public interface PublishContract {
    interface PublishView extends ContextProvider {
        void showColumns(List<ColumnBean> list);
    }

    interface PublishPresenter extends LifecyclePresenter {
    }
}

/*
 * Declares the roles for the column list screen: the view supplies context and receives the
 * columns to show; the actions add only lifecycle hooks.
 */
package cn.com.zennotor.finance.news.presenter;

import cn.com.zennotor.finance.news.model.ColumnBean;
import cn.com.zennotor.lib.core.presenter.LifecyclePresenter;
import cn.com.zennotor.lib.core.ui.ContextProvider;

import java.util.List;

/**
 * 栏目列表契约
 */
public interface ColumnListContract {
    /**
     * 栏目列表View
     */
    interface ColumnListView extends ContextProvider {
        void showColumns(List<ColumnBean> columnBeanArrayList);
    }

    interface ColumnListActions extends LifecyclePresenter {

    }
}

/*
 * Base for the column pages: holds the ColumnBean a page was built for and returns it through
 * getColumn, the accessor that the ColumnView contract requires.
 */
package cn.com.zennotor.finance.news.ui;

import cn.com.zennotor.finance.news.presenter.ColumnContract;
import cn.com.zennotor.finance.news.model.ColumnBean;
import cn.com.zennotor.lib.core.ui.BaseFragment;

public class BaseColumnFragment extends BaseFragment implements ColumnContract.ColumnView {

    ColumnBean columnBean;

    protected void setColumnBean(ColumnBean column) {
        this.columnBean = column;
    }

    @Override
    public ColumnBean getColumn() {
        return this.columnBean;
    }

    /**
     * Does nothing here; subclasses that react to being shown or hidden override it.
     */
    @Override
    public void onVisibilityChanged(boolean visibility) {

    }
}

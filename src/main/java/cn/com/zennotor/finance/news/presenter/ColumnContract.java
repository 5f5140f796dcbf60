/*
 * Declares the visibility-aware view role that supplies the ColumnBean a news list belongs to.
 */
package cn.com.zennotor.finance.news.presenter;

import cn.com.zennotor.finance.news.model.ColumnBean;
import cn.com.zennotor.lib.core.ui.VisibilityAware;

/**
 * @类描述 栏目契约
 */
public interface ColumnContract {
    interface ColumnView extends VisibilityAware {
        ColumnBean getColumn();
    }

}

package cn.com.zennotor.finance.news.presenter;

import cn.com.zennotor.lib.core.presenter.LifecyclePresenter;
import cn.com.zennotor.lib.core.ui.ContextProvider;

/**
 * @类描述 占位资料
 */

public interface PlaceholderContract {
    /**
     * Needs nothing beyond a context.
     */
    interface PlaceholderView extends ContextProvider {
    }

    interface PlaceholderActions extends LifecyclePresenter {
    }
}

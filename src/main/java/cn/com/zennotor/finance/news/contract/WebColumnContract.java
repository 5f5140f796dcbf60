/*
 * Pairs a web-column view that only supplies a context with a presenter that adds nothing to
 * LifecyclePresenter.
 */
package cn.com.zennotor.finance.news.contract;

import cn.com.zennotor.lib.core.presenter.LifecyclePresenter;
import cn.com.zennotor.lib.core.ui.ContextProvider;

/**
 * @类描述 网页栏目契约
 */

public interface WebColumnContract {
    /**
     * Needs nothing beyond a context.
     */
    interface View extends ContextProvider {
    }

    interface Presenter extends LifecyclePresenter {
    }
}

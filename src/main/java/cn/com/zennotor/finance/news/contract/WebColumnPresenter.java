/*
 * Binds a web-column view to BasePresenter's shared handling, defining no web-column behaviour of
 * its own.
 */
package cn.com.zennotor.finance.news.contract;

import cn.com.zennotor.lib.core.presenter.BasePresenter;

/**
 * @类描述 网页栏目逻辑
 */

public class WebColumnPresenter extends BasePresenter<WebColumnContract.View> implements WebColumnContract.Presenter {
    /**
     * Adds no behaviour beyond BasePresenter.
     */
    public WebColumnPresenter(WebColumnContract.View view) {
        super(view);
    }
}

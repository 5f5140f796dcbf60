package cn.com.zennotor.finance.news.presenter;

import cn.com.zennotor.lib.core.presenter.BasePresenter;

/**
 * @类描述 占位逻辑
 */

public class PlaceholderPresenter extends BasePresenter<PlaceholderContract.PlaceholderView> implements PlaceholderContract.PlaceholderActions {
    /**
     * Adds no behaviour beyond BasePresenter.
     */
    public PlaceholderPresenter(PlaceholderContract.PlaceholderView view) {
        super(view);
    }
}

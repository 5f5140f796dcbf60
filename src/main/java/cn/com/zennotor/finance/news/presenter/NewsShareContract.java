/*
 * Declares the share roles: the view supplies the current news and updates the favorite icon and
 * share data, while the actions check and toggle the favorite state and report a share to a
 * target.
 */
package cn.com.zennotor.finance.news.presenter;

import cn.com.zennotor.finance.news.model.NewsBean;
import cn.com.zennotor.finance.news.model.ShareBean;
import cn.com.zennotor.lib.core.presenter.LifecyclePresenter;
import cn.com.zennotor.lib.core.ui.ContextProvider;

/**
 * 分享相关
 */
public interface NewsShareContract {

    /**
     * 分享相关View
     */
    interface ShareView extends ContextProvider {
        NewsBean getCurrentNewsBean();

        void setFavoriteIcon(boolean favorite);

        void setShare(ShareBean shareBean);
    }

    /**
     * 分享相关
     */
    interface ShareActions extends LifecyclePresenter {
        /**
         * 是否已收藏
         */
        boolean isFavorite();

        void toggleFavorite();

        /**
         * 提交分享结果
         */
        void shareTo(String shareId);
    }
}

/*
 * Declares the comment roles: the view supplies the news being commented on, receives visibility
 * changes and is told when a comment posts.
 */
package cn.com.zennotor.finance.news.presenter;

import cn.com.zennotor.finance.news.model.NewsBean;
import cn.com.zennotor.lib.core.presenter.LifecyclePresenter;
import cn.com.zennotor.lib.core.ui.VisibilityAware;

/**
 * @类描述 评论契约
 */
public interface CommentContract {

    interface CommentView extends VisibilityAware {
        NewsBean getCurrentNewsBean();

        void onCommentPosted();
    }

    interface CommentActions extends LifecyclePresenter {

    }

}

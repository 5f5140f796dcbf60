/*
 * Reuses the favourites list screen, its row binding and click-to-open unchanged, swapping in only
 * the comment DAO so the rows are the stored comments.
 */
package cn.com.zennotor.finance.me.ui;

import cn.com.zennotor.finance.me.model.CommentDao;
import cn.com.zennotor.finance.me.model.MyTemplateBean;
import cn.com.zennotor.lib.core.db.RbDao;

/**
 * 我的评论: the favourites screen over the stored comments.
 */
public class MyCommentsActivity extends MyFavoriteActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected RbDao<MyTemplateBean> createDao() {
        return (RbDao) new CommentDao(this);
    }
}

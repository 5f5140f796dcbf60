/*
 * Gives database access to the stored CommentBean rows through RbDao, adding only a constructor.
 */
package cn.com.zennotor.finance.me.model;

import android.content.Context;

import cn.com.zennotor.lib.core.db.RbDao;

/**
 * 本地评论的数据库访问
 */
public class CommentDao extends RbDao<CommentBean> {
    public CommentDao(Context context) {
        super(context);
    }
}

/*
 * Database access to stored favourites, adding a check of whether an article is already among
 * them, looked up by url or by article id.
 */
package cn.com.zennotor.finance.me.model;

import android.content.Context;

import cn.com.zennotor.lib.core.db.RbDao;

/**
 * 收藏的数据库访问
 */
public class FavoriteDao extends RbDao<FavoriteBean> {
    public FavoriteDao(Context context) {
        super(context);
    }

    /**
     * 与收藏时的查找一致：类型4按链接(url)查，其它类型按文章id查
     */
    public boolean isFavorite(String id, int articleType) {
        if (articleType == 4) {
            return querySingle("url", id) != null;
        }
        return querySingle("articleId", id) != null;
    }
}

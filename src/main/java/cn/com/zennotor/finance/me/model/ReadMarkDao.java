/*
 * Gives database access to the stored read marks through RbDao, adding only a constructor.
 */
package cn.com.zennotor.finance.me.model;

import android.content.Context;

import cn.com.zennotor.lib.core.db.RbDao;

/**
 * 阅读记录的数据库访问
 */
public class ReadMarkDao extends RbDao<ReadMarkBean> {
    public ReadMarkDao(Context context) {
        super(context);
    }
}

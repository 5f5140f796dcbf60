/*
 * Binds the RbDao persistence base to UserBean; all behaviour comes from RbDao.
 */
package cn.com.zennotor.lib.passport.model;

import android.content.Context;

import cn.com.zennotor.lib.core.db.RbDao;

public class UserDao extends RbDao<UserBean> {

    public UserDao(Context context) {
        super(context);
    }
}

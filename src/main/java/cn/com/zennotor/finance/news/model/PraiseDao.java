/*
 * Gives ORMLite access to PraiseBean rows through the shared RbDao base.
 */
package cn.com.zennotor.finance.news.model;

import android.content.Context;

import cn.com.zennotor.lib.core.db.RbDao;

public class PraiseDao extends RbDao<PraiseBean> {
    public PraiseDao(Context context) {
        super(context);
    }
}

/*
 * Reuses the favourites list screen, its row binding and click-to-open unchanged, swapping in only
 * the read-mark DAO so the rows are the stored read marks.
 */
package cn.com.zennotor.finance.me.ui;

import cn.com.zennotor.finance.me.model.MyTemplateBean;
import cn.com.zennotor.finance.me.model.ReadMarkDao;
import cn.com.zennotor.lib.core.db.RbDao;

/**
 * 阅读记录: the favourites screen over the read marks.
 */
public class MyReadMarkActivity extends MyFavoriteActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected RbDao<MyTemplateBean> createDao() {
        return (RbDao) new ReadMarkDao(this);
    }
}

package cn.com.zennotor.finance.search.model;

import cn.com.zennotor.lib.core.model.RbBean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 搜索历史: one row a keyword, with the time it was last searched.
 */
@DatabaseTable
public class HistorySearchBean extends RbBean {

    @DatabaseField
    private String keyword;
    @DatabaseField
    private long time;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setTime(long time) {
        this.time = time;
    }
}

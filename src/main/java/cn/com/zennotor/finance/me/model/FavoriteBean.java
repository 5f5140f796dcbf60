package cn.com.zennotor.finance.me.model;

import com.j256.ormlite.table.DatabaseTable;

/**
 * 收藏
 */
@DatabaseTable
public class FavoriteBean extends MyTemplateBean {
}

package cn.com.zennotor.finance.me.model;

import com.j256.ormlite.table.DatabaseTable;

/**
 * 阅读记录
 */
@DatabaseTable
public class ReadMarkBean extends MyTemplateBean {
}

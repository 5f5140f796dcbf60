/*
 * Stores and reads search history rows through the ORMLite dao inherited from RbDao. It can delete
 * all rows, or run prefix-matching keyword queries that return raw Android cursors, ordered newest
 * first, for list adapters.
 */
package cn.com.zennotor.finance.search.model;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import cn.com.zennotor.lib.core.db.RbDao;

import com.j256.ormlite.android.AndroidDatabaseResults;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;

public class HistorySearchDao extends RbDao<HistorySearchBean> {
	/**
	 * Constructs a SearchHistory data access object.
	 *
	 * @param context 用于连接数据库的实例环境
	 */
	public HistorySearchDao(Context context) {
		super(context);

	}

	/**
	 * 清除历史搜索记录
	 */
	public void deleteAll() {
		DeleteBuilder<HistorySearchBean, Long> deleteBuilder = dao.deleteBuilder();
		try {
			// The condition _id > -1 matches every row whose id is zero or more.
			deleteBuilder.where().gt("_id", -1);
			deleteBuilder.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 查询所有匹配记录，不做搜索限制
	 *
	 * @param keywords 需要查询的关键字
	 * @return 返回Cursor以兼容ListView数据源
	 */
	public Cursor queryByKeyword(String keywords) {
		// Passing -1 takes the no-limit branch of queryTopRowsByKeyword.
		return queryTopRowsByKeyword(-1, keywords);
	}

	/**
	 * 查询前N条符合关键字的数据
	 *
	 * @param rows     最多返回的记录数，不大于0时不限制
	 * @param keywords 需要查询的关键字
	 * @return 返回Cursor以兼容ListView数据源
	 */
	public Cursor queryTopRowsByKeyword(int rows, String keywords) {
		Cursor cursor = null;
		// 构造查询语句
		QueryBuilder<HistorySearchBean, Long> queryBuilder = dao.queryBuilder();
		try {
			// TOP-N条记录
			if (0 < rows) {
				// Example: rows 2 with keyword "ab" yields at most the two most recent entries
				// whose keyword starts with "ab"; a null or empty keyword skips the filter.
				queryBuilder.limit(Long.valueOf(rows));
			}
			// 如果关键字不为空，就只查询相似记录
			if (!TextUtils.isEmpty(keywords)) {
				queryBuilder.where().like("keyword", keywords + "%");
			}
			// 按时间顺序倒序排列
			queryBuilder.orderBy("time", false);
			// 查询游标信息，以用于列表不同数据源的交互
			AndroidDatabaseResults results = (AndroidDatabaseResults) dao.iterator(queryBuilder.prepare()).getRawResults();
			cursor = results.getRawCursor();
			// ORM语句查询错误则打印出错日志
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Null when the query throws SQLException. SearchActivity closes the adapter's current
		// cursor in onDestroy.
		return cursor;
	}

}

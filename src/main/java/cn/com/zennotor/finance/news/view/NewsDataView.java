/*
 * Contract for item views that display one NewsBean through setData.
 */
package cn.com.zennotor.finance.news.view;

import cn.com.zennotor.finance.news.model.NewsBean;

public interface NewsDataView {

	void setData(NewsBean bean);
}

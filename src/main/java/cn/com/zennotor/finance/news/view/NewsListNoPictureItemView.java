/*
 * Item view without a picture. It inflates its own layout into itself on construction and
 * overrides setData to bind only the title, time, read color and click, with no type icon and no
 * title formatting.
 */
package cn.com.zennotor.finance.news.view;

import android.content.Context;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.zennotor.finance.R;
import cn.com.zennotor.finance.news.data.NewsManager;
import cn.com.zennotor.finance.news.model.NewsBean;
import cn.com.zennotor.finance.news.ui.NewsListFragment;

/**
 * 无图项
 *
 */
public class NewsListNoPictureItemView extends NewsListBaseItemView {
	
	

	public NewsListNoPictureItemView(Context context,NewsListFragment newsListFragment) {
		super(context,newsListFragment);
		init();
	}
	
	private void init() {
		inflate(context,R.layout.item_news_list_no_picture, this);
		ButterKnife.bind(this);
	}
	
	@Override
	public void setData(NewsBean bean) {
		this.newsBean=bean;
		// Unlike the base version, there is no null check on the title view, so the layout must
		// contain tv_title.
		titleView=(TextView) findViewById(R.id.tv_title);
		timeView=(TextView) findViewById(R.id.tv_time);
		titleView.setText(bean.getTitle());
		if(isRead(bean))
		{
			titleView.setTextColor(getResources().getColor(R.color.news_list_text_mark_read));
		}
		else
		{
			titleView.setTextColor(getResources().getColor(R.color.news_list_text_normal));
		}
		if(timeView!=null)
		{
			timeView.setText(bean.getHumantime());
		}
        this.getChildAt(0).setOnClickListener(itemClickListener);
	}
	
	/**
	 * Repeats the base check because the base method is private.
	 */
	private boolean isRead(NewsBean bean) {
		return NewsManager.getInstance(getContext()).isRead(bean.getArticleid(), 1);
	}
}

/*
 * Renders one news item. setData looks up the title, time and type icon views in the inflated
 * layout, fills them from a NewsBean, and wires a click on the first child that opens the article
 * through NewsManager. The icon's visibility decides how the title is formatted, and the read
 * state picks the title color. This class inflates no layout itself.
 */
package cn.com.zennotor.finance.news.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zennotor.finance.R;
import cn.com.zennotor.finance.news.data.NewsManager;
import cn.com.zennotor.finance.news.model.ColumnBean;
import cn.com.zennotor.finance.news.model.NewsBean;
import cn.com.zennotor.finance.news.ui.NewsListFragment;
import cn.com.zennotor.lib.core.util.AppSignatureUtil;
import cn.com.zennotor.lib.core.util.Logger;

/**
 * 栏目列表基本项
 *
 */
public class NewsListBaseItemView extends RelativeLayout implements NewsDataView {
	
	protected Context context;
	protected ColumnBean column;
	protected NewsBean newsBean;
	TextView titleView;
	ImageView typeIconView;
	TextView timeView;

	public NewsListBaseItemView(Context context,NewsListFragment newsListFragment) {
		super(context);
		this.context = context;
		this.column = newsListFragment.getColumn();
	}
	
	/**
	 * Reads newsBean at click time, so it opens whichever bean the latest setData stored.
	 */
	OnClickListener itemClickListener=new OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			Logger.logDebug("NewsListBaseItemView", "onClickListener.news.bean: " + newsBean);
			NewsManager.getInstance(getContext()).openArticle(newsBean);
		}
	};

	@Override
	public void setData(NewsBean bean) 
	{
		this.newsBean=bean;
		titleView = (TextView)findViewById(R.id.tv_title);
		timeView = (TextView)findViewById(R.id.tv_time);
		typeIconView = (ImageView)findViewById(R.id.iv_type);
		// Without a title or icon view, setData returns before setting any text or attaching the
		// click listener.
		if (titleView == null || typeIconView == null) {
			return;
		}
		
		int iconResId = NewsManager.getInstance(getContext()).getTypeIcon(bean);
		// A resource id of 0 means there is no icon, so the icon view is hidden.
		if (iconResId != 0) {
			typeIconView.setVisibility(View.VISIBLE);
			typeIconView.setImageResource(iconResId);
		}
		else
		{
			typeIconView.setVisibility(View.GONE);
		}
		
		// Must come after the icon visibility step, because getTitleText checks that visibility.
		titleView.setText(getTitleText());
		if(isRead(bean))
		{
			titleView.setTextColor(this.getResources().getColor(R.color.news_list_text_mark_read));
		}
		else
		{
			titleView.setTextColor(this.getResources().getColor(R.color.news_list_text_normal));
		}
		if(timeView!=null)
		{
			timeView.setText(bean.getHumantime());
		}
        // The click is attached to the first child of this layout, not to this view itself.
        this.getChildAt(0).setOnClickListener(itemClickListener);

	}

	private boolean isRead(NewsBean bean) {
		return NewsManager.getInstance(getContext()).isRead(bean.getArticleid(), 1);
	}

	private String getTitleText() {
		if (newsBean == null) {
			return "";
		}
		String newsTitle;
		// With the icon visible, the title gets one leading space and is passed through
		// formatTitle with two more leading spaces. With the icon gone, the raw title is used.
		if (typeIconView.getVisibility() == View.GONE) {
			newsTitle = newsBean.getTitle();
		}
		else
		{
			newsTitle = " " + AppSignatureUtil.formatTitle("  " + newsBean.getTitle());
		}
		return newsTitle;
	}
}

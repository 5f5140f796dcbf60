/*
 * Binds each NewsBean into the simple list row layout through CommonAdapter's convert callback.
 * The title switches to the read colour once NewsManager reports the article as read, a picture is
 * shown when the bean carries an image URL, and tapping the row opens the article. The portal set
 * on the adapter is copied onto the bean at click time, so a later setPortal also affects rows
 * already shown.
 */
package cn.com.zennotor.finance.news.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zennotor.finance.R;
import cn.com.zennotor.finance.helper.ImageLoader;
import cn.com.zennotor.finance.news.data.NewsManager;
import cn.com.zennotor.finance.news.model.NewsBean;
import cn.com.zennotor.finance.news.model.Vo_NewImg;
import cn.com.zennotor.lib.core.view.CommonAdapter;

import java.util.List;

public class NewsSimpleListAdapter extends CommonAdapter<NewsBean> {

    private String portal;

    public NewsSimpleListAdapter(Context context, List<NewsBean> datas) {
        super(context, datas, R.layout.item_news_simple_list);
    }

    @Override
    public void convert(CommonAdapter.ViewHolder holder, NewsBean data) {
        TextView tv_title = holder.findView(R.id.tv_title);
        tv_title.setText(data.getTitle());
        if (NewsManager.getInstance(context).isRead(data.getArticleid(), 1)) {
            tv_title.setTextColor(context.getResources().getColor(R.color.news_list_text_mark_read));
        } else {
            tv_title.setTextColor(context.getResources().getColor(R.color.news_list_text_normal));
        }

        ImageView iv_picture = holder.findView(R.id.iv_picture);
        Vo_NewImg newImg = data.getImg();
        // Prefers the cut thumbnail and falls back to the middle picture. The image is hidden when
        // the bean has no image or both URLs are null or empty.
        String url_cutthumb = newImg == null ? null : newImg.getCutthumb();
        String url_middle = newImg == null ? null : newImg.getMiddlepic();
        if (!TextUtils.isEmpty(url_cutthumb)) {
            iv_picture.setVisibility(View.VISIBLE);
            ImageLoader.getInstance(context).loadImage(url_cutthumb).into(iv_picture);
        } else if (!TextUtils.isEmpty(url_middle)) {
            iv_picture.setVisibility(View.VISIBLE);
            ImageLoader.getInstance(context).loadImage(url_middle).into(iv_picture);
        } else {
            iv_picture.setVisibility(View.GONE);
        }

        TextView tv_time = holder.findView(R.id.tv_humantime);
        tv_time.setText(data.getHumantime());

        // Each bind sets a fresh listener, replacing the one left from the row's previous bean, so
        // a recycled row opens the article it now shows.
        ItemClickListener itemClickListener = new ItemClickListener(data);
        holder.getRootView().setOnClickListener(itemClickListener);
    }

    public String getPortal() {
        return portal;
    }

    public void setPortal(String portal) {
        this.portal = portal;
    }

    class ItemClickListener implements View.OnClickListener {

        private NewsBean news;

        private ItemClickListener(NewsBean bean) {
            this.news = bean;
        }

        @Override
        public void onClick(View view) {
            news.setPortal(getPortal());
            NewsManager.getInstance(context).openArticle(news);
        }
    }
}

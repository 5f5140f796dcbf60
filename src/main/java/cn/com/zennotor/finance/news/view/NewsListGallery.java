/*
 * News list row that shows three thumbnails. After the base class fills the shared fields, setData
 * prefers the three cut thumbnails of the banner object and otherwise falls back to the first
 * three entries of the news item's picture list.
 */
package cn.com.zennotor.finance.news.view;

import android.content.Context;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.zennotor.finance.R;
import cn.com.zennotor.finance.helper.ImageLoader;
import cn.com.zennotor.finance.news.model.NewsBean;
import cn.com.zennotor.finance.news.model.Vo_Banner;
import cn.com.zennotor.finance.news.ui.NewsListFragment;

import java.util.List;

public class NewsListGallery extends NewsListBaseItemView {

    @BindView(R.id.iv_pic1)
    ImageView iv_pic1;
    @BindView(R.id.iv_pic2)
    ImageView iv_pic2;
    @BindView(R.id.iv_pic3)
    ImageView iv_pic3;

    public NewsListGallery(Context context, NewsListFragment fragment ) {
        super(context, fragment);
        initView();
    }

    private void initView() {
        inflate(context, R.layout.item_news_list_gallery, this);
        ButterKnife.bind(this);
    }

    @Override
    public void setData(NewsBean newsBean) {
        super.setData(newsBean);
        Vo_Banner imgBanner = newsBean.getImgBanner();
        if (imgBanner != null) {
            // All three slots come from the banner whenever one exists, without checking the
            // individual thumbnail URLs.
            ImageLoader.getInstance(context).loadImage(imgBanner.getCutthumb1()).into(iv_pic1);
            ImageLoader.getInstance(context).loadImage(imgBanner.getCutthumb2()).into(iv_pic2);
            ImageLoader.getInstance(context).loadImage(imgBanner.getCutthumb3()).into(iv_pic3);
        } else {
            List<NewsBean.Vo_NewPic> pics = newsBean.getPics();
            // With fewer than three pictures, or none, nothing is loaded and the three image views
            // keep what they already show.
            if (pics != null && pics.size() >= 3) {
                ImageLoader.getInstance(context).loadImage(pics.get(0).getLittle_img_url()).into(iv_pic1);
                ImageLoader.getInstance(context).loadImage(pics.get(1).getLittle_img_url()).into(iv_pic2);
                ImageLoader.getInstance(context).loadImage(pics.get(2).getLittle_img_url()).into(iv_pic3);
            }
        }
    }
}

/*
 * Shows a normal news list row. The base item view fills the shared fields, and this class adds a
 * picture chosen from the news image data. A cut thumbnail is loaded as is. Without one, the
 * middle picture is loaded and scaled by a Picasso Transformation to the ImageView's width with
 * its aspect ratio kept. Without either, the picture is hidden.
 */
package cn.com.zennotor.finance.news.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.zennotor.finance.R;
import cn.com.zennotor.finance.helper.ImageLoader;
import cn.com.zennotor.finance.news.model.NewsBean;
import cn.com.zennotor.finance.news.model.Vo_NewImg;
import cn.com.zennotor.finance.news.ui.NewsListFragment;

import com.squareup.picasso.Transformation;

/**
 * 新闻列表-普通样式
 */

public class NewsListNormalView extends NewsListBaseItemView {

    @BindView(R.id.iv_pic)
    ImageView iv_pic;

    public NewsListNormalView(Context context, NewsListFragment fragment) {
        super(context, fragment);
        initView();
    }

    private void initView() {
        // context comes from the base class, which the super constructor has already set up.
        inflate(context, R.layout.item_news_list_normal, this);
        ButterKnife.bind(this);
    }

    /**
     * 按控件宽度等比缩放图片
     */
    Transformation transformation = new Transformation() {
        @Override
        public Bitmap transform(Bitmap source) {
            // The width is read when Picasso runs the transform. It is zero if iv_pic has not been
            // laid out yet, and then the source is returned unscaled.
            int desiredWidth = iv_pic.getWidth();
            int sourceWidth = source.getWidth();
            if (sourceWidth == 0) {
                return source;
            }
            // Example: an 800×600 source and a 400px view give a ratio of 0.75 and a height of
            // 300.
            double ratio = (double) source.getHeight() / sourceWidth;
            int desiredHeight = (int)(desiredWidth * ratio);
            if (desiredHeight == 0 || desiredWidth == 0) {
                return source;
            }
            Bitmap result = Bitmap.createScaledBitmap(source, desiredWidth, desiredHeight, false);
            // Picasso expects a transformation to recycle the source when it returns a different
            // bitmap.
            if (result != source) {
                // Same bitmap is returned if sizes are the same
                source.recycle();
            }
            return result;
        }

        @Override
        public String key() {
            // Picasso uses this key in its cache keys. It is a fixed string that does not depend
            // on the target width.
            return "transformation desiredWidth";
        }
    };

    @Override
    public void setData(NewsBean newsBean) {
        super.setData(newsBean);
        Vo_NewImg img = newsBean.getImg();
        if (img != null) {
            String cutthumb = img.getCutthumb();
            String middlepic = img.getMiddlepic();
            // The cut thumbnail is shown as is. Only the middle picture is scaled to width.
            if (!TextUtils.isEmpty(cutthumb)) {
                iv_pic.setVisibility(VISIBLE);
                ImageLoader.getInstance(getContext()).loadImage(cutthumb).into(iv_pic);
            } else if (!TextUtils.isEmpty(middlepic)) {
                iv_pic.setVisibility(VISIBLE);
                ImageLoader.getInstance(getContext()).loadImage(middlepic).transform(transformation).into(iv_pic);
            } else {
                iv_pic.setVisibility(GONE);
            }
        } else {
            iv_pic.setVisibility(GONE);
        }
    }

}

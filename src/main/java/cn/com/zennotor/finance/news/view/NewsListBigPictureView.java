/*
 * News list row showing one large picture. The constructor inflates the layout and binds iv_pic;
 * setData lets the base class fill shared fields, loads the picture and sizes it to the screen
 * width at a fixed 640:366 ratio.
 */
package cn.com.zennotor.finance.news.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.zennotor.finance.R;
import cn.com.zennotor.finance.helper.ImageLoader;
import cn.com.zennotor.finance.news.model.NewsBean;
import cn.com.zennotor.finance.news.model.Vo_NewImg;
import cn.com.zennotor.finance.news.ui.NewsListFragment;
import cn.com.zennotor.lib.core.util.DensityUtil;

public class NewsListBigPictureView extends NewsListBaseItemView {

    @BindView(R.id.iv_pic)
    ImageView iv_pic;

    public NewsListBigPictureView(Context context, NewsListFragment
            fragment) {
        super(context, fragment);
        initView();
    }

    private void initView() {
        inflate(context, R.layout.item_news_list_big_picture, this);
        ButterKnife.bind(this);
    }

    @Override
    public void setData(NewsBean newsBean) {
        super.setData(newsBean);
        Vo_NewImg img = newsBean.getImg();
        if (img != null) {
            String url = img.getUploadpic();
            String middlePic = img.getMiddlepic();
            String findPicUrl = null;
            // uploadpic is preferred and middlepic is the fallback; if both are empty, null goes
            // to the loader.
            if (!TextUtils.isEmpty(url)) {
                findPicUrl = url;
            } else if (!TextUtils.isEmpty(middlePic)) {
                findPicUrl = middlePic;
            }
            ImageLoader.getInstance(getContext()).loadImage(findPicUrl).into(iv_pic);
        }
        // Example: a 1080 px screen where 22 dp is 66 px gives 1014 px wide and 1014 * 366 / 640 =
        // 579 px high.
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels - DensityUtil.dp2px(context, 22.0F);
        int height = screenWidth * 366 / 640;
        // Runs even without an image, so the row keeps the same size whether or not a picture
        // loads.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(screenWidth, height);
        iv_pic.setLayoutParams(lp);
    }
}

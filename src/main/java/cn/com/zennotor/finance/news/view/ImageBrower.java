/*
 * Shows a list of news pictures as a looping ViewPager banner that can advance by itself. setData
 * supplies the list and the owning fragment, rebuilds the pages, picks a start page and starts
 * auto-scroll. The adapter repeats the list loopFactor times so swiping seems endless, and tags
 * each page view with its page number. The page listener and AutoScrollRunnable share
 * currentPosition: the runnable increments it and the listener overwrites it on every selection.
 * The pull callbacks from NewsListHeaderView widen the current page's picture and shift it left.
 */
package cn.com.zennotor.finance.news.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zennotor.finance.R;
import cn.com.zennotor.finance.config.AppSettings;
import cn.com.zennotor.finance.news.data.NewsManager;
import cn.com.zennotor.finance.news.model.ColumnBean;
import cn.com.zennotor.finance.news.model.NewsBean;
import cn.com.zennotor.finance.news.model.Vo_TopImg;
import cn.com.zennotor.finance.news.ui.NewsListFragment;
import cn.com.zennotor.lib.core.util.DensityUtil;
import cn.com.zennotor.lib.core.util.Logger;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ImageBrower extends FrameLayout implements NewsListHeaderView
        .ImageMarginListener {

    protected ViewPager viewPager;
    protected CircleRippleIndicator indicator;
    protected List<NewsBean> newsList;
    protected ImagePagerAdapter pagerAdapter;
    private NewsListFragment fragment;
    /**
     * One handler is shared by every instance, but each instance posts and removes only its own
     * runnable, so several banners don't cancel each other.
     */
    private static Handler handler = new Handler();
    /**
     * 自动刷新时间间隔（ms）
     */
    public static int autoScrollInterval = 4000;
    private Runnable autoScrollRunnable;
    /**
     * Set by startAutoScroll even when nothing was posted; stopAutoScroll does nothing while it is
     * false.
     */
    private boolean autoScrolling;
    /**
     * Stays -1 until a page is selected, so the first setData starts from the centre page and
     * later calls keep the page the user was on.
     */
    private int currentPosition = -1;
    /**
     * Cached list size; every page index is reduced modulo this value to reach a list item.
     */
    protected int itemCount;
    /**
     * Number of times a list of two or more items is repeated in the adapter, e.g. 5 items give
     * 500 pages.
     */
    private final int loopFactor = 100;
    private Context context;
    /**
     * Margin that onImageAnimating moves the picture's left margin toward as fraction goes from 0
     * to 1.
     */
    private int targetMargin;

    /**
     * Called by layout inflation; the pager and indicator exist after this returns, so setData can
     * follow at once.
     */
    public ImageBrower(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        newsList = new ArrayList<>();
        initViews();
    }

    /**
     * Must run before auto-scroll or page clicks, since both read the fragment set here; the list
     * is kept by reference.
     */
    public void setData(List<NewsBean> newsList, NewsListFragment fragment) {
        this.newsList = newsList;
        // Set before notifyDataSetChanged, because getCount, instantiateItem and getCentrePosition
        // all read it.
        itemCount = newsList.size();
        this.fragment = fragment;
        // getItemPosition returns POSITION_NONE, so this destroys and rebuilds every page from the
        // new list.
        pagerAdapter.notifyDataSetChanged();
        // The small text shows the total; onPageSelected sets the big text to the 1-based current
        // number.
        indicator.setSmallText(String.valueOf(itemCount));
        if (currentPosition == -1) {
            viewPager.setCurrentItem(getCentrePosition());
        } else {
            viewPager.setCurrentItem(currentPosition);
        }
        startAutoScroll();
        updateIndicatorVisibility();
    }

    /**
     * Called once from the constructor: inflates ui_image_brower into this layout, then wires the
     * adapter, page listener and runnable.
     */
    private void initViews() {
        inflate(context, R.layout.ui_image_brower, this);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        indicator = (CircleRippleIndicator) findViewById(R.id.v_page_indicator);
        pagerAdapter = new ImagePagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new PageChangeListener());
        autoScrollRunnable = new AutoScrollRunnable();
    }

    /**
     * The middle repetition's first page, a multiple of itemCount, so it maps to real item 0.
     * Example: itemCount 3 gives 100/2=50 and 50*3=150 of 300 pages.
     */
    public int getCentrePosition() {
        return loopFactor / 2 * itemCount;
    }

    /**
     * Maps the pager's page to a list index, e.g. page 152 with 3 items gives 2.
     */
    public int getCurrentItem() {
        return viewPager.getCurrentItem() % itemCount;
    }

    /**
     * Hides the indicator for a single item and shows it for several. A column of type "2" also
     * hides it.
     */
    private void updateIndicatorVisibility() {
        if (itemCount == 1) {
            indicator.setVisibility(View.GONE);
        } else {
            indicator.setVisibility(View.VISIBLE);
            ColumnBean column = fragment.getColumn();
            if (column == null) return;
            String type = column.getType();
            if ("2".equals(type)) {
                indicator.setVisibility(View.GONE);
            }
        }
    }

    private boolean canAutoScroll() {
        return newsList.size() > 1 && autoScrollInterval > 0;
    }

    /**
     * Auto-scroll advances only while the fragment's root view still holds the pager and
     * fragment.getUserVisibleHint() is true.
     */
    private boolean isFragmentReady() {
        return (fragment != null && fragment.getView() != null && viewPager != null &&
                fragment.getView().findViewById(R.id.view_pager) != null
                && fragment.getUserVisibleHint()
        );
    }

    /**
     * Returns at once when the auto-play setting is off, leaving autoScrolling unchanged.
     */
    public void startAutoScroll() {
        if (!AppSettings.getInstance(context).getNewsTopPictureAutoPlay()) {
            return;
        }
        // Clearing first keeps at most one pending run from this instance, since
        // AutoScrollRunnable calls back here on every tick.
        handler.removeCallbacks(autoScrollRunnable);
        if (canAutoScroll()) {
            handler.postDelayed(autoScrollRunnable, autoScrollInterval);
        }
        autoScrolling = true;
    }

    public void stopAutoScroll() {
        if (!autoScrolling) {
            return;
        }
        handler.removeCallbacks(autoScrollRunnable);
        autoScrolling = false;
    }

    @Override
    public void onImageResized(int pullDistance, int animationWidth) {
        // ViewPager children are not ordered by page, so the page's view is found by its tag.
        ImageItemView currentView = (ImageItemView) viewPager.findViewWithTag
                (viewPager.getCurrentItem());
        if (currentView != null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout
                    .LayoutParams) currentView.getImageView().getLayoutParams();
            int newWidth = animationWidth - 1;
            lp.width = newWidth;
            // Half the pull goes to the left margin, e.g. pullDistance 100 gives a margin of -50,
            // so the wider picture spreads to both sides.
            int startLeft = -pullDistance / 2;
            Logger.logDebug("------", "-----------moveActionMove.left: " +
                    startLeft);
            lp.setMargins(startLeft, lp.topMargin, lp.rightMargin, lp
                    .bottomMargin);
        } else {
            Logger.logDebug("------", "--------moveActionMove.onChange " +
                    "ImageBrowerItem " +
                    "is null");
        }
    }

    /**
     * Eases the left margin back toward targetMargin and halves it each frame. Example with margin
     * -50, targetMargin 0 and fraction 0.5: startLeft 50, (50 - 50 * 0.5) / 2 = 12.5, cast to -12.
     */
    @Override
    public void onImageAnimating(float fraction, int animationWidth) {
        ImageItemView currentView = (ImageItemView) viewPager.findViewWithTag
                (viewPager.getCurrentItem());

        if (currentView != null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout
                    .LayoutParams) currentView.getImageView().getLayoutParams();
            int newWidth = animationWidth - 1;
            lp.width = newWidth;
            // Read from the margin the previous frame set, so each frame builds on the last result
            // rather than on the pull's margin.
            int startLeft = Math.abs(lp.leftMargin);
            int leftMargin = (int) -((startLeft - (startLeft - targetMargin) * fraction)
                    / 2);
            Logger.logDebug("------", "-----------moveActionUp" +
                    ".layoutParams.leftMargin: " +
                    lp.leftMargin);
            Logger.logDebug("------", "-----------moveActionUp" +
                    ".fraction: " + fraction);
            Logger.logDebug("------", "-----------moveActionUp" +
                    ".left: " + leftMargin);
            lp.setMargins(leftMargin, lp.topMargin, lp.rightMargin, lp
                    .bottomMargin);
        } else {
            Logger.logDebug("------", "--------moveActionUp.onChange " +
                    "ImageBrowerItem " +
                    "is null");
        }
    }


    /**
     * Each tick moves one page on and reschedules itself through startAutoScroll, but only while
     * isFragmentReady holds; once it fails the chain stops until startAutoScroll is called again.
     */
    class AutoScrollRunnable implements Runnable {

        @Override
        public void run() {
            try {
                if (isFragmentReady()) {
                    // currentPosition normally holds the last selected page, so the pre-increment
                    // moves to the next one.
                    viewPager.setCurrentItem(++currentPosition);
                    // Near the end of the repeated pages the counter jumps back to the centre,
                    // e.g. with 3 items reaching 297 resets it to 150, and the next tick moves the
                    // pager to 151.
                    if (currentPosition == newsList.size() * (loopFactor -
                            1)) {
                        currentPosition = newsList.size() * loopFactor / 2;
                    }
                    if (isFragmentReady()) {
                        startAutoScroll();
                    }
                }
            } catch (Exception e) {
                // The exception is swallowed; if it came before startAutoScroll, no further tick
                // is posted.
                e.printStackTrace();
            }
        }
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // One item or none is not repeated, so a single picture can't be swiped in a loop.
            if (itemCount > 1) {
                return itemCount * loopFactor;
            } else {
                return itemCount;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Any repeated page maps to its list item, e.g. page 151 with 3 items shows item 1.
            int realPosition = position % itemCount;
            NewsBean news = newsList.get(realPosition);
            ImageItemView iv = new ImageItemView(news);
            // The page number finds this page's view again, since children are not kept in page
            // order.
            iv.setTag(position);
            container.addView(iv);
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }


        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            // Keeps the shared counter in step with swipes, so auto-scroll continues from the page
            // the user chose.
            currentPosition = position;
            if (indicator != null) {
                // Shown 1-based, e.g. page 151 with 3 items shows 2.
                indicator.setBigText(String.valueOf(position %
                        itemCount + 1));
                indicator.startRipple();
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int
                positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * One page: picture, title and an optional type icon for one NewsBean; a click opens the
     * article.
     */
    class ImageItemView extends RelativeLayout {

        private ImageView imageView;
        private NewsBean bean;
        private TextView titleView;
        private ImageView typeIcon;

        protected ImageItemView(NewsBean bean) {
            super(ImageBrower.this.context);
            this.bean = bean;
            initViews();
        }

        protected void initViews() {
            inflate(ImageBrower.this.context, R.layout
                    .item_image_brower, this);
            imageView = (ImageView) findViewById(R.id.image);
            titleView = (TextView) findViewById(R.id.text);
            typeIcon = (ImageView) findViewById(R.id.iv_type);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a column, the portal is its sort name plus a fixed suffix; without one,
                    // the bean's portal is left as it was.
                    ColumnBean column = fragment.getColumn();
                    if (column != null) {
                        bean.setPortal(column.getSortname() + "置顶图");
                    }
                    NewsManager.getInstance
                            (context)
                            .openArticle(bean);
                }
            });
            bindData();
        }

        protected void bindData() {
            // Icon visibility is decided first because getTitleText reads it further down.
            int iconResId = getTypeIcon(bean);
            if (iconResId == 0) {
                typeIcon.setVisibility(View.GONE);
            } else {
                typeIcon.setVisibility(View.VISIBLE);
                Picasso.with(context).load(iconResId).into(typeIcon);
                // The icon's top margin follows the app text size through getTopMargin.
                LayoutParams layoutParams = (LayoutParams)
                        typeIcon.getLayoutParams();
                layoutParams.setMargins(layoutParams.leftMargin,
                        getTopMargin(), layoutParams.rightMargin,
                        layoutParams.bottomMargin);
                typeIcon.setLayoutParams(layoutParams);
            }
            if (titleView != null) {
                titleView.setText(getTitleText());
                LayoutParams layoutParams = (LayoutParams)
                        titleView.getLayoutParams();
                // The title is stretched to the full screen width in pixels.
                layoutParams.width = context.getResources()
                        .getDisplayMetrics().widthPixels;
            }
            loadImage();
        }

        /**
         * Example: text size below 1 gives scale 0.3 and round(0.9) = 1 dp, exactly 1 gives 3 dp,
         * above 1 gives 6 dp.
         */
        private int getTopMargin() {
            float textSize = AppSettings.getInstance(context).getSystemTextSize();
            float scale = getScale(textSize);
            int margin = Math.round(scale * 3.0F);
            return DensityUtil.dp2px(context, margin);
        }

        /**
         * Without a top image nothing is loaded; fit() sizes the download to the image view.
         */
        protected void loadImage() {
            Vo_TopImg topImg = bean.getImgTop();
            if (topImg != null) {
                String url = topImg.getUploadpic();
                Picasso.with(context).load(url)
                        .placeholder(R.drawable.default_pre_load_min)
                        .error(R.drawable.default_pre_load_min)
                        .fit()
                        .into(imageView);
            }
        }

        private String getTitleText() {
            if (bean == null) {
                return "";
            }
            if (typeIcon.getVisibility() == GONE) {
                return bean.getTitle();
            } else {
                // Eight leading tabs move the title's start right, past the space the visible icon
                // takes.
                return "\t\t\t\t\t\t\t\t"
                        + bean.getTitle();

            }
        }

        public ImageView getImageView() {
            return imageView;
        }

        private float getScale(float textSize) {
            float scale = 1f;
            if (textSize < 1) {
                scale = 0.3f;
            } else if (textSize > 1) {
                scale = 2f;
            }
            return scale;
        }
    }

    /**
     * Returns 0 for "article" and any unlisted type, which bindData treats as no icon.
     */
    public int getTypeIcon(NewsBean newsBean) {
        int resId = 0;
        String type = newsBean.getType();
        // Switching on a String calls its hashCode, so a null type throws a NullPointerException
        // here.
        switch (type){
            case "ad":
                resId = R.drawable.news_type_ad;
                break;
            case "advance":
                resId = R.drawable.news_type_yugao;
                break;
            case "live":
                resId = R.drawable.news_type_zhibo;
                break;
            case "lookback":
                resId = R.drawable.news_type_huigu;
                break;
            case "rolling":
                resId = R.drawable.news_type_gundong;
                break;
            case "living":
                resId = R.drawable.news_type_zhibozhong;
                break;
            case "project":
                resId = R.drawable.news_type_zhuanti;
                break;
            case "tg":
                resId = R.drawable.news_type_tuiguang;
                break;
            case "article":
                break;
            case "shoufa":
                resId = R.drawable.news_type_shoufa;
                break;
            default:
                break;
        }
        return resId;
    }
}

/*
 * Builds the header above a news list: an image carousel sized from the largest height-to-width
 * ratio among its news images, a row of shortcut buttons shown only for cities listed in a local
 * asset, and a city switch for the column whose sortid is "15". setNewsBeans drives this by giving
 * the data to the carousel, reloading the city list, toggling the button row, adding the switch
 * and sizing the carousel. As a pull listener of the refresh layout, onPull stretches the carousel
 * with the drag distance and onRelease animates it back. Auto scroll is paused for the gesture and
 * resumed after it. Size changes go to an optional ImageMarginListener.
 */
package cn.com.zennotor.finance.news.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.zennotor.finance.App;
import cn.com.zennotor.finance.R;
import cn.com.zennotor.finance.model.InitialConfigBean;
import cn.com.zennotor.finance.news.data.NewsPortalHelper;
import cn.com.zennotor.finance.news.model.ColumnBean;
import cn.com.zennotor.finance.news.model.LeaderLocalBean;
import cn.com.zennotor.finance.news.model.NewsBean;
import cn.com.zennotor.finance.news.model.Vo_TopImg;
import cn.com.zennotor.finance.news.ui.CitySelectionActivity;
import cn.com.zennotor.finance.news.ui.LeaderListActivity;
import cn.com.zennotor.finance.news.ui.NewsListFragment;
import cn.com.zennotor.finance.news.ui.NewspaperContentActivity;
import cn.com.zennotor.finance.news.ui.NewspapersActivity;
import cn.com.zennotor.finance.ui.WebActivity;
import cn.com.zennotor.lib.core.util.DensityUtil;
import cn.com.zennotor.lib.core.util.XmlParser;
import cn.com.zennotor.lib.core.view.RbSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播头部
 */

public class NewsListHeaderView extends RelativeLayout implements RbSwipeRefreshLayout.TopPullListener {
    /**
     * Carousel bound in initView; onPull and onRelease overwrite its layout params to stretch and
     * shrink it.
     */
    @BindView(R.id.vp_header)
    ImageBrower imageBrower;

    /**
     * Shortcut row, made visible in setNewsBeans only when the column's sortname matches a city
     * from leader_bar_local.xml.
     */
    @BindView(R.id.ll_head_rise)
    LinearLayout highRiseLayout;
    /**
     * Filled from the hosting activity's default display. Its widthPixels is the base width for
     * every carousel size computed here.
     */
    private DisplayMetrics displayMetrics;
    private Context context;
    /**
     * getCurrentBean indexes this list with the carousel's page, so it has to stay the same list
     * that was handed to imageBrower.setData.
     */
    private List<NewsBean> newsBeans = new ArrayList<>();

    private NewsListFragment fragment;
    private int imageLeftMargin; // 左侧边距
    private ImageMarginListener marginListener; // 图片尺寸变化时的回调

    /**
     * The fragment supplies the current column and starts every activity opened from this header,
     * so results come back to it.
     */
    public NewsListHeaderView(Context context, NewsListFragment fragment) {
        super(context);
        this.fragment = fragment;
        initView(context);
    }

    private void initView(Context context) {
        // Stores the view's own context, which is cast to Activity below, so the header has to be
        // created with an Activity context or the cast throws.
        this.context = getContext();
        inflate(context, R.layout.ui_news_list_carousel, this);

        // Binding has to come after inflate, because the bound views exist only in the inflated
        // layout.
        ButterKnife.bind(this);

        displayMetrics = new DisplayMetrics();
        Activity activity = (Activity) this.context;
        if (activity != null) {
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics); // 获取屏幕的大小信息
        }

        imageLeftMargin = ((LinearLayout.LayoutParams) imageBrower.getLayoutParams()).leftMargin; // 获取Banner的左侧边距信息
    }

    /**
     * Order matters: leaderLocalBeans is loaded before isLeaderCity iterates it, and newsBeans is
     * stored before updateImageLayout reads it to compute the ratio. The asset is parsed again on
     * each call.
     */
    public void setNewsBeans(List<NewsBean> newsBeans) {
        this.newsBeans = newsBeans;
        imageBrower.setData(newsBeans, fragment);

        leaderLocalBeans = getLeaderLocalBeans(); // 读取本地领导栏配置
        // The column's sortname is used as the city name for the lookup.
        if(isLeaderCity(fragment.getColumn().getSortname())){
            highRiseLayout.setVisibility(VISIBLE);
        }else{
            highRiseLayout.setVisibility(GONE);
        }

        updateCitySwitch();
        updateImageLayout();
    }


    /**
     * 设置图片尺寸变化监听
     */
    public void setOnImageMarginListener(ImageMarginListener marginListener){
        this.marginListener = marginListener;
    }

    /**
     * 获取当前显示的轮播新闻
     */
    public NewsBean getCurrentBean() {
        // Throws if the list is empty or shorter than the carousel's page index.
        return newsBeans.get(imageBrower.getCurrentItem());
    }


    /**
     * 图片下拉缩放时的回调
     */
    public interface ImageMarginListener {
        /**
         * pullDistance is the raw y from onPull; newWidth is the stretched carousel width in
         * pixels.
         */
        void onImageResized(int pullDistance, int newWidth);
        /**
         * fraction runs from 0 to 1 over the release animation while newWidth shrinks toward the
         * screen width.
         */
        void onImageAnimating(float fraction, int newWidth);
    }


    /**
     * 切换城市按钮
     */
    SwitchCityView cityView;

    /**
     * Null until setNewsBeans first parses the asset, so isLeaderCity and findLeaderBean depend on
     * that call having run.
     */
    private List<LeaderLocalBean> leaderLocalBeans;

    /**
     * A null or empty city never matches. Otherwise the city has to equal an entry's city exactly.
     */
    private boolean isLeaderCity(String city) {
        if (TextUtils.isEmpty(city)) {
            return false;
        }
        for (LeaderLocalBean localBean : leaderLocalBeans) {
            if (city.equals(localBean.getCity())) {
                return true;
            }
        }
        return false;
    }

    private List<LeaderLocalBean> getLeaderLocalBeans(){
        XmlParser parser = new XmlParser(getContext());
        return parser.parseAssetXml("leader_bar_local.xml", LeaderLocalBean.class);
    }

    /**
     * Returns the first entry with an equal city after applyCityConfig has run on it, or null when
     * no entry matches.
     */
    private LeaderLocalBean findLeaderBean(String city) {
        for (LeaderLocalBean localBean : leaderLocalBeans) {
            if (city.equals(localBean.getCity())) {
                return applyCityConfig(localBean);
            }
        }
        return null;
    }

    /**
     * Changes the bean from leaderLocalBeans in place and returns the same object, so the
     * overridden figure URL lasts until the asset is parsed again.
     */
    private LeaderLocalBean applyCityConfig(LeaderLocalBean leaderLocalBean){
        String city = leaderLocalBean.getCity();
        if(TextUtils.isEmpty(city)){
            return leaderLocalBean;
        }
        // Only this one city gets extra config: its figure URL is taken from the initialization
        // config in the app's data map when that config is present. Other cities are returned
        // unchanged.
        switch (city){
            case "梧州":
                InitialConfigBean initialConfigBean = (InitialConfigBean)App.getAppInstance().getDataMap().get("key_initialization_config");
                if(initialConfigBean != null){
                    leaderLocalBean.setFigureUrl(initialConfigBean.getWuzhouDigital());
                }
                break;
        }
        return leaderLocalBean;
    }

    /**
     * 打开领导列表页面
     */
    @OnClick(R.id.iv_high_rise)
    void onHighRise(){
        // The bean is null when the column's city is not listed, and it is passed on as the extra
        // in that case too.
        LeaderLocalBean leaderLocalBean = findLeaderBean(fragment.getColumn().getSortname());
        Intent intent = new Intent(getContext(), LeaderListActivity.class);
        intent.putExtra("leaderLocalBean", leaderLocalBean);
        fragment.startActivity(intent);
    }


    /**
     * 打开数字报
     */
    @OnClick(R.id.iv_figure_paper)
    void onFigurePaper(){
        Intent intent = new Intent();
        LeaderLocalBean leaderLocalBean = findLeaderBean(fragment.getColumn().getSortname());
        // An empty figure URL opens the general newspapers list. Otherwise the city's own paper
        // opens directly at that URL.
        String figureUrl = leaderLocalBean.getFigureUrl();
        if (TextUtils.isEmpty(figureUrl)) {
            intent.setClass(getContext(), NewspapersActivity.class);
        } else {
            int paperType = leaderLocalBean.getPaperType();
            // The portal title is derived from the paper type by NewsPortalHelper.
            intent.putExtra("portal", NewsPortalHelper.getPaperName(paperType));
            intent.setClass(getContext(), NewspaperContentActivity.class);
            intent.putExtra("url", figureUrl);
            intent.putExtra("paperType", paperType);
            intent.putExtra("isOpenActivityForLink", false);
            intent.putExtra("exitActivityForBackPressed", true);
            intent.putExtra("gestureTextSizeAdjust", false);
        }
        fragment.startActivity(intent);
    }


    /**
     * 打开视窗页面
     */
    @OnClick(R.id.iv_vision_window)
    void onVisionWindow() {
        // Opens a fixed web page under a fixed portal title.
        Intent intent = new Intent(getContext(), WebActivity.class);
        intent.putExtra("portal", "视窗");
        intent.putExtra("url", "http://v.portal.example/tv/tv.html");
        fragment.startActivity(intent);
    }


    /**
     * 轮播图片的高宽比
     */
    private float imageRatio;

    /**
     * Starting through the fragment with request code 10 sends the selection result back to the
     * fragment.
     */
    class CitySelectClickListener implements OnClickListener {

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(getContext(), CitySelectionActivity.class);
            fragment.startActivityForResult(intent, 10);
        }
    }

    /**
     * Returns early for every column except the one with sortid "15". The switch is created once
     * and reused, and it is added only when it has no parent, so repeated calls never add it
     * twice. Its label is refreshed on every call.
     */
    private void updateCitySwitch() {
        // 仅本地栏目 (sortid "15", as NewsDao sends its city) 显示城市切换
        ColumnBean columnBean = fragment.getColumn();
        if (columnBean == null || !"15".equals(columnBean.getSortid())) {
            return;
        }

        if (cityView == null) {
            cityView = createCitySwitch();
        }
        if (null == cityView.getParent()) {
            addView(cityView);
        }
        cityView.setCity(columnBean.getSortname());

    }

    /**
     * 创建顶部栏目的切换
     */
    private SwitchCityView createCitySwitch() {
        // Placed at the top right, 10dp from the top and right edges of the header.
        SwitchCityView switchCityView = new SwitchCityView(getContext());

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, DensityUtil.dipToPx(getContext(), 10), DensityUtil.dipToPx(getContext(), 10), 0);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        switchCityView.setLayoutParams(layoutParams);

        switchCityView.setOnClickListener(new CitySelectClickListener());


        return switchCityView;
    }

    /**
     * 下拉时的回调
     */
    @Override
    public void onPull(int y) {
       // Stops page changes while the image is stretched. The end and cancel callbacks of the
       // release animation start scrolling again.
       imageBrower.stopAutoScroll();
        // Example: a 1080px screen, y = 60 and a ratio of 0.5625 give a width of 1141 and a height
        // of (int)(1140 × 0.5625) = 641.
        final int startWidth = displayMetrics.widthPixels + y + 1;
        int startHeight = (int) ((displayMetrics.widthPixels + y) * imageRatio);
        // A fresh params object has zero margins, so the layout's left margin is not carried into
        // the stretched size.
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(startWidth, startHeight);
        if (marginListener != null) {
            marginListener.onImageResized(y, startWidth);
        }

        imageBrower.setLayoutParams(params);
    }

    /**
     * 释放时的回调
     */
    @Override
    public void onRelease(int y) {
        // Starts from the size the last pull left and shrinks back to screen width and ratio
        // height over 200 ms.
        final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageBrower.getLayoutParams();
        final float startWidth = imageBrower.getLayoutParams().width;
        final float startHeight = imageBrower.getLayoutParams().height;
        // 图片从拉伸位置收缩回原始大小
        final float endWidth = displayMetrics.widthPixels;
        final float endHeight = displayMetrics.widthPixels * imageRatio;
        final int finalImageMargin = params.leftMargin;

        // ofFloat(0, 1) animates a plain fraction that the update listener maps onto width and
        // height.
        ValueAnimator animator = ObjectAnimator.ofFloat(0.0f, 1.0f).setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                // Linear interpolation. Example: a start of 1141 and an end of 1080 at fraction
                // 0.5 give (int)(1141 − 61 × 0.5) = 1110.
                params.width = (int) (startWidth - (startWidth - endWidth) * fraction);
                params.height = (int) (startHeight - (startHeight - endHeight) * fraction);
                if (marginListener != null) {
                    marginListener.onImageAnimating(fraction, params.width);
                }
                // The same params object is changed and set again on each frame so the carousel is
                // laid out at the new size.
                imageBrower.setLayoutParams(params);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Resumes the auto scroll that onPull stopped.
                imageBrower.startAutoScroll();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancelled animation also resumes scrolling, so the carousel is not left
                // paused.
                imageBrower.startAutoScroll();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        animator.start();
    }


    /**
     * 更新图片布局
     */
    private void updateImageLayout() {
        // The ratio is kept for onPull and onRelease. It is 0 only when newsBeans is null, and
        // then the layout is left unchanged.
        this.imageRatio = calculateImageRatio();
        if (imageRatio == 0) {
            return;
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageBrower.getLayoutParams();
        layoutParams.width = displayMetrics.widthPixels;
        // Example: 1080 × 0.5625 = 607.5, which truncates to 607px.
        layoutParams.height = (int) (displayMetrics.widthPixels  * imageRatio);

        imageBrower.setLayoutParams(layoutParams);
    }

    /**
     * 计算图片宽高比
     */
    private float calculateImageRatio() {
        if (newsBeans == null) {
            return 0;
        }
        float maxRatio = 0;
        String widthString;
        String heightString;
        float width;
        float height;
        float ratio;
        // Keeps the tallest ratio among images that have both dimensions. Example: 640×360 gives
        // 0.5625 and 600×400 gives 0.667, so 0.667 is used.
        for (NewsBean newsBean : newsBeans) {
            Vo_TopImg imgTop = newsBean.getImgTop();
            if (imgTop != null) {
                widthString = imgTop.getWidth();
                heightString = imgTop.getHeight();
                if (!TextUtils.isEmpty(widthString) && !TextUtils.isEmpty(heightString)) {
                    // Parsed as int and widened to float, so the division below is a
                    // floating-point division.
                    width = Integer.parseInt(widthString);
                    height = Integer.parseInt(heightString);
                    ratio = height / width;
                    if (ratio > maxRatio) {
                        maxRatio = ratio;
                    }
                }
            }
        }
        // 默认 16:9
        if (maxRatio == 0) {
            // Used when the list is empty or no image has both dimensions.
            maxRatio = 9f / 16;
        }
        return maxRatio;
    }
}

/*
 * Title bar for a newspaper page shown in a WebView, with share and favorite buttons.
 * setPaperContentView links the WebView. setNewsBean and both click handlers take the WebView's
 * current URL, remove the night theme parameter and store the URL on the bean. The handlers also
 * append the page number found after '#' to the title. Favorites are kept by NewsManager under
 * type 4, and the icon reflects the latest lookup or toggle.
 */
package cn.com.zennotor.finance.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.zennotor.finance.R;
import cn.com.zennotor.finance.news.data.NewsManager;
import cn.com.zennotor.finance.news.model.NewsBean;
import cn.com.zennotor.lib.core.util.Logger;
import cn.com.zennotor.lib.core.view.RbTitleView;
import cn.com.zennotor.lib.information.StatisticsHelper;

public class NewspaperTitleView extends RbTitleView {

    @BindView(R.id.iv_favorite)
    ImageView iv_favorite;

    /**
     * Null until setNewsBean runs, so both click handlers do nothing before then.
     */
    private NewsBean newsBean;
    private WebView paperContentView;

    public NewspaperTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // iv_favorite has to be in the view tree by the time this bind runs.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.iv_shared)
    void onShared() {
        if (newsBean != null) {
            // getUrl is null before a page loads, and the bean then keeps its own link.
            if (paperContentView != null && paperContentView.getUrl() != null) {
                String url = paperContentView.getUrl();
                // The night theme parameter is removed so shared and saved links don't depend on
                // the current theme.
                url = url.replace("&theme=night", "");
                // Sharing stores the page URL as the share link, while favoriting stores it as the
                // article link.
                newsBean.setSharelink(url);
                appendVolumeToTitle(url);
            }
            NewsManager.getInstance(context).createShareInfo(newsBean).show(context);
            // Records a share event for every share attempt that has a bean.
            StatisticsHelper.trackEvent(context, "share_article");
        }
    }

    @OnClick(R.id.iv_favorite)
    void onFavorite() {
        if (newsBean != null) {
            if (paperContentView != null && paperContentView.getUrl() != null) {
                String url = paperContentView.getUrl();
                url = url.replace("&theme=night", "");
                Logger.logDebug("NewspaperTitleView", "onFavorite.url: " + url);
                // Storing the current page URL as the link makes a second tap on the same page
                // toggle the same favorite entry.
                newsBean.setArticlelink(url);
                appendVolumeToTitle(url);
            }
            // Toggles under type 4 and returns the new state, which the icon then shows.
            boolean isCollection = NewsManager.getInstance(context).toggleFavorite(newsBean, 4);
            setFavoriteIcon(isCollection);
        }
    }

    public void setFavoriteIcon(boolean isCollection) {
        int icon = isCollection ? R.drawable.news_title_bar_favorite : R.drawable.news_title_bar_unfavorite;
        iv_favorite.setImageResource(icon);
    }

    public void setNewsBean(NewsBean newsBean) {
        // Makes the menu with the share and favorite buttons visible once there is a bean for them
        // to act on.
        getMenuView().setVisibility(View.VISIBLE);
        this.newsBean = newsBean;
        if (paperContentView != null) {
            String url = paperContentView.getUrl();
            url = url.replace("&theme=night", "");
            Logger.logDebug("NewspaperTitleView", "setNewsBean.url: " + url);
            this.newsBean.setArticlelink(url);
        }
        // Looks up the link under type 4, the same type the toggle uses, so the icon matches the
        // stored state.
        boolean isCollection = NewsManager.getInstance(context).isFavorite(this.newsBean.getArticlelink(), 4);
        setFavoriteIcon(isCollection);
    }

    public void setPaperContentView(WebView paperContentView) {
        this.paperContentView = paperContentView;
    }

    /**
     * Returns early when the URL has no '#', ends with '#', or the title already contains "版", so
     * repeat calls never append twice. Example: a URL ending in "#03" and a title "日报" give "日报
     * 第3版".
     */
    private void appendVolumeToTitle(String url) {
        if (!url.contains("#")) {
            return;
        }
        if (url.endsWith("#")) {
            return;
        }
        if (newsBean.getTitle().contains("版")) {
            return;
        }
        // 跟在#号后面的是页数，#号前面的是编号
        String volume = url.substring(url.indexOf("#") + 1);
        // Strips every leading zero from the page number.
        while (volume.startsWith("0")) {
            volume = volume.substring(1);
        }
        newsBean.setTitle(newsBean.getTitle() + " 第" + volume + "版");
    }

    @Override
    protected int getContentView() {
        return R.layout.ui_newspaper_title;
    }
}

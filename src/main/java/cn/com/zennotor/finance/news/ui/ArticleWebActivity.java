/*
 * A WebActivity for links followed out of articles, with the toolbar hidden. Every link tapped in
 * it opens a further ArticleWebActivity instead of navigating in place. onCreate reads the
 * optional "news" extra and works out pageHeight as a third of the screen height and an 8dp margin
 * in pixels.
 */
package cn.com.zennotor.finance.news.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import cn.com.zennotor.finance.R;
import cn.com.zennotor.finance.news.data.NewsManager;
import cn.com.zennotor.finance.news.model.NewsBean;
import cn.com.zennotor.finance.ui.WebActivity;
import cn.com.zennotor.lib.core.util.DensityUtil;

public class ArticleWebActivity extends WebActivity {

    private int pageHeight;
    private int marginPx;

    private NewsBean news;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        news = getIntent().getParcelableExtra("news");
        openInNewActivity = false;
        toolbarVisible = false;
        titleView.setVisibility(toolbarVisible ? View.VISIBLE : View.GONE);
        // Integer division: a 1920-pixel-high screen gives 640.
        pageHeight = activity.getResources().getDisplayMetrics().heightPixels / 3;
        marginPx = DensityUtil.dip2px(activity,8.0F);
    }

    @Override
    protected boolean handleUrlLoading(WebView view, String url) {
        NewsManager nm = NewsManager.getInstance(activity);
        String articleId = nm.getDocId(url);
        Intent intent = new Intent(activity, ArticleWebActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("portal","文章内链");
        startActivity(intent);
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_article_web;
    }

}

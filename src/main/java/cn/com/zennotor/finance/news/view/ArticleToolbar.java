/*
 * Bottom toolbar for an article screen, holding a favourite item, a comment item and a share item.
 * Construction inflates the layout into the view itself, binds the items and creates a
 * NewsSharePresenter that is given this view. setNewsBean must run before any click, because
 * sharing builds its content from the stored bean and the favourite icon is seeded from
 * presenter.isFavorite(). Favourite and share clicks are handed to the presenter, which can call
 * back through ShareView methods such as setFavoriteIcon; a comment click opens CommentActivity.
 */
package cn.com.zennotor.finance.news.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.zennotor.finance.R;
import cn.com.zennotor.finance.news.data.NewsManager;
import cn.com.zennotor.finance.news.model.NewsBean;
import cn.com.zennotor.finance.news.model.PraiseBean;
import cn.com.zennotor.finance.news.model.ShareBean;
import cn.com.zennotor.finance.news.presenter.NewsSharePresenter;
import cn.com.zennotor.finance.news.presenter.NewsShareContract;
import cn.com.zennotor.finance.news.ui.CommentActivity;
import cn.com.zennotor.finance.share.ShareContent;
import cn.com.zennotor.finance.share.ShareListener;
import cn.com.zennotor.lib.information.StatisticsHelper;
import cn.sharesdk.framework.Platform;

public class ArticleToolbar extends FrameLayout implements NewsShareContract.ShareView {

    private NewsBean newsBean;
    private NewsShareContract.ShareActions presenter;
    private Context context;

    @BindView(R.id.tb_favorite)
    ArticleToolbarItem tb_favorite;

    @BindView(R.id.tb_share)
    ArticleToolbarItem tb_share;

    public ArticleToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.ui_article_toolbar, this);
        ButterKnife.bind(this);
        this.context = context;
        this.presenter = new NewsSharePresenter(this);
    }

    public void setNewsBean(NewsBean newsBean) {
        // A null bean hides the whole toolbar and keeps whatever bean was stored before.
        if (newsBean == null) {
            this.setVisibility(GONE);
            return;
        }

        // The bean is stored before the presenter is queried, so any call back to
        // getCurrentNewsBean during isFavorite already returns the new bean.
        this.newsBean = newsBean;
        this.setVisibility(VISIBLE);
        setFavoriteIcon(presenter.isFavorite());
    }

    @Override
    public NewsBean getCurrentNewsBean() {
        return newsBean;
    }

    public void setPraise(PraiseBean praise) {
    }

    @Override
    public void setFavoriteIcon(boolean checked) {
        tb_favorite.setChecked(checked);
    }

    public void setComment(String comment) {
    }

    @Override
    public void setShare(ShareBean share) {
    }

    @OnClick(R.id.tb_share)
    void onSharedClick() {
        // Share content is built from the current bean, and the listener is attached before show
        // so that completion callbacks reach it.
        ShareContent shareContent = NewsManager.getInstance(context).createShareInfo(newsBean);
        shareContent.setListener(new ShareListener() {
            @Override
            public void onShareParams(Platform platform, Platform.ShareParams sp) {

            }

            @Override
            public void onShareComplete(Platform platform) {
                // Only a completed share reports the platform name to the presenter and records
                // the "share_article" statistics event.
                presenter.shareTo(platform.getName());
                StatisticsHelper.trackEvent(context, "share_article");
            }
        });

        shareContent.show(context);
    }

    @OnClick(R.id.tb_comment)
    void onCommentClick() {
        Intent intent = new Intent(context, CommentActivity.class);
        intent.putExtra("news", newsBean);
        intent.putExtra("newcomment", true);
        context.startActivity(intent);
    }

    @OnClick(R.id.tb_favorite)
    void onFavoriteClick(){
        // This method leaves the icon alone; it changes only when the presenter calls
        // setFavoriteIcon back.
        presenter.toggleFavorite();
    }
}

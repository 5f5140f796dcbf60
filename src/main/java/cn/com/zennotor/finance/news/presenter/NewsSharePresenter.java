/*
 * Handles favorite and share actions for the view's current news. Favorite state is read and
 * flipped through NewsManager with the value 1, and the resulting state is pushed to the favorite
 * icon. shareTo reports a share by article id and target id, and updates the view only when the
 * reply's msgid is "1".
 */
package cn.com.zennotor.finance.news.presenter;

import cn.com.zennotor.finance.config.ApiClient;
import cn.com.zennotor.finance.news.data.NewsManager;
import cn.com.zennotor.finance.news.model.NewsBean;
import cn.com.zennotor.finance.news.model.PraiseDao;
import cn.com.zennotor.finance.news.model.ShareBean;
import cn.com.zennotor.lib.core.http.ResponseCallback;
import cn.com.zennotor.lib.core.presenter.BasePresenter;

public class NewsSharePresenter extends BasePresenter<NewsShareContract.ShareView> implements NewsShareContract.ShareActions {
    //点赞操作
    private PraiseDao praiseDao = new PraiseDao(context);
    private ApiClient client;

    public NewsSharePresenter(NewsShareContract.ShareView view) {
        super(view);
        client = new ApiClient();
    }


    @Override
    public boolean isFavorite() {
        NewsBean newsBean = view.getCurrentNewsBean();
        // With no current news this answers false rather than reaching NewsManager.
        if (newsBean == null) {
            return false;
        }
        return NewsManager.getInstance(context).isFavorite(newsBean.getArticleid(), 1);
    }

    @Override
    public void toggleFavorite() {
        NewsBean newsBean = view.getCurrentNewsBean();
        // The flag returned by NewsManager is exactly what the icon is set to.
        boolean favorite = NewsManager.getInstance(context).toggleFavorite(newsBean, 1);
        view.setFavoriteIcon(favorite);
    }

    @Override
    public void shareTo(String shareId) {
        String url = String.format("/json/interface/shareCount.php?aid=%s&to=%s",
                view.getCurrentNewsBean().getArticleid(), shareId);
        client.get(url, new ResponseCallback<ShareBean>() {
            @Override
            public void onSuccess(ShareBean data) {
                handleShare(data);
            }

            public void handleShare(ShareBean bean) {
                if ("1".equals(bean.getMsgid())) {
                    view.setShare(bean);
                }
            }
        });
    }
}

/*
 * Loads news about one leader when created. It searches by the leader's name under a fixed sort
 * id, asks for up to 100 items in one request, and passes the results to the view. There is no
 * paging, and onFailure is not overridden.
 */
package cn.com.zennotor.finance.news.presenter;

import cn.com.zennotor.finance.config.ApiClient;
import cn.com.zennotor.finance.news.model.NewsBean;
import cn.com.zennotor.lib.core.http.ResponseCallback;
import cn.com.zennotor.lib.core.presenter.BasePresenter;

public class LeaderPresenter extends BasePresenter<LeaderContract.LeaderView> {
    ApiClient client = new ApiClient();

    public LeaderPresenter(LeaderContract.LeaderView view) {
        super(view);
    }

    @Override
    public void onCreate() {
        loadNews();
    }

    public void loadNews() {
        // The name is placed in the keyword parameter as given, e.g. a name X gives
        // ...&keyword=X&limit=100.
        String url = String.format("/php/api/index.php?action=listnews&sortid=26&keyword=%s&limit=100", view.getLeader().getName());
        client.get(url, new ResponseCallback<NewsBean.NewsChannelWrapper>() {
            @Override
            public void onSuccess(NewsBean.NewsChannelWrapper data) {
                handleChannel(data);
            }

            public void handleChannel(NewsBean.NewsChannelWrapper wrapper) {
                view.showNews(wrapper.getResults());
            }
        });
    }
}

/*
 * Loads the leader list when created. The URL comes from the view's LeaderLocalBean, and the
 * request goes through one ApiClient kept for the presenter's life. The body of the response is
 * passed to the view.
 */
package cn.com.zennotor.finance.news.presenter;

import cn.com.zennotor.finance.config.ApiClient;
import cn.com.zennotor.finance.news.model.LeaderBean;
import cn.com.zennotor.finance.news.model.LeaderLocalBean;
import cn.com.zennotor.lib.core.http.ApiException;
import cn.com.zennotor.lib.core.http.ResponseCallback;
import cn.com.zennotor.lib.core.presenter.BasePresenter;

public class LeaderListPresenter extends BasePresenter<LeaderListContract.LeaderListView> {

    private ApiClient client;

    public LeaderListPresenter(LeaderListContract.LeaderListView view) {
        super(view);
        client = new ApiClient();
    }

    @Override
    public void onCreate() {
        loadLeaders();
    }

    public void loadLeaders() {
        LeaderLocalBean leaderLocalBean = view.getLeaderLocal();
        // Visibility goes true before the request and back to false on both success and failure.
        view.onVisibilityChanged(true);
        client.get(leaderLocalBean.getLeadersUrl(), new ResponseCallback<LeaderBean.LeaderWrapper>() {
            @Override
            public void onSuccess(LeaderBean.LeaderWrapper data) {
                handleLeader(data);
            }

            public void handleLeader(LeaderBean.LeaderWrapper wrapper) {
                // Visibility is cleared before the list is shown.
                view.onVisibilityChanged(false);
                view.showLeaders(wrapper.getBody());
            }

            @Override
            public void onFailure(ApiException exception) {
                // The base callback's failure handling runs first, then visibility is cleared.
                super.onFailure(exception);
                view.onVisibilityChanged(false);
            }
        });
    }
}

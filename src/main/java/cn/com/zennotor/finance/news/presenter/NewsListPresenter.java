/*
 * Pages through a column's news 20 items at a time. offset is the start index sent to the server.
 * Each successful load shows its page, flags it as a refresh when offset was 0, then moves offset
 * on by 20. refresh resets offset to 0 and reloads; onCreate is not overridden here.
 */
package cn.com.zennotor.finance.news.presenter;

import cn.com.zennotor.finance.config.ApiClient;
import cn.com.zennotor.finance.news.model.ColumnContentBean;
import cn.com.zennotor.finance.news.model.NewsBean;
import cn.com.zennotor.lib.core.http.ApiException;
import cn.com.zennotor.lib.core.http.ResponseCallback;
import cn.com.zennotor.lib.core.presenter.BasePresenter;

import java.util.List;

public class NewsListPresenter extends BasePresenter<NewsListContract.NewsListView> implements NewsListContract.NewsListActions {
    int offset = 0;
    ApiClient client = new ApiClient();

    public NewsListPresenter(NewsListContract.NewsListView view) {
        super(view);
    }

    @Override
    public void loadPage() {
        String url = String.format("/php/api/index.php?action=listnews&sortid=%s&start=%s&limit=%s",
                view.getColumn().getSortid(), offset, 20);
        client.get(url, new ResponseCallback<ColumnContentBean>() {
            @Override
            public void onSuccess(ColumnContentBean data) {
                handleColumns(data);
            }

            public void handleColumns(ColumnContentBean bean) {
                List<NewsBean> newsBeanArrayList = bean.getResults();
                // isRefresh is read before offset grows: the first load with start=0 gives true
                // and offset 20, and the next with start=20 gives false and offset 40.
                view.showNews(newsBeanArrayList, offset == 0);
                view.onVisibilityChanged(false);
                // Advanced only on success, so a failed load requests the same page on the next
                // call.
                offset += 20;
            }

            @Override
            public void onFailure(ApiException exception) {
                super.onFailure(exception);
                view.onVisibilityChanged(false);
            }
        });
    }

    @Override
    public void refresh() {
        offset = 0;
        loadPage();
    }
}

/*
 * Loads a column's news in pages of 20 using an offset kept in this presenter. loadPage requests
 * start=offset, shows the page and advances offset by 20 after each success. refresh sets offset
 * back to 0 before loading.
 */
package cn.com.zennotor.finance.news.presenter;

import cn.com.zennotor.finance.config.ApiClient;
import cn.com.zennotor.finance.news.model.ColumnContentBean;
import cn.com.zennotor.finance.news.model.NewsBean;
import cn.com.zennotor.lib.core.http.ApiException;
import cn.com.zennotor.lib.core.http.ResponseCallback;
import cn.com.zennotor.lib.core.presenter.BasePresenter;

import java.util.List;

public class NewsPagePresenter extends BasePresenter<NewsPageContract.NewsPageView> implements NewsPageContract.NewsPageActions {
    int offset = 0;
    ApiClient client = new ApiClient();

    public NewsPagePresenter(NewsPageContract.NewsPageView view) {
        super(view);
    }

    @Override
    public void loadPage() {
        // For sortid 5 and offset 40 this builds
        // /php/api/index.php?action=listnews&sortid=5&start=40&limit=20.
        String url = String.format("/php/api/index.php?action=listnews&sortid=%s&start=%s&limit=%s",
                view.getColumn().getSortid(), offset, 20);
        client.get(url, new ResponseCallback<ColumnContentBean>() {
            @Override
            public void onSuccess(ColumnContentBean data) {
                handleColumns(data);
            }

            public void handleColumns(ColumnContentBean bean) {
                List<NewsBean> newsBeanArrayList = bean.getResults();
                // An offset of 0 means the first page or a refresh, so the view replaces its list.
                view.showNews(newsBeanArrayList, offset == 0);
                view.onVisibilityChanged(false);
                // Runs after showNews, so the offset check above sees the start index of the page
                // just loaded; a failure leaves offset unchanged.
                offset += 20;
            }

            @Override
            public void onFailure(ApiException exception) {
                super.onFailure(exception);
                // Visibility is cleared on failure as on success, after the base callback's
                // handling.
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

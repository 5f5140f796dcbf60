/*
 * Loads a column's news in pages of 20. Each successful loadPage shows the page and moves offset
 * forward by 20. offset is never reset here, and there is no refresh or failure handling.
 */
package cn.com.zennotor.finance.news.presenter;

import cn.com.zennotor.finance.config.ApiClient;
import cn.com.zennotor.finance.news.model.ColumnContentBean;
import cn.com.zennotor.finance.news.model.NewsBean;
import cn.com.zennotor.lib.core.http.ResponseCallback;
import cn.com.zennotor.lib.core.presenter.BasePresenter;

import java.util.List;

public class SimpleNewsPresenter extends BasePresenter<SimpleNewsContract.SimpleNewsView> implements SimpleNewsContract.SimpleNewsActions {
    int offset = 0;
    ApiClient client = new ApiClient();

    public SimpleNewsPresenter(SimpleNewsContract.SimpleNewsView view) {
        super(view);
    }

    @Override
    public void loadPage() {
        // The start parameter is the current offset, e.g. 0 for the first page and 20 for the
        // second.
        String url = String.format("/php/api/index.php?action=listnews&sortid=%s&start=%s&limit=20",
                view.getColumn().getSortid(), offset, 20);
        client.get(url, new ResponseCallback<ColumnContentBean>() {
            @Override
            public void onSuccess(ColumnContentBean data) {
                handleColumns(data);
            }

            public void handleColumns(ColumnContentBean bean) {
                List<NewsBean> newsBeanArrayList = bean.getResults();
                // showNews gets each page with no flag, so this call does not tell the view a
                // first page from a later one.
                view.showNews(newsBeanArrayList);
                offset += 20;
            }
        });
    }
}

/*
 * Pages through a news list twenty items at a time, keeping the next start position in offset.
 */
package cn.com.zennotor.finance.me.mvp;

import cn.com.zennotor.finance.config.ApiClient;
import cn.com.zennotor.finance.news.model.ColumnContentBean;
import cn.com.zennotor.lib.core.presenter.BasePresenter;
import cn.com.zennotor.lib.core.http.ResponseCallback;

public class NewsPresenterImpl extends BasePresenter<NewsContract.NewsView> implements NewsContract.NewsPresenter{
    ApiClient requestSender;

    int offset;

    public NewsPresenterImpl(NewsContract.NewsView view) {
        super(view);

        requestSender = new ApiClient();
    }

    @Override
    public void loadMore() {
        // Requests from the current offset: refresh sets it to 0, so the first request uses
        // start=0, and after that page succeeds the next call asks for start=20.
        String url = String.format("/php/api/index.php?action=listnews&client=2&flag=6&start=%d&limit=%d", offset, 20);
        requestSender.request(url, null, view, new ResponseCallback<ColumnContentBean>() {
            @Override
            public void onSuccess(ColumnContentBean response) {
                handleResult(response);
            }

            public void handleResult(ColumnContentBean result) {
                view.showNews(result.getResults());
                // The offset moves on only after a page is shown, so a failed request repeats the
                // same start on the next call.
                offset += 20;
            }
        });
    }

    @Override
    public void refresh() {
        offset = 0;
        loadMore();
    }
}

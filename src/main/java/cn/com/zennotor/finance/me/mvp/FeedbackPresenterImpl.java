/*
 * Sends user feedback to the feedback endpoint through ApiClient and hands the parsed ResultBean
 * back to the view.
 */
package cn.com.zennotor.finance.me.mvp;

import android.os.Bundle;

import cn.com.zennotor.finance.config.ApiClient;
import cn.com.zennotor.finance.model.ResultBean;
import cn.com.zennotor.lib.core.presenter.BasePresenter;
import cn.com.zennotor.lib.core.http.ResponseCallback;
import cn.com.zennotor.lib.core.view.RbLoadingDialog;

public class FeedbackPresenterImpl extends BasePresenter<FeedbackContract.FeedbackView> implements FeedbackContract.FeedbackPresenter {

    ApiClient requestSender;

    public FeedbackPresenterImpl(FeedbackContract.FeedbackView view) {
        super(view);

        requestSender = new ApiClient();
    }

    @Override
    public void sendFeedback(Bundle data) {
        // A new dialog is built for each call and handed to ApiClient with the request, rather
        // than shown here.
        RbLoadingDialog loadingDialog = new RbLoadingDialog(context);
        loadingDialog.setMessage("发送中...");

        requestSender.request("/json/interface/feedback.php", data, loadingDialog, new ResponseCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean response) {
                // Only the success path is overridden, and showFeedbackResult is the only way the
                // view hears of a result.
                handleResult(response);
            }

            public void handleResult(ResultBean result) {
                view.showFeedbackResult(result);
            }
        });
    }
}

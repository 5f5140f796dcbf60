/*
 * Pairs the feedback view, which shows the server's result, with a presenter that sends feedback
 * fields packed in a Bundle.
 */
package cn.com.zennotor.finance.me.mvp;

import android.os.Bundle;

import cn.com.zennotor.finance.model.ResultBean;
import cn.com.zennotor.lib.core.ui.ContextProvider;

public interface FeedbackContract {
    interface FeedbackView extends ContextProvider{
        void showFeedbackResult(ResultBean result);
    }

    interface FeedbackPresenter{
        void sendFeedback(Bundle data);
    }
}

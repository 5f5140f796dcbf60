/*
 * Lets the user type feedback and send it with one button. The text goes to a presenter in a
 * Bundle under the key "content". The presenter answers through showFeedbackResult, which shows
 * the server's message and closes the screen only when the code is "1".
 */
package cn.com.zennotor.finance.me.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.com.zennotor.finance.R;
import cn.com.zennotor.finance.me.mvp.FeedbackContract;
import cn.com.zennotor.finance.me.mvp.FeedbackPresenterImpl;
import cn.com.zennotor.finance.model.ResultBean;
import cn.com.zennotor.finance.ui.FinanceBaseActivity;
import cn.com.zennotor.lib.core.util.ToastUtil;

/**
 * 意见反馈: sends the typed text to feedback.php and closes once the server has taken it.
 */
public class FeedbackActivity extends FinanceBaseActivity implements FeedbackContract.FeedbackView {

    EditText et_feedback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        et_feedback = (EditText) findViewById(R.id.et_feedback);
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle data = new Bundle();
                data.putString("content", et_feedback.getText().toString());
                new FeedbackPresenterImpl(FeedbackActivity.this).sendFeedback(data);
            }
        });
    }

    @Override
    public void showFeedbackResult(ResultBean result) {
        ToastUtil.show(activity, result.getMsg());
        // Comparing from the literal also handles a null code; any code other than "1" keeps the
        // screen and the typed text so the user can send again.
        if ("1".equals(result.getCode())) {
            finish();
        }
    }
}

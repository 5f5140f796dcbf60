/*
 * Single-field editor. The caller passes the field key, label, note, current value and action name
 * as intent extras. The submit button sends the new value through ActionPresenter. onActionDone
 * then writes the value into the cached user, saves it, and returns the field key and value to the
 * caller. The same screen serves any field, so the field key is both the request parameter name
 * and the key the caller uses to find the row to refresh.
 */
package cn.com.zennotor.lib.passport.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.zennotor.lib.core.util.DeviceUtils;
import cn.com.zennotor.lib.passport.R;
import cn.com.zennotor.lib.passport.mvp.ActionContract;
import cn.com.zennotor.lib.passport.mvp.ActionPresenter;
import cn.com.zennotor.lib.passport.session.UserManager;
import cn.com.zennotor.lib.passport.model.UserBean;
import cn.com.zennotor.lib.passport.model.UserDao;
import cn.com.zennotor.lib.passport.view.PsEditText;
import cn.com.zennotor.lib.passport.view.PsTitleView;

/**
 * 个人信息编辑页面，比如编辑昵称、用户名之类.
 */
public class EditPersonalInformationActivity extends PassportBaseActivity implements ActionContract.ActionView {

    PsTitleView titleView;
    PsEditText contentEdit;
    TextView messageText;
    TextView noteText;
    Button submitButton;

    String oldValue;
    String fieldText;
    String note;
    String fieldCode;

    private ActionContract.Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ps_activity_edit_personal_information);

        presenter = new ActionPresenter(this);
        // Extras are read before initViews, which uses them for the title, the prompt, the
        // prefilled text and the optional note.
        fieldText = getIntent().getStringExtra("fieldText");
        note = getIntent().getStringExtra("note");
        fieldCode = getIntent().getStringExtra("fieldCode");
        oldValue = getIntent().getStringExtra("oldValue");

        initViews();
    }

    private void initViews() {
        titleView = (PsTitleView) findViewById(R.id.title_view);
        contentEdit = (PsEditText) findViewById(R.id.et_content);
        messageText = (TextView) findViewById(R.id.tv_msg);
        noteText = (TextView) findViewById(R.id.tv_note);
        submitButton = (Button) findViewById(R.id.btn_submit);

        titleView.setTitle("修改" + fieldText);
        messageText.setText(String.format("请输入新的%s", fieldText));
        contentEdit.setText(oldValue);
        submitButton.setOnClickListener(submitListener);

        if (!TextUtils.isEmpty(note)) {
            noteText.setText(note);
        }
    }

    // 提交给服务器的值
    private String submittedValue;

    View.OnClickListener submitListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Bundle bundle = new Bundle();

            // The field key itself is the parameter name, so editing the nickname sends
            // nickname=<typed text>. The action extra picks the server operation and may be an
            // empty string.
            submittedValue = contentEdit.getText().toString();
            bundle.putString(fieldCode, submittedValue);
            bundle.putString("token", UserManager.getInstance(activity).getToken());
            bundle.putString("uuid", DeviceUtils.getDeviceId());
            bundle.putString("time", System.currentTimeMillis() + "");
            bundle.putString("action", getIntent().getStringExtra("action"));

            presenter.submit(bundle);
        }
    };

    @Override
    public void onActionDone() {
        // The saved and returned value is the one sent, even if the box changed since.
        // 更新用户信息
        UserBean userBean = UserManager.getInstance(activity).getUser();
        // The cached user is updated through setValue with the same field key, then saved with
        // "uid" passed to save.
        userBean.setValue(fieldCode, submittedValue);
        new UserDao(activity).save(userBean, "uid");

        // 返回修改后的字段
        Intent intent = new Intent();
        // The caller looks up the form row tagged with fieldCode and sets its text to value.
        intent.putExtra("fieldCode", fieldCode);
        intent.putExtra("value", submittedValue);
        setResult(RESULT_OK, intent);

        finish();
    }
}

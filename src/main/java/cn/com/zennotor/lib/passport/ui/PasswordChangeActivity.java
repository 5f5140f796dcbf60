/*
 * Password change form. Three masked fields are packed into a bundle with the session token and
 * the edtpsw action. The bundle is checked locally, then sent through ActionPresenter. A
 * successful action shows a toast and closes the screen.
 */
package cn.com.zennotor.lib.passport.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;

import cn.com.zennotor.lib.core.util.ToastUtil;
import cn.com.zennotor.lib.passport.R;
import cn.com.zennotor.lib.passport.mvp.ActionContract;
import cn.com.zennotor.lib.passport.mvp.ActionPresenter;
import cn.com.zennotor.lib.passport.session.UserManager;
import cn.com.zennotor.lib.passport.view.PsEditText;

/**
 * 密码修改页面
 */
public class PasswordChangeActivity extends PassportBaseActivity implements ActionContract.ActionView {

    PsEditText oldPasswordEdit;
    PsEditText newPasswordEdit;
    PsEditText confirmPasswordEdit;
    Button submitButton;

    ActionContract.Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ps_activity_password_change);

        presenter = new ActionPresenter(this);
        initViews();
    }

    private void initViews() {
        newPasswordEdit = (PsEditText) findViewById(R.id.et_password_new);
        oldPasswordEdit = (PsEditText) findViewById(R.id.et_password_old);
        confirmPasswordEdit = (PsEditText) findViewById(R.id.et_password_new_sure);
        submitButton = (Button) findViewById(R.id.btn_submit);

        oldPasswordEdit.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
        newPasswordEdit.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
        confirmPasswordEdit.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
        submitButton.setOnClickListener(submitListener);
    }

    View.OnClickListener submitListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Bundle bundle = new Bundle();
            // passwordSure exists only for validateInput, which removes it before the bundle is
            // submitted.
            bundle.putString("token", UserManager.getInstance(activity).getToken());
            bundle.putString("oldpassword", oldPasswordEdit.getText().toString());
            bundle.putString("password", newPasswordEdit.getText().toString());
            bundle.putString("passwordSure", confirmPasswordEdit.getText().toString());
            bundle.putString("action", "edtpsw");
            // Nothing is sent when validation fails; the toast from validateInput is the only
            // feedback.
            if (validateInput(bundle)) {
                presenter.submit(bundle);
            }
        }
    };

    /**
     * 验证新密码的输入是否合法
     *
     * @return 验证结果
     */
    private boolean validateInput(Bundle bundle) {
        // The new password is read from the field again, while the confirmation comes from the
        // bundle. Both hold the text typed at click time.
        String newPassword = newPasswordEdit.getText().toString();
        String passwordSure = bundle.getString("passwordSure");

        // 判断密码是否为空
        if (TextUtils.isEmpty(newPassword)) {
            ToastUtil.showText(activity, "密码不能为空");
            return false;
        }

        // 判断两次的密码是否一致
        if (!newPassword.equals(passwordSure)) {
            ToastUtil.showText(activity, "两次输入的密码不一致");
            return false;
        }

        // Dropped so the request carries only token, oldpassword, password and action.
        bundle.remove("passwordSure");
        return true;
    }

    @Override
    public void onActionDone() {
        ToastUtil.showText(activity, "修改成功");
        finish();
    }

}

/*
 * Requests a verification code and signs a user up, then logs the new user into UserManager.
 * Unlike the registration presenter, it reads the code reply as a String, and only request
 * failures reach the view.
 */
package cn.com.zennotor.lib.passport.mvp;

import android.os.Bundle;

import cn.com.zennotor.lib.core.presenter.BasePresenter;
import cn.com.zennotor.lib.core.http.ApiException;
import cn.com.zennotor.lib.core.http.HttpRequester;
import cn.com.zennotor.lib.core.http.ResponseCallback;
import cn.com.zennotor.lib.core.view.RbLoadingDialog;
import cn.com.zennotor.lib.passport.session.PassportRequester;
import cn.com.zennotor.lib.passport.session.UserManager;
import cn.com.zennotor.lib.passport.model.UserBean;

public class SignUpPresenterImpl extends BasePresenter<SignUpContract.SignUpView> implements SignUpContract.SignUpPresenter {
	HttpRequester requester = new PassportRequester();
	
	public SignUpPresenterImpl(SignUpContract.SignUpView view) {
		super(view);
	}
	
	@Override
	public void requestVerifyCode(Bundle params) {
		// Failures report the exception's code to the view. A successful reply goes to
		// handleVerifyResult, which does not act on it.
		requester.request("/json/interface/api/?m=user&c=mcode&bug=0", params, null, new ResponseCallback<String>() {
			
			@Override
			public void onSuccess(String backInfo) {
				handleVerifyResult(backInfo);
			}
			
			void handleVerifyResult(String verifyCode) {
			}
			
			@Override
			public void onFailure(ApiException apiException) {
				super.onFailure(apiException);
				view.showErrorCode(apiException.getCode());
			}
		});
	}
	
	@Override
	public void register(Bundle bundle) {
		RbLoadingDialog loadingDialog = new RbLoadingDialog(context);
		loadingDialog.setMessage("正在注册...");
		
		// The reply is read as a UserBean and passed straight to UserManager.login before
		// onRegisterDone, so the session is set before the view reacts.
		requester.request("/json/interface/api/?m=user&c=register", bundle, loadingDialog, new ResponseCallback<UserBean>() {
			@Override
			public void onSuccess(UserBean data) {
				handleRegisterResult(data);
			}
			
			void handleRegisterResult(UserBean data) {
				UserManager.getInstance(context).login(data, 4);
				view.onRegisterDone();
			}
		});
	}
}

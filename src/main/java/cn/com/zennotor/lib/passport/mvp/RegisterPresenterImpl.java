/*
 * Requests a verification code and registers a user, mapping each outcome onto the view. The code
 * request yields numeric error codes, and a successful registration yields a done signal.
 */
package cn.com.zennotor.lib.passport.mvp;

import android.os.Bundle;

import cn.com.zennotor.lib.core.presenter.BasePresenter;
import cn.com.zennotor.lib.core.http.ApiException;
import cn.com.zennotor.lib.core.http.HttpRequester;
import cn.com.zennotor.lib.core.http.ResponseCallback;
import cn.com.zennotor.lib.core.view.RbLoadingDialog;
import cn.com.zennotor.lib.passport.session.PassportRequester;
import cn.com.zennotor.lib.passport.model.VerifyCodeBackBean;

public class RegisterPresenterImpl extends BasePresenter<RegisterContract.RegisterView> implements RegisterContract.RegisterPresenter {
	HttpRequester requester = new PassportRequester();
	
	public RegisterPresenterImpl(RegisterContract.RegisterView view) {
		super(view);
	}
	
	@Override
	public void requestVerifyCode(Bundle params) {
		requester.request("/json/interface/api/?m=user&c=mcode&bug=0", params, null, new ResponseCallback<VerifyCodeBackBean>() {
			
			@Override
			public void onSuccess(VerifyCodeBackBean data) {
				handleVerifyCode(data);
			}
			
			void handleVerifyCode(VerifyCodeBackBean data) {
				// When the reply's exists_mobile field is the string "1", the view receives the
				// fixed code 1000. Any other value sends nothing to the view.
				if ("1".equals(data.getExists_mobile())) {
					view.showErrorCode(1000);
				}
			}
			
			@Override
			public void onFailure(ApiException apiException) {
				super.onFailure(apiException);
				// Request failures pass the exception's own code to the same showErrorCode method,
				// after the default handling.
				view.showErrorCode(apiException.getCode());
			}
		});
	}
	
	@Override
	public void register(Bundle info) {
		RbLoadingDialog loadingDialog = new RbLoadingDialog(context);
		
		// The registration reply is read as a plain String and is not inspected; success alone
		// triggers onRegisterDone.
		requester.request("/json/interface/api/?m=user&c=register", info, loadingDialog, new ResponseCallback<String>() {
			@Override
			public void onSuccess(String data) {
				onRegisterResult(data);
			}
			
			private void onRegisterResult(String data) {
				view.onRegisterDone();
			}
		});
	}
}

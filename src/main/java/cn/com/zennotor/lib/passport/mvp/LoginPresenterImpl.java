/*
 * Logs a user in through a passport requester and reports the outcome to the view. login sends the
 * Bundle to the login path, tagged with the app key. LoginCallback then turns the reply into
 * showLoginSuccess, a failure toast, or showLoginError.
 */
package cn.com.zennotor.lib.passport.mvp;

import android.os.Bundle;

import cn.com.zennotor.lib.core.config.AppInfo;
import cn.com.zennotor.lib.core.presenter.BasePresenter;
import cn.com.zennotor.lib.core.http.ApiException;
import cn.com.zennotor.lib.core.http.HttpRequester;
import cn.com.zennotor.lib.core.http.ResponseCallback;
import cn.com.zennotor.lib.core.model.CoatInBean;
import cn.com.zennotor.lib.core.util.ToastUtil;
import cn.com.zennotor.lib.core.view.RbLoadingDialog;
import cn.com.zennotor.lib.passport.session.PassportRequester;
import cn.com.zennotor.lib.passport.model.LoginBean;
import cn.com.zennotor.lib.passport.model.UserBean;

public class LoginPresenterImpl extends BasePresenter<LoginContract.LoginView> implements LoginContract.LoginPresenter {
	
	public LoginPresenterImpl(LoginContract.LoginView view) {
		super(view);
	}
	
	@Override
	public void login(Bundle bundle) {
		RbLoadingDialog loadingDialog = new RbLoadingDialog(context);
		loadingDialog.setMessage("登录中...");
		HttpRequester requester = new PassportRequester();
		// The branch parameter carries the app key from the AppInfo singleton. A new requester is
		// created on each call rather than kept in a field.
		requester.request("/json/interface/api/?m=user&c=login&branch=" + AppInfo.getInstance().getAppKey(), bundle, loadingDialog, new LoginCallback());
	}
	
	private class LoginCallback extends ResponseCallback<LoginBean> {
		@Override
		public void onSuccess(CoatInBean coatInBean, LoginBean data) {
			handleLogin(coatInBean, data);
		}
		
		@Override
		public void onSuccess(LoginBean data) {
			handleLoginData(data);
		}
		
		/**
		 * 处理登录信息
		 */
		public void handleLogin(CoatInBean coatInBean, LoginBean login) {
			// Only a reply whose CoatInBean code is the string "1" is handled; any other code
			// leaves the view untouched here. On that code, the token sent beside the user is
			// copied onto the UserBean before the view receives it.
			if ("1".equals(coatInBean.getCode())) {
				UserBean user = login.getUser();
				if (user == null) {
					ToastUtil.show(context, "登录失败");
				} else {
					user.setToken(login.getToken());
					view.showLoginSuccess(user);
				}
			}
		}
		
		public void handleLoginData(LoginBean data) {
		}
		
		@Override
		public void onFailure(ApiException apiException) {
			super.onFailure(apiException);
			view.showLoginError(apiException);
		}
	}
	
}

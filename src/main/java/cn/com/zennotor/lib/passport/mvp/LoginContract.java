/*
 * Defines the login exchange. The presenter takes the login data in a Bundle, and the view
 * receives either the logged-in UserBean or the ApiException that ended the attempt.
 */
package cn.com.zennotor.lib.passport.mvp;

import android.os.Bundle;

import cn.com.zennotor.lib.core.presenter.LifecyclePresenter;
import cn.com.zennotor.lib.core.http.ApiException;
import cn.com.zennotor.lib.core.ui.ContextProvider;
import cn.com.zennotor.lib.passport.model.UserBean;

public interface LoginContract {
	
	interface LoginView extends ContextProvider {
		/**
		 * 显示登录成功信息
		 */
		void showLoginSuccess(UserBean user);
		
		/**
		 * 显示登录失败信息
		 */
		void showLoginError(ApiException apiException);
	}
	
	interface LoginPresenter extends LifecyclePresenter {
		
		/**
		 * 登录
		 */
		void login(Bundle info);
	}
}

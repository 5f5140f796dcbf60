package cn.com.zennotor.lib.passport.mvp;

import android.os.Bundle;

import cn.com.zennotor.lib.core.presenter.LifecyclePresenter;
import cn.com.zennotor.lib.core.ui.ContextProvider;

/**
 * Defines registration with a verification code step. The view receives either an integer error
 * code or notice that registration has finished.
 */
public interface RegisterContract {
	
	interface RegisterView extends ContextProvider {
		void showErrorCode(int errCode);
		void onRegisterDone();
	}
	
	interface RegisterPresenter extends LifecyclePresenter {
		void requestVerifyCode(Bundle params);
		void register(Bundle params);
	}
}

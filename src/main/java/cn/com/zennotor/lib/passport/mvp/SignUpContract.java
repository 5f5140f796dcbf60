package cn.com.zennotor.lib.passport.mvp;

import android.os.Bundle;

import cn.com.zennotor.lib.core.presenter.LifecyclePresenter;
import cn.com.zennotor.lib.core.ui.ContextProvider;

/**
 * Mirrors the registration contract. The view receives an integer error code or notice that
 * sign-up finished, and the presenter takes Bundles for the code request and the sign-up.
 */
public interface SignUpContract {
	interface SignUpView extends ContextProvider {
		void showErrorCode(int errCode);
		void onRegisterDone();
	}
	
	interface SignUpPresenter extends LifecyclePresenter {
		void requestVerifyCode(Bundle params);
		void register(Bundle params);
	}
}

package cn.com.zennotor.lib.passport.mvp;

import android.os.Bundle;

import cn.com.zennotor.lib.core.presenter.LifecyclePresenter;
import cn.com.zennotor.lib.core.ui.ContextProvider;

/**
 * Combines registration, verification code requests and avatar upload in one contract. The view
 * has a separate callback for each outcome, plus an integer error-code callback.
 */
public interface VerifyContract {
	interface VerifyView extends ContextProvider {
		void onRegisterDone();
		void showErrorCode(int errCode);
		void onAvatarUploaded();
	}
	
	interface VerifyPresenter extends LifecyclePresenter {
		void register(Bundle info);
		void requestVerifyCode(Bundle params);
		void uploadAvatar(Bundle info, Bundle fileParams);
	}
}

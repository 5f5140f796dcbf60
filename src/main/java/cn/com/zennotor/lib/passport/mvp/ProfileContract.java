package cn.com.zennotor.lib.passport.mvp;

import android.os.Bundle;

import cn.com.zennotor.lib.core.presenter.LifecyclePresenter;
import cn.com.zennotor.lib.core.ui.ContextProvider;
import cn.com.zennotor.lib.core.ui.VisibilityAware;
import cn.com.zennotor.lib.passport.model.UserBean;

/**
 * Defines the profile screen exchange. The presenter loads the profile, submits named actions and
 * uploads an avatar. The view receives the loaded UserBean, or a plain signal that an action
 * finished.
 */
public interface ProfileContract {

	interface ProfilePresenter extends LifecyclePresenter {
		
		void loadProfile(VisibilityAware visibilityAware);
		
		void submit(Bundle info);

		void uploadAvatar(Bundle info, Bundle fileParams);
	}

	interface ProfileView extends ContextProvider {
	    void showProfile(UserBean userBean);

		void onActionDone();
	}
}

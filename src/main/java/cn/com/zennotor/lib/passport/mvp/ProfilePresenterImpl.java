/*
 * Loads and edits the signed-in user's profile through one shared passport requester. UserManager
 * is the shared state: loadProfile reads the stored token from it, and both loadProfile and
 * uploadAvatar write a user back into it before notifying the view.
 */
package cn.com.zennotor.lib.passport.mvp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import cn.com.zennotor.lib.core.presenter.BasePresenter;
import cn.com.zennotor.lib.core.http.ApiException;
import cn.com.zennotor.lib.core.http.HttpRequester;
import cn.com.zennotor.lib.core.http.ResponseCallback;
import cn.com.zennotor.lib.core.ui.VisibilityAware;
import cn.com.zennotor.lib.core.view.RbLoadingDialog;
import cn.com.zennotor.lib.passport.session.PassportRequester;
import cn.com.zennotor.lib.passport.session.UserManager;
import cn.com.zennotor.lib.passport.model.UploadAvatarBean;
import cn.com.zennotor.lib.passport.model.UserBean;

public class ProfilePresenterImpl extends BasePresenter<ProfileContract.ProfileView> implements ProfileContract.ProfilePresenter {
	HttpRequester requester = new PassportRequester();
	
	public ProfilePresenterImpl(ProfileContract.ProfileView view) {
		super(view);
	}

    @Override
    public void loadProfile(VisibilityAware visibilityAware) {
        Bundle bundle = new Bundle();
        bundle.putString("token", UserManager.getInstance(context).getToken());
        // The VisibilityAware goes in the same argument slot where the other calls pass a loading
        // dialog or null.
        requester.request("/json/interface/api/?m=user&c=info", bundle, visibilityAware, new ProfileInfoCallback());
    }

    private class ProfileInfoCallback extends ResponseCallback<UserBean.UserWrapper> {

        @Override
        public void onSuccess(UserBean.UserWrapper data) {
            handleProfile(data);
        }

        public void handleProfile(UserBean.UserWrapper data) {
            UserBean user = data.getUser();
            if (user != null) {
                // The token and time come on the wrapper, not on the user, so they are copied onto
                // the UserBean before it is stored. An empty nickname falls back to the username:
                // nickname "" with username "user01" becomes "user01".
                user.setToken(data.getToken());
                user.setTime(data.getTime());
                if (TextUtils.isEmpty(user.getNickname())) {
                    user.setNickname(user.getUsername());
                }
                // The user is saved to UserManager first, so UserManager already holds it when
                // showProfile runs.
                UserManager.getInstance(context).login(user, 3);
                view.showProfile(user);
            }
        }

        @Override
        public void onFailure(ApiException apiException) {
            super.onFailure(apiException);
            String token = UserManager.getInstance(context).getToken();
            // A failed profile load sends the local logout broadcast only when no token is stored.
            // With a stored token, only the default onFailure handling runs.
            if (TextUtils.isEmpty(token)) {
                // token 为空时广播登出
                Intent intent = new Intent("cn.com.zennotor.passport.user.logout");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        }
    }

	@Override
	public void submit(final Bundle info) {
		// The action key is removed from the caller's Bundle and used in the path, as in the
		// action presenter. Null is passed where other calls pass a loading dialog.
		String action = info.getString("action");
		info.remove("action");

		requester.request("/json/interface/api/?m=user&c=" + action, info, null, new ResponseCallback<String>() {
			@Override
			public void onSuccess(String backInfo) {
				onActionResult(backInfo);
			}
			
			private void onActionResult(String backInfo) {
				view.onActionDone();
			}
		});
	}

    @Override
    public void uploadAvatar(Bundle info, Bundle fileParams) {
        RbLoadingDialog loadingDialog = new RbLoadingDialog(context);
        requester.request("/json/interface/api/?m=user&c=edtavatar&opentype=json", info, fileParams, loadingDialog, new ResponseCallback<UploadAvatarBean>() {
            @Override
            public void onSuccess(UploadAvatarBean data) {
                handleUploadResult(data);
            }

            void handleUploadResult(UploadAvatarBean data) {
                // The stored user gets the new avatar and is written back to UserManager before
                // the view is told the action is done.
                UserBean userBean = UserManager.getInstance(context).getUser();
                userBean.setAvatar(data.getAvatar());
                UserManager.getInstance(context).login(userBean, 3);
                view.onActionDone();
            }
        });
    }
}

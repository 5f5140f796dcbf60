/*
 * Drives registration, verification code requests and avatar upload through one shared passport
 * requester, reporting each result to the view. Registration and upload read their replies as
 * plain Strings and only signal completion. The code request maps the exists_mobile flag and any
 * request failure onto showErrorCode.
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

public class VerifyPresenterImpl extends BasePresenter<VerifyContract.VerifyView> implements VerifyContract.VerifyPresenter {
	HttpRequester requester = new PassportRequester();
	
	public VerifyPresenterImpl(VerifyContract.VerifyView view) {
		super(view);
	}
	
	@Override
	public void register(Bundle info) {
		RbLoadingDialog loadingDialog = new RbLoadingDialog(context);
		// Only registration passes a loading dialog here; the code request and the upload pass
		// null in that slot.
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
	
	@Override
	public void requestVerifyCode(Bundle params) {
		requester.request("/json/interface/api/?m=user&c=mcode&bug=0", params, null, new ResponseCallback<VerifyCodeBackBean>() {
			
			@Override
			public void onSuccess(VerifyCodeBackBean data) {
				handleVerifyCode(data);
			}
			
			void handleVerifyCode(VerifyCodeBackBean data) {
				// An exists_mobile value of "1" yields the fixed code 1000 for the view. A failure
				// passes the exception's own code instead.
				if ("1".equals(data.getExists_mobile())) {
					view.showErrorCode(1000);
				}
			}
			
			@Override
			public void onFailure(ApiException apiException) {
				super.onFailure(apiException);
				view.showErrorCode(apiException.getCode());
			}
		});
	}
	
	@Override
	public void uploadAvatar(Bundle info, Bundle fileParams) {
		// The upload sends the form Bundle and the file Bundle as separate arguments. Unlike the
		// profile upload, it does not update UserManager.
		requester.request("/json/interface/api/?m=user&c=edtavatar&opentype=json", info, fileParams, null, new ResponseCallback<String>() {
			@Override
			public void onSuccess(String data) {
				onAvatarResult(data);
			}
			
			private void onAvatarResult(String data) {
				view.onAvatarUploaded();
			}

		});
	}
}

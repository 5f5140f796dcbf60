/*
 * Sends a generic user action to the passport server. submit reads the action name from the Bundle
 * and builds the request path from it. When the server answers with success, it tells the view the
 * action is done.
 */
package cn.com.zennotor.lib.passport.mvp;

import android.os.Bundle;

import cn.com.zennotor.lib.core.presenter.BasePresenter;
import cn.com.zennotor.lib.core.http.HttpRequester;
import cn.com.zennotor.lib.core.http.ResponseCallback;
import cn.com.zennotor.lib.core.view.RbLoadingDialog;
import cn.com.zennotor.lib.passport.session.PassportRequester;

public class ActionPresenter extends BasePresenter<ActionContract.ActionView> implements ActionContract.Presenter {
	HttpRequester requester = new PassportRequester();
	
	public ActionPresenter(ActionContract.ActionView view) {
		super(view);
	}
	
	@Override
	public void submit(final Bundle info) {
		// The action entry is taken out before the Bundle is sent, so it travels only in the path.
		// The caller's Bundle is changed in place.
		String action = info.getString("action");
		info.remove("action");
		
		RbLoadingDialog loadingDialog = new RbLoadingDialog(context);
		requester.request("/json/interface/api/?m=user&c=" + action, info, loadingDialog, new ResponseCallback<String>() {
			@Override
			public void onSuccess(String backInfo) {
				onActionResult(backInfo);
			}
			
			private void onActionResult(String backInfo) {
				view.onActionDone();
			}
		});
	}
}

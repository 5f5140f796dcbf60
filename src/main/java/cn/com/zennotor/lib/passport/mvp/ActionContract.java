/*
 * Pairs a view that is told when a submitted user action has finished with a presenter that
 * submits that action from a Bundle.
 */
package cn.com.zennotor.lib.passport.mvp;

import android.os.Bundle;

import cn.com.zennotor.lib.core.presenter.LifecyclePresenter;
import cn.com.zennotor.lib.core.ui.ContextProvider;

public interface ActionContract {
	interface ActionView extends ContextProvider {
		void onActionDone();
	}
	
	interface Presenter extends LifecyclePresenter {
		void submit(Bundle info);
	}
}

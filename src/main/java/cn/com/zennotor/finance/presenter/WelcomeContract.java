/*
 * Pairs the welcome screen view with its presenter. The presenter has only lifecycle methods, and
 * the view receives the initialization data to show.
 */
package cn.com.zennotor.finance.presenter;

import cn.com.zennotor.finance.model.InitializationBean;
import cn.com.zennotor.lib.core.presenter.LifecyclePresenter;
import cn.com.zennotor.lib.core.ui.ContextProvider;

public interface WelcomeContract {
	public interface View extends ContextProvider{
		void showInitialization(InitializationBean bean);
	}
	
	public interface Presenter extends LifecyclePresenter{
		
	}
}

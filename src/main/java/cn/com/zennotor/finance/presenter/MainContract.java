/*
 * Pairs the main screen view with its presenter. The view supplies the current tab fragment and
 * shows update prompts. The presenter schedules initialization retries, downloads ads and compares
 * versions.
 */
package cn.com.zennotor.finance.presenter;

import cn.com.zennotor.finance.model.AdBean;
import cn.com.zennotor.finance.model.VersionBean;
import cn.com.zennotor.finance.ui.MainTabFragment;
import cn.com.zennotor.lib.core.presenter.LifecyclePresenter;
import cn.com.zennotor.lib.core.ui.ContextProvider;

public interface MainContract {
	public interface View extends ContextProvider{
		MainTabFragment getCurrentFragment();
		void showUpdate(VersionBean bean);
	}
	
	public interface Presenter extends LifecyclePresenter{
		void scheduleRefresh(int delayMillis);
		void downloadAd(AdBean adBean);
		void checkVersion(VersionBean bean);
	}
}

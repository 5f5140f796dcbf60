/*
 * Presents the main screen and keeps retrying the initialization request until some response has
 * been received. start schedules a delayed message. The handler reads the shared
 * "key_initialization_receive" flag from App's data map, which WelcomePresenter also sets. While
 * the flag is false, the handler sends a request and reschedules itself every refreshDelay ms, as
 * long as the home tab is visible. A response sets the flag and goes out as a local broadcast. The
 * presenter also decides whether to show an update prompt and starts ad image downloads.
 */
package cn.com.zennotor.finance.presenter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;

import cn.com.zennotor.finance.App;
import cn.com.zennotor.finance.R;
import cn.com.zennotor.finance.config.ApiClient;
import cn.com.zennotor.finance.config.AppSettings;
import cn.com.zennotor.finance.model.AdBean;
import cn.com.zennotor.finance.model.AdDao;
import cn.com.zennotor.finance.model.InitializationBean;
import cn.com.zennotor.finance.model.InitializationDao;
import cn.com.zennotor.finance.model.VersionBean;
import cn.com.zennotor.finance.ui.MainTabFragment;
import cn.com.zennotor.lib.core.model.RbMap;
import cn.com.zennotor.lib.core.presenter.BasePresenter;
import cn.com.zennotor.lib.core.util.AppSignatureUtil;
import cn.com.zennotor.lib.core.util.Logger;

public class MainPresenter extends BasePresenter<MainContract.View> implements MainContract.Presenter {
	ApiClient apiClient = new ApiClient();
	/**
	 * refreshCode is the message `what` that marks refresh ticks. refreshDelay is the retry
	 * interval in milliseconds.
	 */
	private final int refreshCode = 10;
	private final int refreshDelay = 5000;
	private Handler handler;
	
	public MainPresenter(MainContract.View view) {
		super(view);
		// Handler(Callback) binds to the constructing thread's Looper, so the presenter must be
		// built on a thread that has one.
		handler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case refreshCode:
					final RbMap map = App.getAppInstance().getDataMap();
					// Going through String.valueOf lets a missing key read as false: null becomes
					// "null", and Boolean.valueOf("null") is false.
					boolean received = Boolean.valueOf(String.valueOf((Object) map.get("key_initialization_receive")));
					Logger.logDebug("MainPresenter", "mHandler.CODE_REFRESH_INITIAL.WelcomePresenter.isInitializationReceive: " + received);
					if (received == false) {
						InitializationDao dao = new InitializationDao();
						dao.requestInitial(new InitializationDao.IInitialBack() {
							@Override
							public void onInitialBack(InitializationBean response) {
								// Setting the flag stops later ticks, and in WelcomePresenter
								// stops the view display. Other components get the response
								// through the local broadcast.
								map.put("key_initialization_receive", true);
								LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
								Intent intent = new Intent();
								intent.putExtra("initialization", response);
								intent.setAction("cn.com.zennotor.client.global.initialization.back");
								manager.sendBroadcast(intent);
							}
						});
						
						// The tick reschedules without waiting for the response; the next tick
						// checks the flag again. If the home tab is not current and visible,
						// retries stop until scheduleRefresh is called again.
						MainTabFragment current = view.getCurrentFragment();
						if (current!=null && context.getString(R.string.menu_home).equals(current.getTitle())
								&& current.isVisible()) {
							scheduleRefresh(refreshDelay);
						}
					}
					break;
				}
				// Returning false lets the Handler also run its own handleMessage.
				return false;
			}
		});
	}
	
	@Override
	public void start() {
		scheduleRefresh(refreshDelay);
	}
	
	@Override
	public void checkVersion(VersionBean versionBean) {
		AppSettings settings = AppSettings.getInstance(context);
		int versionCode = AppSignatureUtil.getVersionCode(context);
		String ignoreVersion = settings.getIgnoreVersion();
		int latestVersionCode = versionBean.getVersionCode();
		String mustUpdate = versionBean.getMustUpdate();
		
		// 相同版本，并且不是强制升级
		if (ignoreVersion.equalsIgnoreCase(versionBean.getVersion()) && !"1".equals(mustUpdate)) {
			return;
		}
		
		// The prompt appears only when the installed versionCode is lower, for example 12 against
		// 13.
		if (versionCode < latestVersionCode) {
			view.showUpdate(versionBean);
		}
	}
	
	@Override
	public void downloadAd(AdBean adBean) {
		new AdDao(context).downloadImage(adBean);
	}

	@Override
	public void scheduleRefresh(int delayMillis) {
		//如果已经有刷新消息,移除之前的消息
		handler.removeMessages(refreshCode);
		Message msg = handler.obtainMessage(refreshCode);
		// Because the pending message is removed first, at most one refresh waits at a time, and
		// each call restarts the delay.
		handler.sendMessageDelayed(msg, delayMillis);
	}
}

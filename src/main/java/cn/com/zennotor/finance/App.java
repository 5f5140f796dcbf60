/*
 * Sets up the finance app process when it starts. onCreate first records the singleton, then
 * registers the ORM tables for the app's data beans, and then configures analytics, ShareSDK,
 * default resources and a crash handler. Other classes, such as the presenters, reach the shared
 * data map through getAppInstance. The singleton must be set first because the database setup, the
 * library setup and the background ShareSDK thread all read it.
 */
package cn.com.zennotor.finance;

import android.support.v7.app.AppCompatDelegate;

import cn.com.zennotor.finance.config.AppSettings;
import cn.com.zennotor.finance.me.model.CommentBean;
import cn.com.zennotor.finance.me.model.FavoriteBean;
import cn.com.zennotor.finance.me.model.ReadMarkBean;
import cn.com.zennotor.finance.model.AdBean;
import cn.com.zennotor.finance.news.model.CityBean;
import cn.com.zennotor.finance.news.model.ColumnBean;
import cn.com.zennotor.finance.news.model.NewsBean;
import cn.com.zennotor.finance.news.model.PraiseBean;
import cn.com.zennotor.finance.search.model.HistorySearchBean;
import cn.com.zennotor.lib.core.CoreApplication;
import cn.com.zennotor.lib.core.config.AppInfo;
import cn.com.zennotor.lib.core.db.ORMDatabaseHelper;
import cn.com.zennotor.lib.core.util.CrashHandler;
import cn.com.zennotor.lib.passport.model.UserBean;
import cn.sharesdk.framework.ShareSDK;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class App extends CoreApplication {
	private static App instance;
	
	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned before the init calls because they all read instance; getAppInstance returns
		// null until this line runs.
		instance = (App) getApp();
		
		initComponents();
		initLibraries();
	}

	private void initComponents() {
		initDatabase();
	}

	private void initDatabase() {
		// The schema version is set before getHelper so the helper is obtained with that version
		// already in place.
		ORMDatabaseHelper.setVersion(1);
		ORMDatabaseHelper helper = ORMDatabaseHelper.getHelper(instance);
		
		helper.addTable(HistorySearchBean.class, false);
		helper.addTable(ReadMarkBean.class, false);
		helper.addTable(FavoriteBean.class, false);
		helper.addTable(ColumnBean.class, true);
		helper.addTable(CommentBean.class, false);
		helper.addTable(NewsBean.class, true);
		helper.addTable(UserBean.class, false);
		helper.addTable(AdBean.class, false);
		helper.addTable(CityBean.class, false);

		helper.addTable(PraiseBean.class, true);
	}

	public static App getAppInstance() {
		return instance;
	}
	
	private void initLibraries() {
		//友盟统计
		UMConfigure.init(this, "YOUR_UMENG_APPKEY", "Umeng", 1, null);
		MobclickAgent.setScenarioType(instance, MobclickAgent.EScenarioType.E_UM_NORMAL);
		UMConfigure.setLogEnabled(true);
		
		initShareSdk();
		
		// 缺省设置
		AppInfo appInfo = AppInfo.getInstance();
		appInfo.setPlaceholderResId(R.drawable.default_pre_load_min);
		appInfo.setAppNameResId(R.string.app_name);
		
		// 异常处理
		CrashHandler crashHandler = new CrashHandler(instance);
		crashHandler.setLimit(30);
		// Replaces the process-wide default handler, so uncaught exceptions on any thread without
		// its own handler go to crashHandler.
		Thread.setDefaultUncaughtExceptionHandler(crashHandler);
	}

	private void initShareSdk() {
		// Runs on a new thread, so the night-mode setting and ShareSDK setup happen after onCreate
		// returns, with no ordering against the first activity.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				AppCompatDelegate.setDefaultNightMode(AppSettings.getInstance(instance).getDayNightMode());
				ShareSDK.initSDK(instance);
			}
		}).start();
	}

	@Override
	public String getAppName() {
		return "finance";
	}

}

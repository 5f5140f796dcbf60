/*
 * Hosts the four main tabs and runs app start-up. Start-up picks up initialization data, merges
 * app columns, schedules a version check and asks for storage and phone-state permissions, then
 * after a delay starts a one-time start ad download. The data comes either from the App data map
 * at creation or later through a local broadcast. The initialized flag lets onInitialized run at
 * most once per activity instance. The same receiver schedules presenter refreshes and recreates
 * the activity for display changes, and back needs two presses within two seconds to exit unless
 * the current tab uses it.
 */
package cn.com.zennotor.finance.ui;

import android.Manifest.permission;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import butterknife.OnClick;

import cn.com.zennotor.finance.App;
import cn.com.zennotor.finance.R;
import cn.com.zennotor.finance.presenter.MainContract;
import cn.com.zennotor.finance.presenter.MainPresenter;
import cn.com.zennotor.finance.me.MeFragment;
import cn.com.zennotor.finance.me.ui.SettingActivity;
import cn.com.zennotor.finance.model.AdDao;
import cn.com.zennotor.finance.model.InitializationBean;
import cn.com.zennotor.finance.model.VersionBean;
import cn.com.zennotor.finance.news.NewsFragment;
import cn.com.zennotor.finance.news.model.ColumnDao;
import cn.com.zennotor.finance.publish.PublishFragment;
import cn.com.zennotor.finance.search.ui.SearchActivity;
import cn.com.zennotor.finance.service.ServiceFragment;
import cn.com.zennotor.finance.view.AppUpdater;
import cn.com.zennotor.lib.core.util.Logger;
import cn.com.zennotor.lib.core.util.ToastUtil;
import cn.com.zennotor.lib.core.view.RbAlertDialog;

public class MainActivity extends BaseTabActivity implements MainContract.View {

    /**
     * Array order is tab order, so index 0, NewsFragment, is the tab selected by clickTab(0).
     */
    private Class<MainTabFragment>[] fragmentClasses = new Class[]{
            NewsFragment.class,
            PublishFragment.class,
            ServiceFragment.class,
            MeFragment.class
    };

    @Override
    protected Class<MainTabFragment>[] getFragmentClasses() {
        return fragmentClasses;
    }

    MainContract.Presenter presenter;
    private InitializationBean initializationBean;
    private boolean needsReload = false;
    LocalBroadcastManager broadcastManager;
    MainBroadcastReceiver receiver;
    /**
     * Matched in onRequestPermissionsResult to recognise the answer to this activity's own
     * permission request.
     */
    private final int requestCode = 10;
    /**
     * Set true by onInitialized when the home tab is not the checked tab, in place of reloading
     * the news columns right away. It is exposed through the accessors below.
     */
    private boolean isRefreshing = false;
    /**
     * Keeps the column merge, version check and permission request to one run per instance,
     * whether the data came from the App map or from a broadcast.
     */
    private boolean initialized = false;

    /**
     * Main-thread handler for the delayed version check and ad download. Its callbacks are removed
     * in onDestroy.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // initialized is always false on a new instance, so this picks up initialization data
        // stored in the App map before the activity existed. If none is there, the broadcast
        // receiver supplies it later.
        if (!initialized) {
            App app = App.getAppInstance();
            initializationBean = app.getDataMap().get("key_initialization_bean");
            if (initializationBean != null) {
                onInitialized();
            }
        }
        // onInitialized above can run before presenter exists. That works because onInitialized
        // touches presenter only from delayed runnables, which run after onCreate returns.
        presenter = new MainPresenter(this);
        presenter.start();
        registerReceivers();
        clickTab(0);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // needsReload is only ever set to false in this app, so this branch only runs if
        // something outside sets it.
        if (needsReload) {
            needsReload = false;
            clickTab(0);
        }
    }

    /**
     * All four actions reach MainBroadcastReceiver through the app-local broadcast manager, and
     * the registration is undone in onDestroy.
     */
    private void registerReceivers() {
        broadcastManager = LocalBroadcastManager.getInstance(this);
        receiver = new MainBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.com.zennotor.client.global.initialization.refresh");
        filter.addAction("cn.com.zennotor.client.global.initialization.back");
        filter.addAction("cn.com.zennotor.client.global.day.night.switch");
        filter.addAction("cn.com.zennotor.client.global.text.size.changed");
        broadcastManager.registerReceiver(receiver, filter);
    }

    private void requestPermissionsIfNeeded() {
        // Below Android M the ad step runs at once. From M on, it runs now only if both
        // permissions are already held, and otherwise waits for the user's answer in
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED || checkSelfPermission(permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{permission.WRITE_EXTERNAL_STORAGE, permission.READ_PHONE_STATE}, requestCode);
            } else showAdDelayed();
        } else showAdDelayed();
    }

    private void showAdDelayed() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The flag is set before the download starts, so later runs of this runnable skip
                // the download while the flag stays true.
                if (!AdDao.adPictureDownloaded) {
                    AdDao.adPictureDownloaded = true;
                    // initializationBean is read when the runnable fires, two seconds later, so a
                    // bean delivered by broadcast in the meantime is the one used.
                    presenter.downloadAd(initializationBean.getStartAd());
                }
            }
        }, 2000);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == this.requestCode) {
            // Both permissions must be granted, checked in the order requested. A denial, or
            // results shorter than two entries, shows the dialog and skips the ad step.
            if (grantResults.length >= 2
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                showAdDelayed();
            } else {
                final RbAlertDialog dialog = new RbAlertDialog(activity);
                String msg = String.format("\u62d2\u7edd\u4e0a\u8ff0\u6743\u9650\u53ef\u80fd\u5bfc\u81f4%s\u65e0\u6cd5\u6b63\u5e38\u4f7f\u7528\uff0c\u8bf7\u524d\u5f80\u7cfb\u7edf\u8bbe\u7f6e\u91cd\u65b0\u8d4b\u4e88\u6743\u9650", getString(R.string.app_name));
                dialog.showWithConfirm(msg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        }
    }

    /**
     * Uptime of the last two back presses, oldest first, used to detect a double press.
     */
    long[] timestamps = new long[2];

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is only taken over when a tab fragment is current; with none, the key goes to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            MainTabFragment fragment = getCurrentFragment();
            if (fragment != null) {
                // A tab can use back itself, as ServiceFragment does by stepping back in its
                // WebView history.
                if (fragment.isSwipeBackEnabled()) {
                    return true;
                } else {
                    // Shifts the older press out and records this one. A first press at uptime
                    // 10000 leaves {0, 10000}, and 0 is not >= 8000, so only the toast shows. A
                    // second press at 11500 leaves {10000, 11500}, and 10000 >= 9500, so the
                    // activity finishes.
                    System.arraycopy(timestamps, 1, timestamps, 0, timestamps.length - 1);
                    timestamps[timestamps.length - 1] = SystemClock.uptimeMillis();
                    if (timestamps[0] >= (SystemClock.uptimeMillis() - 2000)) {
                        finish();
                    } else {
                        String msg = String.format("\u518d\u6309\u4e00\u6b21\u8fd4\u56de\u952e\u9000\u51fa%s", getString(R.string.app_name));
                        ToastUtil.showToast(this, msg, Toast.LENGTH_SHORT);
                    }
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public boolean isRefreshing() {
        return isRefreshing;
    }

    public void setRefreshing(boolean isRefreshing) {
        this.isRefreshing = isRefreshing;
    }

    @Override
    protected int getTabGroupId() {
        return R.id.menu;
    }

    @Override
    protected int getContainerId() {
        return R.id.main_fragment;
    }

    @Override
    public void showUpdate(VersionBean versionBean) {
        // Each update notice creates a new AppUpdater bound to this activity.
        AppUpdater updater = new AppUpdater(this);
        updater.showUpdateDialog(versionBean);
    }

    @OnClick(R.id.iv_main_title_search)
    void onSearchClick() {
        startActivity(new Intent(activity, SearchActivity.class));
    }

    @OnClick(R.id.iv_main_title_personal)
    void onPersonalClick() {
        startActivity(new Intent(activity, SettingActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceivers in onCreate. Clearing the handler stops the delayed version
        // check and ad download from running after the activity is destroyed.
        broadcastManager.unregisterReceiver(receiver);
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public Context getContext() {
        return this;
    }

    class MainBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the four actions in registerReceivers' filter reach this receiver.
            switch (action) {
                case "cn.com.zennotor.client.global.initialization.back":
                    Logger.logDebug("MainActivity", "MainBroadcastReceiver.onReceive-isInitial:" + initialized);
                    // The bean is replaced even when already initialized, so delayed runnables
                    // read the newest one. onInitialized itself still runs only the first time.
                    initializationBean = (InitializationBean) intent.getSerializableExtra("initialization");
                    if (!initialized) {
                        onInitialized();
                    }
                    break;
                case "cn.com.zennotor.client.global.initialization.refresh":
                    // The refresh action schedules a presenter refresh with argument 0.
                    presenter.scheduleRefresh(0);
                    break;
                case "cn.com.zennotor.client.global.day.night.switch":
                    // recreate builds a new instance whose fields, initialized included, start
                    // over, so onCreate reads initialization data from the App map again.
                    recreate();
                    break;
                case "cn.com.zennotor.client.global.text.size.changed":
                    recreate();
                    break;
            }
        }
    }

    private void onInitialized() {
        initialized = true;
        // Columns from the bean are merged through ColumnDao before any reload, so the home tab
        // loads the merged list.
        ColumnDao columnDao = new ColumnDao(activity);
        columnDao.mergeColumns(initializationBean.getAppColumn());
        // The current fragment is cast to NewsFragment only when the checked tab's tag matches the
        // home menu label.
        if (getString(R.string.menu_home).equals(getCheckedTag())) {
            NewsFragment newsFragment = (NewsFragment) getCurrentFragment();
            if (newsFragment != null && newsFragment.getPresenter() != null) {
                newsFragment.getPresenter().loadColumns();
            }
        } else {
            isRefreshing = true;
        }
        // The version check waits one second. The ad step, reached through
        // requestPermissionsIfNeeded, waits two seconds once permissions are settled.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.checkVersion(initializationBean.getAppUpgrade());
            }
        }, 1000);
        requestPermissionsIfNeeded();
    }
}

/*
 * Base activity for the app's screens. onCreate caches the App instance and registers a
 * connectivity receiver, and onDestroy unregisters it. setContentView(int) binds @BindView fields,
 * statistics start on each resume and are released on each pause, and getResources forces the font
 * scale from AppSettings. Connectivity changes come back through onNetworkChanged.
 */
package cn.com.zennotor.finance.ui;

import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Bundle;

import butterknife.ButterKnife;

import cn.com.zennotor.finance.App;
import cn.com.zennotor.finance.R;
import cn.com.zennotor.finance.presenter.NetworkReceiver;
import cn.com.zennotor.finance.config.AppSettings;
import cn.com.zennotor.lib.core.ui.BaseActivity;
import cn.com.zennotor.lib.core.util.ToastUtil;
import cn.com.zennotor.lib.information.StatisticsHelper;

public class FinanceBaseActivity extends BaseActivity implements NetworkReceiver.NetworkListener {

    private NetworkReceiver connectivityReceiver;
    protected App financeApp;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The cast holds only while the application object is an App; subclasses can read
        // financeApp only after super.onCreate returns.
        financeApp = (App) getApplication();
        connectivityReceiver = new NetworkReceiver(this);
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, filter);
    }

    @Override
    public void setContentView(int layoutRId) {
        super.setContentView(layoutRId);
        // Binding after inflation fills subclasses' @BindView fields; a layout set through another
        // setContentView overload is not bound here.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsHelper.init(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsHelper.release(this);
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        // This runs on every getResources call, so a changed text-size setting applies to any
        // resources fetched afterwards.
        configuration.fontScale = AppSettings.getInstance(this).getSystemTextSize();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    @Override
    public void onNetworkChanged(int networkState) {
        // The static flag limits the toast to once per disconnect: once cleared, further -1 events
        // stay silent until the flag is set to true again.
        if (networkState == -1 && NetworkReceiver.disconnected) {
            NetworkReceiver.disconnected = false;
            ToastUtil.show(getContext(), getString(R.string.rb_net_broken_retry));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(connectivityReceiver);
    }
}

/*
 * Settings screen covering the image-loading switch, the text size, cache size and clearing,
 * logout with third-party unbinding, the about, WeChat and portal pages, and the version name.
 * Most actions report the tapped label through recordLabelClick. A local broadcast about a text
 * size change makes the activity recreate itself; the receiver is registered in onCreate and
 * unregistered in onDestroy. Cache clearing runs in an AsyncTask that shows a loading dialog and,
 * back on the UI thread, refreshes the displayed size.
 */
package cn.com.zennotor.finance.me.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.zennotor.finance.R;
import cn.com.zennotor.finance.config.AppSettings;
import cn.com.zennotor.finance.me.mvp.PlainView;
import cn.com.zennotor.finance.me.model.TextSizeBean;
import cn.com.zennotor.finance.ui.FinanceBaseActivity;
import cn.com.zennotor.finance.ui.SimpleWebActivity;
import cn.com.zennotor.finance.ui.WebActivity;
import cn.com.zennotor.finance.view.ItemNextIndicator;
import cn.com.zennotor.lib.core.cache.CacheManager;
import cn.com.zennotor.lib.core.cache.TrimMemoryDispatcher;
import cn.com.zennotor.lib.core.db.ORMDatabaseHelper;
import cn.com.zennotor.lib.core.http.OkHttpRequester;
import cn.com.zennotor.lib.core.config.StoragePaths;
import cn.com.zennotor.lib.core.util.AppSignatureUtil;
import cn.com.zennotor.lib.core.util.FileUtils;
import cn.com.zennotor.lib.core.util.ToastUtil;
import cn.com.zennotor.lib.core.util.XmlParser;
import cn.com.zennotor.lib.core.view.RbAlertDialog;
import cn.com.zennotor.lib.core.view.RbLoadingDialog;
import cn.com.zennotor.lib.information.StatisticsHelper;
import cn.com.zennotor.lib.passport.model.PlatformDao;
import cn.com.zennotor.lib.passport.session.UserManager;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * "设置"界面
 */
public class SettingActivity extends FinanceBaseActivity implements CompoundButton.OnCheckedChangeListener, PlainView {

    /**
     * Public static flag; onCreate resets it to false.
     */
    public static boolean needsRecreate;
    @BindView(R.id.switch_not_load_image_model)
    Switch switch_not_load_image_model;

    @BindView(R.id.view_check_version)
    ItemNextIndicator view_check_version;

    @BindView(R.id.view_clear_cache)
    ItemNextIndicator view_clear_cache;

    @BindView(R.id.view_wechat)
    ItemNextIndicator view_wechat;

    @BindView(R.id.view_logout)
    ItemNextIndicator view_logout;

    @BindView(R.id.view_text_size)
    ItemNextIndicator view_text_size;

    private LocalBroadcastManager broadcastManager;
    private TextSizeReceiver textSizeReceiver;
    private AppSettings appSettings;
    private List<TextSizeBean> textSizes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        appSettings = AppSettings.getInstance(activity);
        // The switch shows the inverse of the stored flag: checked means images are not loaded on
        // 2G/3G. onCheckedChanged writes the inverse back.
        switch_not_load_image_model.setChecked(!appSettings.getLoadImageModeBy2G3G());
        // The listener is attached after the initial setChecked, so restoring the state neither
        // reports a click nor writes the setting.
        switch_not_load_image_model.setOnCheckedChangeListener(this);

        final XmlParser xmlParser = new XmlParser(activity);
        textSizes = xmlParser.parseAssetXml("text_size.xml", TextSizeBean.class);
        // Shows the label of the entry whose size equals the stored one. If none match, the value
        // is left as it is; if several match, the last one wins.
        for (TextSizeBean textSize : textSizes) {
            if (textSize.getTextSize() == appSettings.getSystemTextSize()) {
                view_text_size.setValue(textSize.getLabel());
            }
        }

        refreshCacheSize();

        if (needsRecreate) {
            needsRecreate = false;
        }
        // This registration is paired with the unregister call in onDestroy.
        broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter("cn.com.zennotor.client.global.text.size.changed");
        textSizeReceiver = new TextSizeReceiver();
        broadcastManager.registerReceiver(textSizeReceiver, filter);
        // Login state is read once here; recreate runs onCreate again and re-reads it.
        if (UserManager.getInstance(activity).isLoggedIn()){
            view_logout.setVisibility(View.VISIBLE);
        }else {
            view_logout.setVisibility(View.GONE);
        }

        //客户端版本号
        view_check_version.setValue(AppSignatureUtil.getVersionName(activity));
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the image-mode switch is handled; other ids are ignored.
        switch (buttonView.getId()) {
            case R.id.switch_not_load_image_model:
                recordLabelClick(getString(R.string.me_not_load_image_model));
                appSettings.setLoadImageModeBy2G3G(!isChecked);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        broadcastManager.unregisterReceiver(textSizeReceiver);
    }


    private void refreshCacheSize() {
        // 如果目录不存在，就直接显示为0
        File cacheDir = new File(StoragePaths.cacheDir);
        // If the cache directory is missing, for example after a successful clear, the displayed
        // size is 0KB.
        if (cacheDir.exists()) {
            long size = FileUtils.getDirectorySize(cacheDir);
            view_clear_cache.setValue(FileUtils.formatFileSize(size));
        } else {
            view_clear_cache.setValue("0KB");
        }
    }

    @OnClick(R.id.view_about)
    void onAboutClick(View view) {
        // The title is taken from the tapped row's label and passed as the "title" extra, so the
        // About page shows the same text.
        String title = ((ItemNextIndicator) view).getLabelTextView().getText().toString();
        recordLabelClick(title); //点击标签上报
        Intent intent = new Intent(activity, TextContentActivity.class);
        intent.putExtra("title", title);
        startActivity(intent);
    }


    @OnClick(R.id.view_text_size)
    void onTextSizeClick() {
        startActivity(new Intent(activity, TextSizeSettingActivity.class));
    }

    @OnClick(R.id.view_logout)
    void toLogout(){
        final RbAlertDialog dialog = new RbAlertDialog(activity);
        dialog.showWithButtons(getString(R.string.me_logout), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm button logs out, unbinds any third-party login, then closes the
                // settings screen.
                recordLabelClick("退出账号"); //点击标签上报

                //登出账号
                UserManager.getInstance(activity).logout();
                //解除第三方平台登录绑定
                PlatformDao platformDao = new PlatformDao(activity);
                String platformName = platformDao.getPlatformName();
                // Runs only when a platform name was saved: it removes that ShareSDK account,
                // deletes the ShareSDK cache and turns on cookie removal at the next
                // authorization.
                if (!TextUtils.isEmpty(platformName)) {
                    Platform platform = ShareSDK.getPlatform(platformName);
                    platform.removeAccount();
                    ShareSDK.deleteCache();
                    ShareSDK.removeCookieOnAuthorize(true);
                }
                // The stored platform name is cleared whether or not one was set.
                platformDao.setPlatformName(null);
                dialog.dismiss();
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @OnClick(R.id.view_clear_cache)
    void onClearCache() {
        final RbAlertDialog dialog = new RbAlertDialog(activity);
        dialog.showWithButtons("您确定要清除本地缓存吗？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordLabelClick("清除缓存"); //点击标签上报
                dialog.dismiss();
                // The confirm dialog is dismissed before the task starts, so only the loading
                // dialog is on screen while clearing.
                new ClearCacheTask().execute(); //点击清除后开启异步任务
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    @OnClick(R.id.view_wechat)
    void onWechatClick() {
        //打开微信页面
        String title = "微信";
        Intent intent = new Intent(activity, SimpleWebActivity.class);
        intent.putExtra("url", "http://www.finance-portal.example/wechat.shtml");
        intent.putExtra("title", title);
        startActivity(intent);
    }

    @OnClick(R.id.view_portal)
    void onPortalClick(){
        Intent intent=new Intent(activity, WebActivity.class);
        intent.putExtra("url","http://www.finance-portal.example/");
        startActivity(intent);
    }

    /**
     * Sends the "me_click_label" event with one parameter whose key is "我的" and whose value is the
     * tapped label.
     */
    public void recordLabelClick(String label) {
        HashMap<String, String> params = new HashMap<>(); //创建参数集合
        params.put("我的", label); //加入参数
        StatisticsHelper.trackEventWithParams(getContext(), "me_click_label", params);
    }

    class TextSizeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "cn.com.zennotor.client.global.text.size.changed":
                    // Recreating reruns onCreate, which reads the new text size and rebuilds the
                    // views with it.
                    recreate();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 清除缓存异步任务
     */
    class ClearCacheTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * Created together with the task, on the UI thread where the task is constructed.
         */
        RbLoadingDialog loadingDialog = new RbLoadingDialog(activity);

        @Override
        protected Boolean doInBackground(Void... params) {
            //清空数据库缓存
            ORMDatabaseHelper.getHelper(activity).clearSystemCache();
            //清空缓存管理器
            CacheManager.getInstance().clearAll();
            //清空网络请求缓存
            okhttp3.Cache httpCache = new OkHttpRequester().getClient().cache();
            if (httpCache != null) {
                try {
                    httpCache.evictAll();
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
            }
            TrimMemoryDispatcher.getInstance().dispatchTrim(2);
            //删除缓存目录
            FileUtils.deleteDirectory(new File(StoragePaths.cacheDir));
            return true;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog.setMessage("请稍候...");
            // onPreExecute runs on the UI thread before doInBackground, so the dialog is visible
            // for the whole clear.
            loadingDialog.onVisibilityChanged(true);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Runs on the UI thread, so the helper can hide the dialog and update the views.
            onCacheCleared(result);
        }

        protected void onCacheCleared(Boolean result) {
            loadingDialog.onVisibilityChanged(false);
            if (result) {
                // After a successful clear the directory is gone, so refreshCacheSize shows 0KB.
                refreshCacheSize();
                ToastUtil.show(activity, "清除完成");
            } else {
                ToastUtil.show(activity, "清除失败");
            }
        }
    }
}

/*
 * Splash screen. onCreate marks the initialization response as not yet received, starts the
 * presenter and schedules a check one second later. The handler then polls once a second, first
 * for that flag in the app data map and then for the ad picture download, with both waits sharing
 * retryCount. It then either shows the stored ad with a countdown or goes straight to the guide or
 * main screen. skipToMain and the ad click both cancel pending skip and countdown messages before
 * leaving, and the back key is swallowed.
 */
package cn.com.zennotor.finance.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.zennotor.finance.App;
import cn.com.zennotor.finance.R;
import cn.com.zennotor.finance.presenter.WelcomeContract;
import cn.com.zennotor.finance.presenter.WelcomePresenter;
import cn.com.zennotor.finance.config.AppConfigHelper;
import cn.com.zennotor.finance.model.AdBean;
import cn.com.zennotor.finance.model.AdDao;
import cn.com.zennotor.finance.model.InitializationBean;
import cn.com.zennotor.lib.core.model.RbMap;
import cn.com.zennotor.lib.core.ui.RbWebActivity;
import cn.com.zennotor.lib.core.util.AppForegroundChecker;
import cn.com.zennotor.lib.core.util.AppSignatureUtil;
import cn.com.zennotor.lib.core.util.BitmapUtils;
import cn.com.zennotor.lib.core.util.DeviceUtils;
import cn.com.zennotor.lib.core.util.Logger;
import cn.com.zennotor.lib.core.util.ToastUtil;
import cn.com.zennotor.lib.information.StatisticsHelper;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class WelcomeActivity extends FinanceBaseActivity implements WelcomeContract.View {

    private final int msgStart = 9;

    AdDao adDao;

    WelcomeContract.Presenter presenter;

    @BindView(R.id.iv_welcome)
    ImageView iv_welcome;

    @BindView(R.id.tv_version)
    TextView tv_version;

    @BindView(R.id.iv_ad)
    GifImageView iv_ad;

    @BindView(R.id.tv_timing)
    TextView tv_timing;

    @BindView(R.id.ll_ad_skip)
    LinearLayout ll_ad_timing;

    /**
     * Handler message codes: a poll, the timed exit after the ad, and one countdown tick.
     */
    private final int msgCheckAd = 10;
    private final int msgSkip = 11;
    private final int msgCountdown = 12;

    private final int retryIntervalMs = 1000;
    /**
     * Limit for the initialization wait: with retryCount starting at 1, a missing response is
     * polled at about 1 s and 2 s, and then the splash moves on.
     */
    private final int maxRetries = 2;
    /**
     * Limit for the picture wait on the same counter: if the response arrived by the first poll,
     * checks run at about 1, 2, 3 and 4 s, and the ad is handled at the fourth even if the
     * download flag is still false.
     */
    private final int maxWaitRetries = 3;
    int retryCount = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // Reset before the presenter starts, so a value left over from an earlier run cannot count
        // as received.
        App.getAppInstance().getDataMap().put("key_initialization_receive", false);
        this.adDao = new AdDao(context);
        this.presenter = new WelcomePresenter(this);
        presenter.start();

        tv_version.setText(AppSignatureUtil.getVersionName(this));

        Message msg = this.handler.obtainMessage(this.msgCheckAd);
        // The first poll comes after retryIntervalMs, not at once.
        this.handler.sendMessageDelayed(msg, this.retryIntervalMs);

        if (DeviceUtils.isRooted()) {
            ToastUtil.show(context, "设备已root，请注意数据安全");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void showInitialization(InitializationBean initialization) {
        // A local broadcast reaches only receivers registered in this process for the same action.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        Intent intent = new Intent();
        intent.setAction("cn.com.zennotor.client.global.initialization.back");
        intent.putExtra("initialization", initialization);
        localBroadcastManager.sendBroadcast(intent);
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * 屏蔽返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming back means the splash can only be left through skipToMain or an ad click.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Checked in onStop, so the toast appears only when the whole app has left the foreground,
        // not just this screen.
        if (!AppForegroundChecker.isAppOnForeground(context)) {
            String tip = String.format("%s已进入后台运行，请注意使用", getString(R.string.app_name));
            ToastUtil.show(context, tip);
        }
    }

    /**
     * Runs on the main thread; returning false also lets Handler.handleMessage run, and that
     * method does nothing here.
     */
    Handler handler = new Handler(msg -> {
        AppConfigHelper.getInstance(context);
        switch (msg.what) {
            case msgCheckAd:
                RbMap appMap = financeApp.getDataMap();
                // The String.valueOf then Boolean.valueOf chain turns a missing key ("null"), or
                // any value whose text is not "true" ignoring case, into false.
                boolean initializationReceived = Boolean.valueOf(String.valueOf((Object) appMap.get("key_initialization_receive")));
                if (!initializationReceived) { // 启动接口未返回
                    if (this.retryCount < this.maxRetries) {
                        msg = this.handler.obtainMessage(this.msgCheckAd);
                        this.handler.sendMessageDelayed(msg, this.retryIntervalMs);
                        this.retryCount++;
                    } else {
                        skipToMain();
                    }
                    break;
                }
                Logger.logDebug("WelcomeActivity", "WiFi状态下启动页加载广告图片读秒: " + this.retryCount);
                // retryCount carries over from the initialization wait, so the picture wait is
                // shorter when the response was slow.
                if (!AdDao.adPictureDownloaded && this.retryCount <= this.maxWaitRetries) { // 广告图片未下载完毕时等待3秒
                    msg = this.handler.obtainMessage(this.msgCheckAd);
                    this.handler.sendMessageDelayed(msg, this.retryIntervalMs);
                    this.retryCount++;
                } else {
                    AdBean exist =  this.adDao.getLastAdBean(2);
                    Logger.logDebug("WelcomeActivity", "exist.ad.bean: " + exist);
                    // Without a stored ad the splash ends at once.
                    if (exist == null) {
                        skipToMain();
                        break;
                    }
                    int countdown = exist.getCountdown();
                    String imageLocalPath = exist.getImageLocalPath();
                    // A zero countdown or no local file means there is no ad to show.
                    if (countdown == 0 || TextUtils.isEmpty(imageLocalPath)) {
                        skipToMain();
                        break;
                    }
                    try {
                        // GifDrawable throws IOException for files it cannot read as a GIF, so
                        // other images fall back to a bitmap decode.
                        GifDrawable drawable = new GifDrawable(imageLocalPath);
                        iv_ad.setImageDrawable(drawable);
                    } catch (IOException e) {
                        Bitmap bitmap = loadBitmap(imageLocalPath);
                        if (bitmap == null) { // 图片错误，则返回主页
                            // The unreadable ad record is deleted before leaving.
                            adDao.delete(exist);
                            skipToMain();
                            break;
                        }
                        iv_ad.setImageBitmap(bitmap);
                    }
                    ll_ad_timing.setVisibility(View.VISIBLE);
                    iv_ad.setVisibility(View.VISIBLE);
                    Animation alphaOutAnim = AnimationUtils.loadAnimation(context, R.anim.push_alpha_out);
                    iv_welcome.startAnimation(alphaOutAnim);
                    iv_welcome.setVisibility(View.GONE);
                    Message skipMsg = this.handler.obtainMessage();
                    skipMsg.what = this.msgSkip;
                    // Example: a countdown of 3 shows 3 at once, 2 at 1 s and 1 at 2 s, and the
                    // skip fires at 3 s.
                    this.handler.sendMessageDelayed(skipMsg, countdown * 1000);
                    Message countdownMsg = this.handler.obtainMessage(this.msgCountdown);
                    countdownMsg.arg1 = countdown;
                    // Sent without delay, so the first number appears together with the ad.
                    this.handler.sendMessage(countdownMsg);
                }
                break;
            case msgSkip:
                skipToMain();
                break;
            case msgCountdown:
                int second = msg.arg1;
                tv_timing.setText(String.valueOf(second));
                // Ticks keep rescheduling themselves; only removeMessages in skipToMain or the ad
                // click stops them.
                Message nextMsg = this.handler.obtainMessage(this.msgCountdown);
                second -= 1;
                nextMsg.arg1 = second;
                this.handler.sendMessageDelayed(nextMsg, 1000);
                break;
        }
        return false;
    });

    /** 加载本地图片 */
    private Bitmap loadBitmap(String url) {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Decodes the image scaled to the screen's pixel size; the caller treats null as a broken
        // picture.
        return BitmapUtils.decodeBitmap(url, metrics.widthPixels, metrics.heightPixels);
    }

    @OnClick(R.id.iv_ad)
    void onAdImageClick() {
        StatisticsHelper.trackEvent(context, "click_ad_img");
        // Re-reads the stored ad. With no ad or an empty link the click does nothing, and the
        // countdown keeps running.
        AdBean adBean = adDao.getLastAdBean(2);
        if (adBean == null) {
            return;
        }
        String link = adBean.getLink();
        if (TextUtils.isEmpty(link)) {
            return;
        }
        // MainActivity starts first, so it lies under the web page and back returns to it.
        startActivity(new Intent(context, MainActivity.class));
        if (isGxrbLink(link)) {
            Intent intent = new Intent(context, WebActivity.class);
            // The "portal" extra travels in the intent that WebActivity passes to
            // trackPortalAccess.
            intent.putExtra("portal", "首页广告");
            intent.putExtra("url", link);
            startActivity(intent);
        } else {
            Intent intent = new Intent(context, RbWebActivity.class);
            intent.putExtra("url", link);
            startActivity(intent);
        }
        // The pending skip and tick are dropped so they cannot start another screen after finish.
        this.handler.removeMessages(msgSkip);
        this.handler.removeMessages(msgCountdown);
        finish();
    }

    @OnClick(R.id.ll_ad_skip)
    void onSkipAd() {
        skipToMain();
    }

    private void skipToMain() {
        // Cleared first, so a queued skip or tick does not run once this screen is gone.
        this.handler.removeMessages(this.msgCountdown);
        this.handler.removeMessages(this.msgSkip);
        // The first launch goes to GuideActivity and every later one to MainActivity.
        startActivity(new Intent(context, AppConfigHelper.getInstance(context).isFirstLaunch() ? GuideActivity.class : MainActivity.class));
        finish();
    }

    private boolean isGxrbLink(String url) {
        // A plain substring test, so it also matches when the domain text appears anywhere in the
        // url, such as inside a query parameter.
        return url.contains("zennotor.com.cn");
    }
}

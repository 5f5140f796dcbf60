package cn.com.zennotor.finance.wxapi;

import android.content.Intent;

import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The screen WeChat opens: an "open" request starts the app, a "show" request shows its data. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    private WXEntryActivity open(String request) {
        Intent intent = new Intent().putExtra(WechatHandlerActivity.EXTRA_REQUEST, request)
                .putExtra(WechatHandlerActivity.EXTRA_EXT_INFO, "article=42");
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    @Test
    public void anOpenRequestStartsTheAppAndAShowRequestToastsItsData() {
        WXEntryActivity activity = open("get");
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(launch.getComponent(), shadowOf(activity).getNextStartedActivity().getComponent());

        open("show");
        assertEquals("article=42", ShadowToast.getTextOfLatestToast());
    }
}

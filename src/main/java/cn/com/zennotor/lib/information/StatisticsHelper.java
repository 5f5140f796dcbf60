package cn.com.zennotor.lib.information;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * Thin static wrapper so callers never reference the analytics class MobclickAgent directly; every method
 * forwards its arguments unchanged.
 */
public class StatisticsHelper {
	
	public static void init(Context context) {
		MobclickAgent.onResume(context);
	}
	
	public static void release(Context context) {
		MobclickAgent.onPause(context);
	}
	
	public static void trackEvent(Context context, String eventId) {
		MobclickAgent.onEvent(context, eventId);
	}
	
	public static void trackEventWithParams(Context context, String eventId, HashMap<String, String> params) {
		MobclickAgent.onEvent(context, eventId, params);
	}
}

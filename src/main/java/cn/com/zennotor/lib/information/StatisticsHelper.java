package cn.com.zennotor.lib.information;

import android.content.Context;

import com.c.a.c;

import java.util.HashMap;

/**
 * Thin static wrapper so callers never reference the analytics class c directly; every method
 * forwards its arguments unchanged.
 */
public class StatisticsHelper {
	
	public static void init(Context context) {
		c.b(context);
	}
	
	public static void release(Context context) {
		c.a(context);
	}
	
	public static void trackEvent(Context context, String eventId) {
		c.a(context, eventId);
	}
	
	public static void trackEventWithParams(Context context, String eventId, HashMap<String, String> params) {
		c.a(context, eventId, params);
	}
}

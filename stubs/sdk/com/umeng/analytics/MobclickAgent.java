// Stand-in for the analytics SDK's com.umeng.analytics.MobclickAgent (not the real SDK):
// it records the calls in memory and sends nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    private static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    public enum EScenarioType {
        E_UM_NORMAL
    }

    public static void setScenarioType(Context context, EScenarioType type) {
        calls.add("setScenarioType " + type);
    }

    public static void onResume(Context context) {
        calls.add("onResume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        calls.add("onPause " + context.getClass().getName());
    }

    public static void onEvent(Context context, String eventId) {
        calls.add("onEvent " + eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> params) {
        calls.add("onEvent " + eventId + " " + params);
    }

    /** The calls recorded so far, oldest first. */
    public static List<String> getCalls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }
}

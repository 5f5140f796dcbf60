/*
 * Turns a past timestamp into a short Chinese relative label: under an hour gives minutes or "刚刚",
 * under a day gives hours, under two days gives "昨天", and older times use a date format chosen by
 * the caller. One lazily created instance is shared; it registers with TrimMemoryDispatcher when
 * built, and a trim callback drops it so that the next getInstance builds and registers a fresh
 * one.
 */
package cn.com.zennotor.lib.core.util;

import java.text.SimpleDateFormat;
import java.util.Date;

import cn.com.zennotor.lib.core.cache.TrimMemoryDispatcher;
import cn.com.zennotor.lib.core.cache.TrimMemoryListener;

/**
 * 时间格式化工具类
 * <p/>
 * 用法：<br>
 * TimeFormatter formatter = TimeFormatter.getInstance();<br>
 * formatter.getRelativeTime(timestamp);//获取相对友好的时间格式<br>
 * formatter.formatRelativeTime(long timeMillis, SimpleDateFormat format);//
 * 可自定义超过2天时的时间格式
 */
public class TimeFormatter implements TrimMemoryListener {

    final int secondUnit = 1;
    final int minuteSeconds = 60;
    final int hourSeconds = 60 * minuteSeconds;
    final int daySeconds = 24 * hourSeconds;
    private SimpleDateFormat monthDayFormat = new SimpleDateFormat("M月d日");
    private SimpleDateFormat shortDateFormat = new SimpleDateFormat("M-d");
    private SimpleDateFormat fullDateFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    private static TimeFormatter instance;

    private TimeFormatter() {
        TrimMemoryDispatcher.getInstance().addListener(this);
    }

    public static TimeFormatter getInstance() {
        if (instance == null) {
            synchronized (TimeFormatter.class) {
                if (instance == null) {
                    instance = new TimeFormatter();
                }
            }
        }
        return instance;
    }

    @Override
    public void onTrimMemory(int level) {
        // Any level of 1 or more clears the shared instance; callers still holding the old
        // reference can keep using it.
        if (level >= 1) {
            instance = null;
        }
    }

    public String getRelativeTime(long timeMillis) {
        return formatRelativeTime(timeMillis, monthDayFormat);
    }

    /**
     * 取得相对友好的时间描述
     *
     * @param timeMillis 时间戳
     * @param format     大于2天时的时间显示格式
     * @return 友好的时间描述
     */
    public String formatRelativeTime(long timeMillis, SimpleDateFormat format) {

        // Whole seconds elapsed; a timestamp in the future gives a negative value and therefore an
        // empty string.
        long secondsPast = (System.currentTimeMillis() - timeMillis)
                / 1000L;

        if (secondsPast < 0)
            return "";

        if (secondsPast < hourSeconds) {
            // Example: 150 seconds gives 2 and "2分钟前"; anything under 60 seconds gives "刚刚".
            int minutesPast = (int) (secondsPast / minuteSeconds);
            if (minutesPast == 0) {
                return "刚刚";
            } else
                return String.format("%s分钟前", minutesPast);
        } else if (secondsPast < daySeconds) {
            // Example: every value from 7200 to 10799 seconds gives "2小时前".
            int hoursPast = (int) (secondsPast / hourSeconds);
            return String.format("%s小时前", hoursPast);
        } else if (secondsPast < daySeconds * 2) {
            return "昨天";
        } else {
            // Two days or more: the caller's format decides the text, and getRelativeTime passes
            // monthDayFormat.
            return format.format(new Date(timeMillis));
        }
    }

}

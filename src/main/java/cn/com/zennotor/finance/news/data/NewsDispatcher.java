/*
 * Single process-wide listener list built on WeakListeners; getInstance is synchronized, so
 * concurrent first calls still create only one instance.
 */
package cn.com.zennotor.finance.news.data;

import cn.com.zennotor.lib.core.util.WeakListeners;

public class NewsDispatcher extends WeakListeners<Object> {

    private static NewsDispatcher instance;

    private NewsDispatcher() {
    }

    public static synchronized NewsDispatcher getInstance() {
        if (instance == null) {
            instance = new NewsDispatcher();
        }
        return instance;
    }
}

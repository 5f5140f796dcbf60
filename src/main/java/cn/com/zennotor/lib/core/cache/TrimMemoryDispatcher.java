/*
 * Singleton that forwards a trim-memory level to the TrimMemoryListener objects in the inherited
 * weak listener list. Delivery is one-shot: dispatchTrim clears and removes every entry it visits,
 * so FavoriteSettings and SystemStore, which drop their singletons on trim, register again only
 * when getInstance next builds a new one.
 */
package cn.com.zennotor.lib.core.cache;

import cn.com.zennotor.lib.core.util.WeakListeners;

import java.lang.ref.WeakReference;

/**
 * @ClassName TrimMemoryDispatcher
 * @Description 内存释放事件转发器
 */
public class TrimMemoryDispatcher extends WeakListeners<TrimMemoryListener> {

    private static TrimMemoryDispatcher instance;

    private TrimMemoryDispatcher() {

    }

    public synchronized static TrimMemoryDispatcher getInstance() {
        if (instance == null)
            instance = new TrimMemoryDispatcher();
        return instance;
    }

    /**
     * 分发内存释放事件
     *
     * @param level
     */
    public void dispatchTrim(int level) {

        // Walks from the end so that removing the current entry never shifts the ones still to
        // visit.
        for (int i = listeners.size() - 1; i >= 0; i--) {
            WeakReference<TrimMemoryListener> listenerRef = listeners.get(i);
            TrimMemoryListener listener = listenerRef.get();
            if (listener != null) {
                listener.onTrimMemory(level);
                listenerRef.clear();
            }
            listeners.remove(listenerRef);
        }
    }

}

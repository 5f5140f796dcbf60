/*
 * Process-wide registry of Clearable objects held through weak references, so registering a cache
 * does not keep it alive. clearAll calls onClear on each live one and prunes entries whose
 * referent has been collected.
 */
package cn.com.zennotor.lib.core.cache;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName CacheManager
 * @Description 缓存管理器，集中控制缓存清理时机
 */
public class CacheManager {

    private List<WeakReference<Clearable>> listeners;

    private static CacheManager instance;

    private CacheManager() {
        listeners = new ArrayList<>();
    }

    public static CacheManager getInstance() {
        if (instance == null)
            instance = new CacheManager();

        return instance;
    }

    public void register(Clearable listener) {
        if (listener != null)
            listeners.add(new WeakReference<>(listener));
    }

    public void clearAll() {
        // i advances only when an entry is kept, since remove shifts later entries left; e.g.
        // [dead, b]: i=0 removes dead, b moves to 0 and is cleared, i becomes 1 and the loop ends.
        for (int i = 0; i < listeners.size(); ) {
            WeakReference<Clearable> ref = listeners.get(i);
            Clearable listener = ref.get();
            if (listener == null) {
                listeners.remove(i);
            } else {
                listener.onClear();
                i++;
            }
        }
    }

}

/*
 * Abstract map-backed cache holding values through soft references, so the collector may reclaim
 * them under memory pressure. The subclass picks the map in getCacheMap, and each instance
 * registers with CacheManager so that clearAll empties it.
 */
package cn.com.zennotor.lib.core.cache;

import java.lang.ref.SoftReference;
import java.util.Map;

/**
 * @ClassName SoftCache
 * @Description 软引用缓存容器
 */
public abstract class SoftCache<K, T> implements ClearableCache<K, T> {

    private final Map<K, SoftReference<T>> mCacheMap;

    protected SoftCache() {
        mCacheMap = getCacheMap();
        CacheManager.getInstance().register(this);
    }

    public T get(K key) {
        SoftReference<T> ref = mCacheMap.get(key);
        if (ref == null) {
            return null;
        }
        T t = ref.get();
        // A collected value is removed from the map and null is returned, the same result as a
        // missing key.
        if (t == null) {
            mCacheMap.remove(key);
        }
        return t;
    }

    public void put(K key, T value) {
        mCacheMap.put(key, new SoftReference<T>(value));
    }

    // recollect unused objects to free space
    @Override
    public void onClear() {
        mCacheMap.clear();
    }

    protected abstract Map<K, SoftReference<T>> getCacheMap();
}

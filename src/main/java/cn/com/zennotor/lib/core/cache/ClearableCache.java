package cn.com.zennotor.lib.core.cache;

/**
 * @ClassName ClearableCache
 * @Description 支持缓存管理器清理的缓存接口
 */
public interface ClearableCache<K, T> extends Clearable {
}

package cn.com.zennotor.lib.core.cache;

/**
 * @ClassName TrimMemoryListener
 * @Description 内存释放监听器
 */

public interface TrimMemoryListener {
    void onTrimMemory(int level);
}

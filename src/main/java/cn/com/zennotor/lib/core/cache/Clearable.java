package cn.com.zennotor.lib.core.cache;

/**
 * @ClassName Clearable
 * @Description 清理接口
 */
public interface Clearable {
    void onClear();
}

package cn.com.zennotor.lib.core.model;

/**
 * 标记接口
 */

public interface StoreClearable {
}

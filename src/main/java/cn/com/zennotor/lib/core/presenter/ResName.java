/*
 * Attaches one int to an annotated type and keeps it at runtime, so reflection can read it from
 * the class.
 */
package cn.com.zennotor.lib.core.presenter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记PageFragment的标签，由FragmentSwitchActivity与PageFragment在运行时读取
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ResName {
    int value();
}

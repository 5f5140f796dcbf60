/*
 * Marks a fragment class with the string resource id of its tab label, kept at runtime for
 * reflective lookup.
 */
package cn.com.zennotor.finance.ui;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TabLabel {
    int value();
}

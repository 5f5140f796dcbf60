/*
 * Field annotation kept at runtime. The binder parses its mapping string into pairs of raw and
 * displayed values, and raw values that have no entry are shown unchanged.
 */
package ice.ui.binding;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * For field of JavaBeans. Maps the raw value of a field to the value displayed on the view.
 * 
 * For example:
 * mapping is "0=Game,1=Video,2=Sport,..."
 * a field value of "1" is displayed as "Video".
 */

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface ValueMapping {
	String mapping();
}

/*
 * Runtime class annotation. ContentLayoutHolder takes value when it is non-empty and otherwise
 * takes layout.
 */
package tiny.lib.misc.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The content layout of an activity, by name ("R.layout.name"), given as value or as layout.
 * MiscActivity sets it in onCreate.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ContentView {
    String value() default "";

    String layout() default "";
}

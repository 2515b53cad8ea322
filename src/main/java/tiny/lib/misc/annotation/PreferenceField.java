/*
 * Runtime field annotation; the three flags default to false, so a bare annotation gives only the
 * key name.
 */
package tiny.lib.misc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A preference field to fill, found by the key string named in value ("R.string.key").
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PreferenceField {
    String value();

    boolean required() default false;

    boolean clickListener() default false;

    boolean changeListener() default false;
}

/*
 * Runtime class annotation; the three ways of naming the shared preferences default to an empty
 * string or 0, meaning none is given.
 */
package tiny.lib.misc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The preferences XML of a preference fragment, by name ("R.xml.name"), and optionally the name
 * of the shared preferences it uses: literal, by string id, or by string name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PreferenceXml {
    String value();

    String sharedPreferencesName() default "";

    int sharedPreferencesNameResId() default 0;

    String sharedPreferencesNameResName() default "";
}

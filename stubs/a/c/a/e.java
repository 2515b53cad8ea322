// Stand-in for the Kotlin runtime's marker annotation of file facades, as the app bundled it under the ProGuard name a.c.a.e.
package a.c.a;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface e {
}

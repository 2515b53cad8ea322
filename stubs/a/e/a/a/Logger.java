// Stand-in for the Kotlin runtime's KClass under the name a.e.a.a.Logger, which some of the app's code uses for a.e.a.a.c.
package a.e.a.a;

public class Logger extends c {
    public Logger(Class<?> jClass) {
        super(jClass);
    }
}

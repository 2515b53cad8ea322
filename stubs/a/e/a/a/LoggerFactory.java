// Stand-in for the Kotlin runtime's Reflection factory under the name a.e.a.a.LoggerFactory, which some of the app's code uses for a.e.a.a.a_2.
package a.e.a.a;

public final class LoggerFactory {
    private LoggerFactory() {
    }

    // getOrCreateKotlinClass(jClass)
    public static Logger getLogger(Class<?> jClass) {
        return new Logger(jClass);
    }
}

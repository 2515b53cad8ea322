// Stand-in for the Kotlin runtime's Reflection factory under the name support.log.api.binding.ClassLoggers, which the content package uses for a.e.a.a.a_2.
package support.log.api.binding;

public final class ClassLoggers {
    private ClassLoggers() {
    }

    // getOrCreateKotlinClass(jClass)
    public static ClassLogger forClass(Class<?> jClass) {
        return new ClassLogger(jClass);
    }
}

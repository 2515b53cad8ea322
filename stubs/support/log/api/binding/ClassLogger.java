// Stand-in for the Kotlin runtime's KClass under the name support.log.api.binding.ClassLogger, which the content package uses for a.e.a.a.c.
package support.log.api.binding;

public class ClassLogger extends a.e.a.a.c {
    public ClassLogger(Class<?> jClass) {
        super(jClass);
    }
}

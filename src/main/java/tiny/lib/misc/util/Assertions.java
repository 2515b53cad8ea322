/*
 * Forces a class to be loaded and initialised through its own class loader.
 */
package tiny.lib.misc.util;

public final class Assertions {
    private Assertions() {
    }

    /**
     * Makes sure the class is present and initialised; throws IllegalStateException otherwise.
     */
    public static void require(Class<?> clazz) {
        try {
            // Passing true runs static initialisers that have not run yet. An error thrown there
            // propagates as ExceptionInInitializerError, not as IllegalStateException.
            Class.forName(clazz.getName(), true, clazz.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(clazz.getName(), e);
        }
    }
}

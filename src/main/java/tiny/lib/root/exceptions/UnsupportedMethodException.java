/*
 * Checked exception whose message names the method and the owner class. For example, ("foo", null)
 * gives "Unsupported method foo of null".
 */
package tiny.lib.root.exceptions;

/**
 * A hidden platform method has none of the forms the caller knows.
 */
public class UnsupportedMethodException extends Exception
{
    public UnsupportedMethodException(String method, Class<?> owner)
    {
        super("Unsupported method " + method + " of " + (owner != null ? owner.getName() : null));
    }
}

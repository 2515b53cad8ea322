/*
 * Wraps a long handle in an immutable object whose toString appends the value in hex.
 */
package fennevio.apps.undelete.storage;

public class NativeHandle {
    public final long handle;
    
    public NativeHandle(long _handle) {
        handle = _handle;
    }

    @Override
    public String toString() {
        // The handle is printed in uppercase hex, so a handle of 4096 shows as "@1000".
        return String.format("%s@%X", super.toString(), handle);
    }
}

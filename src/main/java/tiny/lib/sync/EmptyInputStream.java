/*
 * read always returns -1, so every read reports the end of the stream at once.
 */
package tiny.lib.sync;

import java.io.InputStream;

/**
 * A stream with no bytes.
 */
final class EmptyInputStream extends InputStream {
    @Override
    public final int read() {
        return -1;
    }
}

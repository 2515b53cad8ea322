// Stand-in for the Kotlin runtime's kotlin.io facade under the name stdlib.io.StreamHelper: buffered() and writer() for output streams.
package stdlib.io;

import java.io.BufferedOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

public final class StreamHelper {
    private StreamHelper() {
    }

    // OutputStream.buffered()
    public static BufferedOutputStream buffered(OutputStream out) {
        // Kotlin's buffered takes a bufferSize, defaulting to DEFAULT_BUFFER_SIZE; this stub takes
        // none.
        return new BufferedOutputStream(out, a.b.a_2.a());
    }

    // OutputStream.writer(charset)
    public static OutputStreamWriter writer(OutputStream out, Charset charset) {
        return new OutputStreamWriter(out, charset);
    }
}

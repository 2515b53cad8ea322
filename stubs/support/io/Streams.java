// Stand-in for the Kotlin runtime's kotlin.io facade under the name support.io.Streams: copyTo for streams.
package support.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class Streams {
    private Streams() {
    }

    // InputStream.copyTo(out); like Kotlin, the IOException is thrown undeclared
    public static long copy(InputStream in, OutputStream out) {
        // Kotlin's copyTo takes a bufferSize, defaulting to DEFAULT_BUFFER_SIZE; this stub takes
        // none.
        byte[] buffer = new byte[a.b.a_2.a()];
        long total = 0;
        try {
            for (int n = in.read(buffer); n >= 0; n = in.read(buffer)) {
                out.write(buffer, 0, n);
                total += n;
            }
        } catch (IOException e) {
            throw Streams.<RuntimeException>sneaky(e);
        }
        return total;
    }

    @SuppressWarnings("unchecked")
    private static <X extends Throwable> X sneaky(Throwable t) throws X {
        throw (X) t;
    }
}

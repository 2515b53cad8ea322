// Stand-in for the Kotlin runtime's kotlin.io facade, as the app bundled it under the ProGuard name a.b.a_2.
package a.b;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.nio.charset.Charset;

public final class a_2 {
    private a_2() {
    }

    // defaultBufferSize
    public static int a() {
        return 64 * 1024;
    }

    // File.name
    public static String a(File file) {
        return file.getName();
    }

    // InputStream.reader(), UTF-8
    public static InputStreamReader a(InputStream stream) {
        return new InputStreamReader(stream, Charset.forName("UTF-8"));
    }

    // Reader.readText(); like Kotlin, the IOException is thrown undeclared
    public static String a(Reader reader) {
        StringWriter out = new StringWriter();
        char[] buffer = new char[a()];
        try {
            for (int n = reader.read(buffer); n >= 0; n = reader.read(buffer)) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            throw a_2.<RuntimeException>sneaky(e);
        }
        return out.toString();
    }

    @SuppressWarnings("unchecked")
    private static <X extends Throwable> X sneaky(Throwable t) throws X {
        throw (X) t;
    }
}

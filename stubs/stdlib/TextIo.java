// Stand-in for the Kotlin runtime's text facade under the name stdlib.TextIo: appendln.
package stdlib;

import java.io.IOException;

public final class TextIo {
    private TextIo() {
    }

    // Appendable.appendln(value); like Kotlin, the IOException is thrown undeclared
    public static Appendable appendLine(Appendable out, CharSequence value) {
        try {
            return out.append(value).append(System.getProperty("line.separator"));
        } catch (IOException e) {
            throw TextIo.<RuntimeException>sneaky(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <X extends Throwable> X sneaky(Throwable t) throws X {
        throw (X) t;
    }
}

// Stand-in for the Kotlin runtime's Sequence, as the app bundled it under the ProGuard name a.y.
package a;

import java.util.Iterator;

public interface y<T> {
    Iterator<T> a();
}

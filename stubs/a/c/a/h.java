// Stand-in for the Kotlin runtime's Ref.IntRef, as the app bundled it under the ProGuard name a.c.a.h.
package a.c.a;

public final class h {
    public int a;
}

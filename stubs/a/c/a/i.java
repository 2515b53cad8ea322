// Stand-in for the Kotlin runtime's Ref.LongRef, as the app bundled it under the ProGuard name a.c.a.i.
package a.c.a;

public final class i {
    public long a;
}

// Stand-in for the Kotlin runtime's Ref.BooleanRef, as the app bundled it under the ProGuard name a.c.a.g.
package a.c.a;

public final class g {
    public boolean a;
}

// Stand-in for the Kotlin runtime's Pair; the app's code never names it, so this ProGuard-style name a.p is our choice.
package a;

public final class p<A, B> {
    public final A a;
    public final B b;

    public p(A first, B second) {
        this.a = first;
        this.b = second;
    }
}

// Stand-in for the Kotlin runtime's Pair; the app's code never names it.
package a;

/**
 * Unlike Kotlin's Pair, a data class, this one has no equals, hashCode or toString of its own, so
 * two pairs compare by identity.
 */
public final class Pair<A, B> {
    public final A first;
    public final B second;

    public Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }
}

// Stand-in for the Kotlin runtime's Function0 under the name a.Action, which some of the app's code uses for a.d_2.
package a;

public interface Action<R> {
    Object call();
}

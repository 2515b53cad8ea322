// Stand-in for the Kotlin runtime's Function0, as the app bundled it under the ProGuard name a.d_2.
package a;

// a() returns Object rather than R because the app's implementations declare either the erased
// or the typed form.
public interface d_2<R> {
    Object a();
}

// Stand-in for the Kotlin runtime's KProperty, as the app bundled it under the ProGuard name a.v.
package a;

public interface v {
    String a();
}

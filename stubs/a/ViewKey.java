// Stand-in for the Kotlin runtime's KProperty under the name a.ViewKey, which some of the app's code uses for a.v.
package a;

public interface ViewKey extends v {
}

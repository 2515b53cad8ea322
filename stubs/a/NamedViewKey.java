// Stand-in for the Kotlin runtime's property reference under the name a.NamedViewKey, which some of the app's code uses for a.w.
package a;

public class NamedViewKey extends w implements ViewKey {
    public NamedViewKey(String name) {
        super(name);
    }
}

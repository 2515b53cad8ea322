// Stand-in for the Kotlin runtime's property reference, as the app bundled it under the ProGuard name a.w.
package a;

public class w implements v {
    private final String name;

    public w(String name) {
        this.name = name;
    }

    @Override
    public final String a() {
        return name;
    }
}

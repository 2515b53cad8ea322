/*
 * Turns a dotted resource name into an R inner class and a static int field, and reads the field
 * by reflection.
 */
package tiny.lib.misc.payload;

/**
 * Reads a resource id from a generated R class, by its full name.
 */
public final class ResourceLookup {
    private ResourceLookup() {
    }

    /**
     * name is "package.R.type.field", e.g. "com.android.internal.R.style.Theme_Dialog_Alert".
     * Gives 0 when the class or field does not exist.
     */
    public static int getIdByName(String name) {
        // Example: for "a.b.R.style.X", r points at ".R.", the class is "a.b.R$style" and the
        // field is "X". A name without ".R." gives r = -1, the substring throws, and 0 is
        // returned.
        int r = name.lastIndexOf(".R.");
        int dot = name.lastIndexOf('.');
        try {
            Class<?> rClass = Class.forName(name.substring(0, r) + ".R$" + name.substring(r + 3, dot));
            return rClass.getField(name.substring(dot + 1)).getInt(null);
        } catch (Exception e) {
            return 0;
        }
    }
}

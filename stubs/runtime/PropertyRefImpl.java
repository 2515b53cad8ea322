// Stand-in for the Kotlin runtime's property reference under the name runtime.PropertyRefImpl, which ScanActivity uses for a.w.
package runtime;

import a.NamedViewKey;

public class PropertyRefImpl extends NamedViewKey implements PropertyRef {
    public PropertyRefImpl(String name) {
        super(name);
    }
}

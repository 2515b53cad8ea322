// Stand-in for the Kotlin runtime's KProperty under the name runtime.PropertyRef, which ScanActivity uses for a.v.
package runtime;

import a.ViewKey;

/**
 * Declares nothing of its own, unlike Kotlin's KProperty, which exposes a name and a getter.
 */
public interface PropertyRef extends ViewKey {
}

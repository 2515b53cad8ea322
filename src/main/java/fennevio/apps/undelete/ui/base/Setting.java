/*
 * Mutable settings entry that pairs an enabled flag with an optional label.
 */
package fennevio.apps.undelete.ui.base;

import a.e.a.a.Logger;
import a.e.a.a.LoggerFactory;

public final class Setting
{
    public static final Logger LOG;
    public boolean enabled;
    public String label;
    private final boolean frozen;
    
    static {
        LOG = LoggerFactory.getLogger(Setting.class);
    }
    
    public Setting(final boolean enabled) {
        // The label defaults to null.
        this(enabled, null);
    }
    
    public Setting(final boolean enabled, final String label) {
        this.enabled = enabled;
        this.label = label;
        // frozen is false for every instance these constructors build.
        this.frozen = false;
    }
}

/*
 * A condition that is enabled only while UndeletePrefs.INSTANCE reports isUnlocked() as false;
 * callers share the single instance.
 */
package fennevio.apps.undelete;

import fennevio.apps.undelete.util.UndeletePrefs;

import tiny.lib.condition.Condition;

final class NegatedSettingCondition implements Condition {

    static final NegatedSettingCondition instance = new NegatedSettingCondition();

    public @Override boolean isEnabled() {
        return !UndeletePrefs.INSTANCE.isUnlocked();
    }

}

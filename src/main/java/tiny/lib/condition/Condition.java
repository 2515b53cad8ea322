/*
 * Polled by AdsManager as the ad policy before each ad action.
 */
package tiny.lib.condition;

/**
 * A switch that is asked each time whether something, such as showing ads, is on.
 */
public interface Condition {
    boolean isEnabled();
}

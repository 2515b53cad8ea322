package tiny.lib.ads;

/**
 * Listener for a container's banner loads, set with AdContainer.setAdListener.
 */
public interface AdLoadListener {
}

/*
 * Shows the container's provider at its current index. showNextAd posts it as the delayed retry
 * after a wrap-around.
 */
package tiny.lib.ads;

final class NextAdRunnable implements Runnable {
    NextAdRunnable(AdContainer adContainer) {
        container = adContainer;
    }

    @Override
    public final void run() {
        container.showProvider(container.getNextAdProvider(), false);
    }

    final AdContainer container;
}

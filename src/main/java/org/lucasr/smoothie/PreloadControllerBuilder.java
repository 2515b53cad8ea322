package org.lucasr.smoothie;

/**
 * Helper class to build a properly configured instance of
 * {@link PreloadController} to be assigned to a supported ListView.
 * 
 *
 */
public final class PreloadControllerBuilder {
	private final ItemPreloader<?, ?> loader;
	private boolean enabled;
	private int offscreenCount;

	private int threadCount;

	/**
	 * Defaults are: offscreen prefetch on, 4 offscreen items, 2 loader threads.
	 */
	public PreloadControllerBuilder(ItemPreloader<?, ?> loader) {
		this.loader = loader;
		this.enabled = true;
		this.offscreenCount = 4;
		this.threadCount = 2;
	}

	/**
	 * Disable data prefetching for offscreen items.
	 */
	public final PreloadControllerBuilder disable() {
		this.enabled = false;
		return this;
	}

	/**
	 * Sets the number of offscreen items to prefetch to zero.
	 */
	public final PreloadControllerBuilder noOffscreenItems() {
		// With zero, the offscreen loop in PreloadHandler runs no iterations.
		this.offscreenCount = 0;
		return this;
	}

	/**
	 * Raises the number of loader threads to four.
	 */
	public final PreloadControllerBuilder increaseThreads() {
		this.threadCount = 4;
		return this;
	}

	/**
	 * Creates a {@link PreloadController} instance preserving all the settings
	 * specified during the builder initialization.
	 * 
	 * @return A {@link PreloadController} instance
	 */
	public final PreloadController build() {
		// enabled becomes the controller's preloadOffscreen flag. offscreenCount only matters when
		// that flag is true.
		return new PreloadController(this.loader, this.enabled, this.offscreenCount, this.threadCount);
	}
}

/*
 * Per-row load state that PreloadAdapter fills in and PreloadWorker checks before it binds.
 */
package org.lucasr.smoothie;

/**
 * Load state of one row view: the params it currently shows, their position, and whether their
 * data still has to be loaded in the background.
 */
final class ItemState {
    boolean shouldLoad = false;
    Object params = null;
    int position = -1;
}

package org.lucasr.smoothie;

import android.view.View;

/**
 * Simple {@link ItemPreloader} implementation where the
 * {@link #loadItemDataInBackground(Object)} return type matches the
 * {@link #loadItemData(Object)} return type, simplifying the workflow of
 * loading and binding data.
 * 
 */
public abstract class SimpleItemPreloader<Params, Result> extends ItemPreloader<Params, Result> {

    /**
     * These final overrides only delegate. Foreground and background loads share the Result type,
     * so bindView receives either one directly.
     */
    @Override
    public final Result loadItemData(Params item) {
        return loadItem(item);
    }
    
    @Override
    public final Result loadItemDataInBackground(Params item) {
        return loadItemInBackground(item);
    }

    @Override
    public final void bindItemView(View view, Result itemData) {
        bindView(view, itemData);
    }

    /**
     * Subclasses implement these three methods instead of the ItemPreloader ones.
     */
    public abstract Result loadItem(Params item);
    public abstract Result loadItemInBackground(Params item);
    public abstract void bindView(View view, Result itemData);
}

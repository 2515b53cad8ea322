/*
 * Task that writes the cleaned size text into the filters fragment's size-limit preference; it
 * keeps the raw newValue, but a() reads only text.
 */
package fennevio.apps.undelete.ui.fragments;

import a.d_2;

    final class SetPreferenceTextCallback extends a.c.a.c<a.aa> implements d_2<a.aa> {
        final String text;
        final FiltersFragment fragment;
        final Object newValue;
        SetPreferenceTextCallback(String text, FiltersFragment fragment, Object newValue){
            super();
            this.text = text;
            this.fragment = fragment;
            this.newValue = newValue;
        }

        @Override
        public final Object a() {
            this.fragment.getSizeLimitPref().setText(this.text);
            return a.aa.b;
        }
    }

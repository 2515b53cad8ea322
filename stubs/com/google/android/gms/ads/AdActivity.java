// Stand-in for the legacy Google Mobile Ads AdActivity, the screen an interstitial is shown in: a plain "Ad" box.
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public final class AdActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView label = new TextView(this);
        label.setText("Ad");
        label.setGravity(Gravity.CENTER);
        setContentView(label);
    }
}

// Stand-in for AdMob's banner view: a view of the banner's height; no ad network is reached, so
// loading shows nothing.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {

    public AdView(Activity activity, f size, String adUnitId) {
        super(activity);
        setMinimumHeight(Math.round(size.height * activity.getResources().getDisplayMetrics().density));
    }

    // Load: no ad network here, nothing arrives.
    public void a(c_2 request) {
    }

    // Destroy: nothing is held.
    public void a() {
    }
}

// Stand-in for AdMob's banner view: a view of the banner's size (within what its parent allows); no
// ad network is reached, so loading shows nothing.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
    private final f size;

    public AdView(Activity activity, f size, String adUnitId) {
        super(activity);
        this.size = size;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize(Math.round(size.width * density), widthMeasureSpec),
                resolveSize(Math.round(size.height * density), heightMeasureSpec));
    }

    // Load: no ad network here, nothing arrives.
    public void a(c_2 request) {
    }

    // Destroy: nothing is held.
    public void a() {
    }
}

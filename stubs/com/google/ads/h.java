// Stand-in for AdMob's interstitial (obfuscated name): loading reports an ad received on the main
// thread, showing reports it closed.
package com.google.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class h {
    private b_2 listener;

    public h(Activity activity, String adUnitId) {
    }

    public void a(c_2 request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.a();
                }
            }
        });
    }

    public void a(b_2 listener) {
        this.listener = listener;
    }

    // Show: the stand-in has nothing to display, so the ad closes at once.
    public void a() {
        if (listener != null) {
            listener.b();
        }
    }
}

/*
 * Passes the interstitial's two callbacks to ActivitySetting: a() sets the adReceived flag that
 * its back-key handler checks, and b() finishes the activity.
 */
package com.lin.lwp.mushroom;

// 设置页插页广告回调
final class ActivityAdListener implements com.google.ads.b_2 {
    private ActivitySetting activity;

    ActivityAdListener(ActivitySetting activity){
        this.activity = activity;
    }

    @Override
    public final void a() {
        activity.adReceived = true;
    }

    @Override
    public final void b() {
        activity.finish();
    }
}

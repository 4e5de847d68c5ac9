/*
 * Listener for SettingActivity whose a() calls setAdLoaded(true) and whose b() finishes the
 * activity.
 */
package com.lin.lwp.mushroom;

final class SettingsAdListener implements com.google.ads.b_2 {
    private SettingActivity activity;

    SettingsAdListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        activity.setAdLoaded(true);
    }

    @Override
    public final void b() {
        this.activity.finish();
    }
}

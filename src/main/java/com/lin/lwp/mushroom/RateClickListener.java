/*
 * Dialog button handler that tries to open this app's store details page and shows a toast if
 * nothing can handle it. It then stores the isScole flag and closes the activity.
 */
package com.lin.lwp.mushroom;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

final class RateClickListener implements DialogInterface.OnClickListener {
    private BaseScoreActivity activity;

    RateClickListener(BaseScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent goMarket = new Intent(Intent.ACTION_VIEW);
        try {
            goMarket.setData(Uri.parse("market://details?id=" + this.activity.getPackageName()));
            // resolveActivity returns null when no installed app handles the market: link, so the
            // toast replaces a launch that would throw; the catch covers any other launch failure.
            if (this.activity.getPackageManager().resolveActivity(goMarket, 0) != null) {
                this.activity.startActivity(goMarket);
            } else {
                Toast.makeText(this.activity.getContext(), this.activity.getString(R.string.msg_pub_socre),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(this.activity.getContext(), this.activity.getString(R.string.msg_pub_socre),
                    Toast.LENGTH_SHORT).show();
        }
        // Runs after both the success and the toast paths, so the flag is set even when the page
        // never opened; finish comes last.
        PrefsManager.getInstance(this.activity.getContext()).prefs.edit().putBoolean("isScole", true).commit();
        this.activity.finish();
    }
}

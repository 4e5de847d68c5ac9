/*
 * Dialog button handler that closes the owning score activity on any press, whichever dialog or
 * button fired it.
 */
package com.lin.lwp.mushroom;

import android.content.DialogInterface;

final class FinishClickListener implements DialogInterface.OnClickListener {
    private BaseScoreActivity activity;

    FinishClickListener(BaseScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}

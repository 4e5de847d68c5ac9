package com.lin.lwp.setting;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.SeekBar;

import com.lin.lwp.mushroom.PrefsManager;

/**
 * Dialog with a seek bar from 0 to max that saves its value under key when confirmed.
 */
public class SettingDialog extends DialogFragment implements DialogInterface.OnClickListener {
    private PrefsManager prefsManager;
    private int titleId;
    private String key;
    private int max;
    private int defaultValue;
    private SeekBar seekBar;

    // Needed by the fragment manager to restore the dialog.
    public SettingDialog() {
    }

    public SettingDialog(PrefsManager prefsManager, int titleId, String key, int max, int defaultValue) {
        this.prefsManager = prefsManager;
        this.titleId = titleId;
        this.key = key;
        this.max = max;
        this.defaultValue = defaultValue;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        seekBar = new SeekBar(getActivity());
        seekBar.setMax(max);
        refresh();
        return new AlertDialog.Builder(getActivity())
                .setTitle(titleId)
                .setView(seekBar)
                .setPositiveButton(android.R.string.ok, this)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    // Puts the saved value (defaultValue when none) back on the seek bar.
    public void refresh() {
        if (seekBar != null) {
            seekBar.setProgress(prefsManager.getInt(key, defaultValue));
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        prefsManager.putInt2(key, seekBar.getProgress());
    }
}

package com.lin.lwp.setting;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.SeekBar;

import com.lin.lwp.mushroom.PrefsManager;

/**
 * Dialog with a seek bar from 0 to max that saves its value under key when confirmed. Its title,
 * key, max and default ride in its arguments, so a dialog restored after recreation keeps them;
 * its prefs come from PrefsManager.getInstance in onCreate, the same for a new and a restored dialog.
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
        Bundle args = new Bundle();
        args.putInt("titleId", titleId);
        args.putString("key", key);
        args.putInt("max", max);
        args.putInt("defaultValue", defaultValue);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefsManager = PrefsManager.getInstance(getActivity());
        Bundle args = getArguments();
        titleId = args.getInt("titleId");
        key = args.getString("key");
        max = args.getInt("max");
        defaultValue = args.getInt("defaultValue");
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
        prefsManager.putInt(key, seekBar.getProgress());
    }
}

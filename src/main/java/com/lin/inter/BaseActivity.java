package com.lin.inter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;

import com.lin.lwp.mushroom.PrefsManager;

/**
 * Base of the settings screens: sets up prefs and inflater, then lets the subclass build its views.
 */
public abstract class BaseActivity extends FragmentActivity {
    protected PrefsManager prefsManager;
    public LayoutInflater inflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefsManager = PrefsManager.getInstance(this);
        inflater = getLayoutInflater();
        initViews();
        setUpContent();
    }

    // Sets the content view and looks up its views.
    public abstract void initViews();

    // Fills the views once initViews has run.
    public abstract void setUpContent();

    public final Context getContext() {
        return this;
    }
}

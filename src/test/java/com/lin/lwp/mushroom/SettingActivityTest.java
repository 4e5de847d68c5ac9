/*
 * Drives SettingActivity under Robolectric: its four buttons, the more and rate links with and
 * without a store app, and the rate prompt that back shows until the isScole preference is set.
 * Each test starts from a cleared PrefsManager singleton, and installStore decides whether opening
 * a link succeeds or ends in the toast.
 */
package com.lin.lwp.mushroom;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * The store page link that both the rate button and the prompt's Rate button must open.
     */
    static final String RATE = "market://details?id=com.lin.lwp.mushroom";

    @Before
    public void setUp() throws Exception {
        resetPrefs();
    }

    // The prefs singleton would keep the previous test's application.
    public static void resetPrefs() throws Exception {
        Field f = PrefsManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        // Sets the private static field instance to null through reflection, so the next
        // getInstance builds a manager for the current test's application. SceneTest calls it as
        // well.
        f.set(null, null);
    }

    // From now on a start with no app to take it fails; with store, a store app takes market and https links.
    static void installStore(boolean store) throws Exception {
        // checkActivities(true) makes a start with no matching activity throw.
        // addActivityIfNotPresent keeps the store registered once when the method is called again,
        // and the filter carries the DEFAULT category, which implicit starts need in order to
        // match.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        if (store) {
            ComponentName c = new ComponentName("com.android.vending", "Store");
            ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
            pm.addActivityIfNotPresent(c);
            IntentFilter f = new IntentFilter(Intent.ACTION_VIEW);
            f.addCategory(Intent.CATEGORY_DEFAULT);
            f.addDataScheme("market");
            f.addDataScheme("https");
            pm.addIntentFilterForActivity(c, f);
        }
    }

    private static SettingActivity start() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private static Intent click(SettingActivity a, int id) {
        // Clears earlier toasts so the latest toast belongs to this click. The returned intent is
        // null when nothing was started.
        ShadowToast.reset();
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void showsButtonsThatOpenSettingsAndWallpaperChooser() {
        SettingActivity a = start();
        for (int id : new int[] {R.id.settingWallpaper, R.id.settingChooze, R.id.moreBtn, R.id.scoreBtn}) {
            Button b = a.findViewById(id);
            assertTrue(b.isShown() && b.getText().length() > 0);
        }
        // The settings button starts ActivitySetting, and the chooser intent names LiveWallpaper
        // as the wallpaper to show.
        assertEquals(ActivitySetting.class.getName(), click(a, R.id.settingWallpaper).getComponent().getClassName());
        Intent chooser = click(a, R.id.settingChooze);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        ComponentName c = chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals(LiveWallpaper.class.getName(), c.getClassName());
    }

    @Test
    public void moreAndRateToastWithoutStoreElseOpenIt() throws Exception {
        installStore(false);
        SettingActivity a = start();
        for (int id : new int[] {R.id.moreBtn, R.id.scoreBtn}) {
            // With no store app each button starts nothing and shows the msg_pub_socre toast.
            // After installStore(true), the same activity opens the search link and the store page
            // link.
            assertNull(click(a, id));
            assertEquals(a.getString(R.string.msg_pub_socre), ShadowToast.getTextOfLatestToast());
        }
        installStore(true);
        assertEquals("market://search?q=pub:examplepub", click(a, R.id.moreBtn).getDataString());
        assertEquals(RATE, click(a, R.id.scoreBtn).getDataString());
    }

    // Back shows the rate prompt until the app is rated: Cancel finishes, Rate opens the store
    // page (else toasts), stores isScole and finishes.
    @Test
    public void backShowsRatePromptUntilRated() throws Exception {
        installStore(false);
        SettingActivity a = start();
        pressDialog(a, DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(a).contains("isScole"));
        assertTrue(a.isFinishing());

        // This is a new activity with still no store: Rate shows the toast, yet it still stores
        // isScole and finishes.
        a = start();
        ShadowToast.reset();
        pressDialog(a, DialogInterface.BUTTON_POSITIVE);
        assertEquals(a.getString(R.string.msg_pub_socre), ShadowToast.getTextOfLatestToast());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(a).getBoolean("isScole", false));
        assertTrue(a.isFinishing());

        // isScole is removed so that back shows the prompt again on the next activity.
        PreferenceManager.getDefaultSharedPreferences(a).edit().remove("isScole").commit();
        installStore(true);
        a = start();
        pressDialog(a, DialogInterface.BUTTON_POSITIVE);
        assertEquals(RATE, shadowOf(a).getNextStartedActivity().getDataString());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(a).getBoolean("isScole", false));
        assertTrue(a.isFinishing());
    }

    // The back key as Android sends it: down, then up.
    public static void back(Activity a) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private static void pressDialog(SettingActivity a, int button) {
        // Back must show the prompt titled msg_pub_title without finishing. The main looper is
        // idled after the click so that posted work runs before the caller's checks.
        back(a);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        assertEquals(a.getString(R.string.msg_pub_title), shadowOf(d).getTitle().toString());
        assertFalse(a.isFinishing());
        d.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}

/*
 * Robolectric tests of ActivitySetting's settings list. The list holds two headers and seven
 * items, and only the app rows show an icon. A recycled row is rebound to its new item. The speed
 * dialog sits under the list and is opened by a real touch. Its value is saved, survives the
 * activity being recreated, and is applied to Spinner when the activity is destroyed. Rows open
 * store pages only when a store is installed. setUp resets prefs and Spinner's statics before
 * building the activity, and resetSpinner runs again after each test because those statics are
 * shared across tests.
 */
package com.lin.lwp.mushroom;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ActivitySettingTest {
    private ActivityController<ActivitySetting> controller;
    private ActivitySetting a;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        SettingActivityTest.resetPrefs();
        resetSpinner();
        controller = Robolectric.buildActivity(ActivitySetting.class).setup();
        a = controller.get();
        list = a.findViewById(R.id.list);
    }

    @After
    public void resetSpinner() {
        Spinner.resetPending = false;
        Spinner.baseSpeed = 0.1f;
    }

    /**
     * The adapter builds the row directly, so a row can be checked even when it is off screen.
     */
    private View row(int position, View recycled) {
        return list.getAdapter().getView(position, recycled, list);
    }

    /**
     * The toast record is cleared first so each tap is checked on its own. The looper is idled so
     * posted work runs. The result is null when the tap started no activity.
     */
    private Intent tap(int position) {
        ShadowToast.reset();
        list.performItemClick(row(position, null), position, position);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void listsHeadersThenRowsWithIconsOnAppsOnly() {
        int[] titles = {R.string.setting_water, R.string.setting_fps, R.string.setting_score, R.string.setting_more,
                R.string.setting_title_recommend, R.string.setting_app_weather, R.string.setting_app_mushroom,
                R.string.setting_app_spa, R.string.setting_app_notelock};
        ListAdapter adapter = list.getAdapter();
        // There are 9 positions: 2 headers at 0 and 4, plus 3 and 4 items.
        assertEquals(9, adapter.getCount());
        assertEquals(2, adapter.getViewTypeCount());
        for (int i = 0; i < titles.length; i++) {
            boolean header = i == 0 || i == 4;
            View v = row(i, null);
            assertEquals(header ? 0 : 1, adapter.getItemViewType(i));
            assertEquals(a.getString(titles[i]), text(v, header ? R.id.title : R.id.mTitle));
            if (!header) {
                // Only items after the second header, positions 5 to 8, show their icon. Every row
                // in this list hides its check box.
                assertEquals(i > 4 ? View.VISIBLE : View.GONE, v.findViewById(R.id.mImage).getVisibility());
                assertEquals(View.GONE, v.findViewById(R.id.mCheckBox).getVisibility());
            }
        }
        // A recycled row is rebound to its new item, icon included.
        View recycled = row(3, null);
        // The adapter must reuse the view it is given rather than inflate a new one.
        assertSame(recycled, row(8, recycled));
        assertEquals(a.getString(R.string.setting_app_notelock), text(recycled, R.id.mTitle));
        assertEquals(View.VISIBLE, recycled.findViewById(R.id.mImage).getVisibility());
        // Binding the view back to position 3 must hide the icon again, so a reused row never
        // keeps a stale icon.
        row(3, recycled);
        assertEquals(View.GONE, recycled.findViewById(R.id.mImage).getVisibility());
    }

    // The list fills the screen above the 50 dp banner, rows from the top; a finger on the speed row opens its dialog.
    private SeekBar openSpeedDialog() {
        // The banner's layout follows the list (the rows' own mainLayout ids come first).
        View banner = ((ViewGroup) ((ViewGroup) list.getParent()).getChildAt(1)).getChildAt(0);
        View content = a.findViewById(android.R.id.content);
        // At density 1 the banner is 50 px high, and the list takes exactly the rest of the
        // content height.
        assertEquals(Math.round(50 * a.getResources().getDisplayMetrics().density), banner.getHeight());
        assertEquals(content.getHeight(), list.getHeight() + banner.getHeight());
        assertEquals(0, list.getFirstVisiblePosition());
        assertEquals(0, list.getChildAt(0).getTop());
        // Child 0 is the first header, so child 1 is the speed row.
        View speed = list.getChildAt(1);
        int[] at = new int[2];
        speed.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        // DOWN then UP land 10 px in from the row's left edge at half its height, as a finger tap
        // would.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            a.dispatchTouchEvent(MotionEvent.obtain(t, t, action, at[0] + 10, at[1] + speed.getHeight() / 2, 0));
        }
        // Waiting a second lets the click run and the dialog show. The speed row opens a dialog,
        // not an activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(a).getNextStartedActivity());
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        return seekBar(d);
    }

    private static SeekBar seekBar(AlertDialog d) {
        // AlertDialog.Builder.setView places the seek bar inside the android.R.id.custom frame.
        return (SeekBar) ((ViewGroup) d.findViewById(android.R.id.custom)).getChildAt(0);
    }

    @Test
    public void speedDialogSavesSpeedAndClosingAppliesIt() throws Exception {
        SeekBar bar = openSpeedDialog();
        // With nothing saved, the bar shows its default of 10 out of a maximum of 30.
        assertEquals(10, bar.getProgress());
        assertEquals(30, bar.getMax());
        bar.setProgress(30);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(30, PreferenceManager.getDefaultSharedPreferences(a).getInt("setting_speed", 0));
        // This is real time, not looper time, so the list's 500 ms guard has to pass on the wall
        // clock.
        Thread.sleep(600); // the list ignores a second tap within 500 ms of real time
        assertEquals(30, openSpeedDialog().getProgress());

        // The saved 30 reaches Spinner only when the activity is torn down, as resetPending plus a
        // base speed of 0.3f.
        controller.pause().stop().destroy();
        assertTrue(Spinner.resetPending);
        assertEquals(0.3f, Spinner.baseSpeed, 1e-6f);
    }

    @Test
    public void speedDialogKeepsItsValuesWhenRecreated() {
        PreferenceManager.getDefaultSharedPreferences(a).edit().putInt("setting_speed", 25).commit();
        openSpeedDialog();
        // After recreation, the dialog the fragment manager restores must rebuild its title,
        // maximum and saved progress from its arguments.
        a = controller.recreate().get();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        SeekBar bar = seekBar(d);
        assertEquals(a.getString(R.string.setting_particle_speed), shadowOf(d).getTitle().toString());
        assertEquals(30, bar.getMax());
        assertEquals(25, bar.getProgress());
        bar.setProgress(17);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(17, PreferenceManager.getDefaultSharedPreferences(a).getInt("setting_speed", 0));
    }

    @Test
    public void rowsOpenStorePagesOrToast() throws Exception {
        // Without the store, the rate and more rows show the msg_pub_socre toast and start
        // nothing.
        SettingActivityTest.installStore(false);
        for (int i = 2; i <= 3; i++) {
            assertNull(tap(i));
            assertEquals(a.getString(R.string.msg_pub_socre), ShadowToast.getTextOfLatestToast());
        }
        SettingActivityTest.installStore(true);
        // Headers start nothing even with the store. The rate row opens SettingActivityTest.RATE
        // and the more row opens the publisher search.
        assertNull(tap(0));
        assertNull(tap(4));
        assertEquals(SettingActivityTest.RATE, tap(2).getDataString());
        assertEquals("market://search?q=pub:example_publisher", tap(3).getDataString());
        String[] apps = {"com.lin.season", "com.lin.iosgalax", "com.lin.spa", "com.lin.note3.lock"};
        // Rows 5 to 8 each open the details page of one package, in list order.
        for (int i = 0; i < apps.length; i++) {
            assertEquals("https://play.google.com/store/apps/details?id=" + apps[i], tap(5 + i).getDataString());
        }
    }
}

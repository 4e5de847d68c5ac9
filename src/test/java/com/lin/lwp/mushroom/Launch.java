/*
 * Runs the app once from start to finish and prints what it finds instead of asserting. It prints
 * the labels of the launcher's buttons. Then, for the preview activity and for the wallpaper, it
 * prints how far the scene turned over 60 frames and how many GL calls the last frame made.
 */
package com.lin.lwp.mushroom;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.badlogic.gdx.backends.android.GpuStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the program on its host, Robolectric: the launcher activity through the manifest's
 * launcher intent, the preview activity and the wallpaper service as Android runs them, with
 * frames drawn through the GPU stand-in. Run it with: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void run() throws Exception {
        // The launch intent comes from the package manager, so the test starts whatever activity
        // the manifest marks as the launcher.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.lin.lwp.mushroom");
        // asSubclass throws ClassCastException when the named class is not an Activity.
        Activity launcher = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        StringBuilder buttons = new StringBuilder();
        addButtons(launcher.getWindow().getDecorView(), buttons);
        System.out.println(launcher.getClass().getSimpleName() + " shows the buttons:" + buttons);

        MainActivity preview = Robolectric.buildActivity(MainActivity.class).setup().get();
        print("MainActivity (preview)", new GpuStandIn(preview.getGraphics(), 480, 800));
        print("LiveWallpaper", new SceneTest().startWallpaper());
    }

    /**
     * Labels are appended depth-first in child order, each as " [text]".
     */
    private static void addButtons(View view, StringBuilder out) {
        if (view instanceof Button) {
            out.append(" [").append(((Button) view).getText()).append(']');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                addButtons(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void print(String name, GpuStandIn gpu) {
        // One frame is drawn first, so the start angle is read after the first frame and the turn
        // covers only the next 60.
        gpu.draw(1);
        float start = SceneTest.angle(gpu);
        gpu.draw(60);
        // The GL call count is the number of lines in the last frame's log.
        System.out.printf("%s drew 61 frames; the scene turned %.1f degrees in the last 60 (%d GL calls a frame)%n",
                name, SceneTest.angle(gpu) - start, gpu.lastFrame().split("\n").length);
    }
}

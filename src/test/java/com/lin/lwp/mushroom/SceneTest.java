/*
 * Runs the live wallpaper and the preview activity under Robolectric and checks what they draw by
 * reading GpuStandIn's recorded GL calls as text. Tests draw frames with gpu.draw and check the
 * turn per frame, the textures bound, the followers' mirror and position, and how touches and
 * saved speed change the turn. Reflection reaches private fields of the screen and the animator.
 * setUp runs first to skip unsupported machines and to clear static state.
 */
package com.lin.lwp.mushroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import android.content.pm.ActivityInfo;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.backends.android.GpuStandIn;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Pixmap;
import com.lin.lwp.mushroom.animation.AnimatedModel;
import com.lin.lwp.mushroom.animation.Md2Model;
import com.lin.lwp.mushroom.animation.Md2Parser;
import com.lin.lwp.mushroom.animation.MeshAnimator;
import com.lin.lwp.mushroom.animation.PlayMode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The scene as Android runs it, drawn through the GPU stand-in. Needs libGDX's natives. */
@RunWith(RobolectricTestRunner.class)
public class SceneTest {
    /**
     * Set by startWallpaper so tests can send touches to the engine and reach the running screen.
     */
    WallpaperService.Engine engine;
    Game game;

    @Before
    public void setUp() throws Exception {
        String arch = System.getProperty("os.arch");
        // assumeTrue skips the test on other architectures rather than failing it, and resetting
        // the prefs singleton and Spinner.resetPending clears static state left by earlier tests.
        assumeTrue("libGDX 0.9.9 has natives for x86-64 Linux only, not " + arch,
                arch.equals("amd64") || arch.equals("x86_64"));
        SettingActivityTest.resetPrefs();
        Spinner.resetPending = false;
    }

    GpuStandIn startWallpaper() {
        // Drives the engine in the order Android does (create, surface created, surface sized 480
        // x 800, then visible) before reading the listener, and GpuStandIn is built at the same
        // size.
        LiveWallpaper service = Robolectric.buildService(LiveWallpaper.class).create().get();
        engine = service.onCreateEngine();
        SurfaceHolder holder = engine.getSurfaceHolder();
        engine.onCreate(holder);
        engine.onSurfaceCreated(holder);
        engine.onSurfaceChanged(holder, 0, 480, 800);
        engine.onVisibilityChanged(true);
        game = (Game) service.getLiveWallpaper().getApplicationListener();
        return new GpuStandIn(service.getLiveWallpaper().getGraphics(), 480, 800);
    }

    /** The scene's turn in the last frame: the rotation right after culling comes back on. */
    static float angle(GpuStandIn gpu) {
        // Finds the first y-axis rotation that follows the glEnable(2884) call. The frame text is
        // the failure message, so a missing match prints what was drawn.
        Matcher m = Pattern.compile("glEnable\\(2884\\)\nglRotatef\\((\\S+), 0.0, 1.0, 0.0\\)").matcher(gpu.lastFrame());
        assertTrue(gpu.lastFrame(), m.find());
        return Float.parseFloat(m.group(1));
    }

    /**
     * Draws one frame to get a baseline angle, then one more, and returns the difference, which is
     * the turn per frame: with setting_speed 30 it is 0.3.
     */
    private static float step(GpuStandIn gpu) {
        gpu.draw(1);
        float before = angle(gpu);
        gpu.draw(1);
        return angle(gpu) - before;
    }

    /** Mirror and position of the reflection and the butterfly, in drawing order. */
    private static List<String> followers(GpuStandIn gpu) {
        List<String> found = new ArrayList<String>();
        // Each match is a pushed matrix whose x scale (1.0 or -1.0) and translation are joined
        // into one string. Exactly two are expected, the reflection first and the butterfly
        // second.
        Matcher m = Pattern.compile("glPushMatrix\\(\\)\nglScalef\\((\\S+), 1.0, 1.0\\)\nglTranslatef\\(([^)]*)\\)")
                .matcher(gpu.lastFrame());
        while (m.find()) {
            found.add(m.group(1) + " " + m.group(2));
        }
        assertEquals(2, found.size());
        return found;
    }

    private static Field field(Object object, String name) throws Exception {
        // Searches the object's class and then each superclass for the declared field. A name
        // found nowhere ends in a NullPointerException once getSuperclass passes Object.
        for (Class<?> c = object.getClass(); ; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
    }

    private static Object get(Object object, String name) throws Exception {
        return field(object, name).get(object);
    }

    private static MotionEvent touch(int action, float x) {
        // Each event has time 0 and y fixed at 400, and the tests vary only x.
        return MotionEvent.obtain(0, 0, action, x, 400, 0);
    }

    @Test
    public void wallpaperDrawsEveryLayerAndTurnsBySavedSpeed() throws Exception {
        // Saving 30 under setting_speed before the wallpaper starts gives a turn of 0.3 per frame,
        // against 0.1 when nothing is saved.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("setting_speed", 30).commit();
        GpuStandIn gpu = startWallpaper();
        assertEquals(0.3f, step(gpu), 1e-4f);

        Set<String> textures = new HashSet<String>();
        Matcher m = Pattern.compile("glBindTexture\\(3553, (\\d+)\\)").matcher(gpu.lastFrame());
        while (m.find()) {
            textures.add(m.group(1));
        }
        // two butterflies, six layers and four lens flares
        assertEquals(12, textures.size());

        // Reads screen.renderer.pathEffect.model.animators[0] by reflection, then over 30 frames
        // records its frameIndex and whether the butterfly's scale ever turns to -1.0. Both
        // followers must have moved, and the two-frame model must have shown both of its frames.
        Object animator = ((Object[]) get(get(get(get(game.getScreen(), "renderer"), "pathEffect"), "model"), "animators"))[0];
        List<String> start = followers(gpu);
        Set<Object> frames = new HashSet<Object>();
        boolean mirrored = false;
        for (int i = 0; i < 30; i++) {
            gpu.draw(1);
            frames.add(get(animator, "frameIndex"));
            mirrored |= followers(gpu).get(1).startsWith("-1.0 ");
        }
        List<String> end = followers(gpu);
        assertNotEquals(start.get(0), end.get(0));
        assertNotEquals(start.get(1), end.get(1));
        assertEquals(2, frames.size());
        // the butterfly turns round after a lap of its path; the reflection never does
        assertTrue(mirrored);
        assertTrue(end.get(0).startsWith("1.0 "));
    }

    @Test
    public void dragOnWallpaperSetsSpeedAndDirection() {
        GpuStandIn gpu = startWallpaper();
        assertEquals(0.1f, step(gpu), 1e-4f);
        // A drag from x 300 to 250 is 50 to the left, past the cap of 20 checked in SpinnerTest,
        // so the turn becomes -2.1 per frame in place of the base 0.1.
        engine.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 300));
        engine.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 250));
        assertEquals(-2.1f, step(gpu), 1e-4f);
    }

    @Test
    public void flingBoostsThenFallsBackWithinItsTime() {
        GpuStandIn gpu = startWallpaper();
        engine.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 300));
        engine.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 200));
        engine.onTouchEvent(touch(MotionEvent.ACTION_UP, 100));
        // the frame that takes the fling still turns at the drag's speed; the boost follows
        assertEquals(-2.1f, step(gpu), 1e-4f);
        assertTrue(step(gpu) < -10);
        // After 92 more frames the boost has run out, and the turn settles at the base speed in
        // the fling's direction, -0.1.
        gpu.draw(92);
        assertEquals(-0.1f, step(gpu), 1e-4f);
    }

    @Test
    public void closingTheSettingsScreenAppliesTheSavedSpeed() {
        GpuStandIn gpu = startWallpaper();
        ActivityController<ActivitySetting> settings = Robolectric.buildActivity(ActivitySetting.class).setup();
        // Saving through the settings screen's PrefsManager leaves the running wallpaper at 0.1.
        // The turn changes to 0.3 only after the screen is paused, stopped and destroyed.
        PrefsManager.getInstance(settings.get()).putInt("setting_speed", 30);
        assertEquals(0.1f, step(gpu), 1e-4f);
        settings.pause().stop().destroy();
        assertEquals(0.3f, step(gpu), 1e-4f);
    }

    @Test
    public void previewDrawsTheSceneAndTakesTouches() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The preview locks portrait and draws through its own graphics. A 30-pixel drag to the
        // right is also past the cap, giving +2.1.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        GpuStandIn gpu = new GpuStandIn(activity.getGraphics(), 480, 800);
        assertEquals(0.1f, step(gpu), 1e-4f);
        ((AndroidGraphics) activity.getGraphics()).getView().dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 300));
        ((AndroidGraphics) activity.getGraphics()).getView().dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 330));
        assertEquals(2.1f, step(gpu), 1e-4f);
    }

    @Test
    public void md2ModelThatFailsToLoadDrawsAndFreesNothing() {
        startWallpaper();
        // data/none.png is not among the assets, so the load fails. startWallpaper first sets up
        // Gdx.gl10 and the files, and update, render and dispose must then pass without throwing.
        Md2Model model = new Md2Model(new String[] {"data/sf.md2"}, new String[] {"data/none.png"}, 0, 1,
                Pixmap.Format.RGB565, true, 50, 0);
        model.update(0.01f);
        model.render(Gdx.gl10);
        model.dispose();
    }

    @Test
    public void meshLoaderExpandsFacesAndAnimatorBlendsFrames() throws Exception {
        // Three vertices, two tex coords and the face "3/2 1/1 2/2" expand to three five-float
        // vertices in face order: vertex 3 (0, 1, 0) with tex coord 2 (1, 1), vertex 1 (0, 0, 0)
        // with tex coord (0, 0), then vertex 2 (1, 0, 0) with (1, 1).
        Mesh mesh = SceneLoader.loadMesh(new ByteArrayInputStream(("v 0 0 0\nv 1 0 0\nv 0 1 0\nvt 0 0\nvt 1 1\n"
                + "f 3/2 1/1 2/2\n").getBytes()));
        float[] vertices = new float[15];
        mesh.getVertices(vertices);
        assertEquals("[0.0, 1.0, 0.0, 1.0, 1.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 1.0]",
                java.util.Arrays.toString(vertices));

        AnimatedModel model = new Md2Parser().parse(new FileInputStream("src/main/assets/data/sf.md2"), true);
        // At 50 fps each frame lasts 0.02 s. The animator's private mesh is read by reflection,
        // and index 2 * 8 + 1 is vertex 2's y.
        model.setFps(50);
        MeshAnimator animator = new MeshAnimator(0);
        animator.play(model, PlayMode.Loop);
        Mesh animated = (Mesh) get(animator, "mesh");
        float[] blended = new float[32];
        // 0.01 s into frame 0 of 0.02 s: halfway to frame 1, wing tips at y (0.25 - 0.15) / 2
        animator.update(0.01f);
        animated.getVertices(blended);
        assertEquals(0.05f, blended[2 * 8 + 1], 0.005f);
        // on the last frame the loop jumps back to frame 0 unblended
        animator.update(0.015f);
        animated.getVertices(blended);
        assertEquals(-0.15f, blended[2 * 8 + 1], 0.005f);
    }
}

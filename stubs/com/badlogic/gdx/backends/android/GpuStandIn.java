// Stand-in for the device's GPU and GL thread, which Robolectric does not have (no EGL, no GL): it
// hands the backend's graphics object a GL10 that accepts every call, sets it up as the private
// setupGL would, runs onSurfaceChanged (the listener's create) and draws frames at 60 per second.
// The GL calls of the last frame are kept as text, one call a line.
package com.badlogic.gdx.backends.android;

import android.opengl.GLSurfaceView;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.Arrays;

import javax.microedition.khronos.opengles.GL10;

public final class GpuStandIn {
    private final GLSurfaceView.Renderer renderer;
    private final GL10 gl;
    private final StringBuilder calls = new StringBuilder();
    private int textureNames = 0;

    public GpuStandIn(Graphics graphics, int width, int height) {
        renderer = (GLSurfaceView.Renderer) graphics;
        gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class[] { GL10.class },
                (proxy, method, args) -> {
                    calls.append(method.getName()).append('(');
                    for (int i = 0; args != null && i < args.length; i++) {
                        Object arg = args[i];
                        calls.append(i > 0 ? ", " : "").append(arg instanceof float[]
                                ? Arrays.toString((float[]) arg) : arg instanceof java.nio.Buffer
                                ? arg.getClass().getSimpleName() : String.valueOf(arg));
                    }
                    calls.append(")\n");
                    if (method.getName().equals("glGenTextures")) {
                        IntBuffer names = (IntBuffer) args[1];
                        for (int i = 0; i < (Integer) args[0]; i++) {
                            names.put(names.position() + i, ++textureNames);
                        }
                    }
                    Class<?> type = method.getReturnType();
                    return type == int.class ? (Object) 0 : type == boolean.class ? (Object) false
                            : type == String.class ? "" : null;
                });
        AndroidGL10 gl10 = new AndroidGL10(gl);
        set("gl", gl10);
        set("gl10", gl10);
        Gdx.gl = gl10;
        Gdx.gl10 = gl10;
        renderer.onSurfaceChanged(gl, width, height);
    }

    /** Draws count frames, each 1/60 s after the one before. */
    public void draw(int count) {
        for (int i = 0; i < count; i++) {
            set("lastFrameTime", System.nanoTime() - 1000000000L / 60);
            calls.setLength(0);
            renderer.onDrawFrame(gl);
        }
    }

    /** The GL calls of the last frame drawn. */
    public String lastFrame() {
        return calls.toString();
    }

    private void set(String name, Object value) {
        try {
            Field field = renderer.getClass().getDeclaredField(name);
            field.setAccessible(true);
            field.set(renderer, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

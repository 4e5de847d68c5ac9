/*
 * Checks the loaders that read scene data from files: Md2Parser on the bundled two-frame model and
 * on a zero-filled stream, and SceneLoader's path and ellipse point lists, all against
 * hand-computed values.
 */
package com.lin.lwp.mushroom;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidFiles;
import com.badlogic.gdx.math.Vector3;
import com.lin.lwp.mushroom.animation.AnimatedModel;
import com.lin.lwp.mushroom.animation.Md2Parser;
import com.lin.lwp.mushroom.animation.MeshData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.util.ArrayList;

/** The loaders that the scene's meshes, paths and butterfly rest on. */
@RunWith(RobolectricTestRunner.class)
public class LoadersTest {

    @Test
    public void md2ParserReadsFramesTexCoordsAndFlippedTriangles() throws Exception {
        AnimatedModel model = new Md2Parser().parse(new FileInputStream("src/main/assets/data/sf.md2"), true);
        assertEquals(2, model.getFrameCount());
        // getPositions holds three floats per vertex, so indices 6 and 7 are vertex 2's x and y,
        // while getVertices holds eight per vertex, with the tex coord at offsets 6 and 7.
        MeshData[] frames = model.getFrames();
        // bytes times scale plus translate; wing tip 2 is up in frame 0 and down in frame 1
        assertEquals(-0.3f, frames[0].getPositions()[6], 0.005f);
        assertEquals(0.25f, frames[0].getPositions()[7], 0.005f);
        assertEquals(-0.15f, frames[1].getPositions()[7], 0.005f);
        // each triangle's winding is reversed
        assertArrayEquals(new short[] { 2, 1, 0, 3, 0, 1 }, frames[0].getIndices());
        // vertex 2 takes tex coord (16, 32) on a 32 x 32 skin, v flipped to 0
        float[] vertices = frames[0].getVertices();
        assertEquals(0.5f, vertices[2 * 8 + 6], 0f);
        assertEquals(0f, vertices[2 * 8 + 7], 0f);

        // A stream of 68 zero bytes is no model, so parse returns null instead of throwing.
        assertNull(new Md2Parser().parse(new ByteArrayInputStream(new byte[68]), true));
    }

    @Test
    public void pathLoadersReturnClosedLoops() throws Exception {
        // loadPath reads through Gdx.files, so Gdx.files is pointed at the application's assets
        // before the call.
        Gdx.files = new AndroidFiles(RuntimeEnvironment.getApplication().getAssets());
        ArrayList path = SceneLoader.loadPath("obj/path");
        assertEquals(8, path.size());
        assertEquals(new Vector3(1.5f, 0f, 0f), path.get(0));
        assertEquals(new Vector3(1.061f, -0.2f, -1.061f), path.get(7));

        // There is one point per degree: index 0 sits at x = 2, and index 90, a quarter turn on,
        // sits at x 0 and z 1, with y held at 0.
        ArrayList ellipse = SceneLoader.ellipse(2.0f, 1.0f, 1.0f);
        assertEquals(360, ellipse.size());
        assertEquals(2f, ((Vector3) ellipse.get(0)).x, 1e-6f);
        Vector3 quarter = (Vector3) ellipse.get(90);
        assertEquals(0f, quarter.x, 1e-6f);
        assertEquals(0f, quarter.y, 0f);
        assertEquals(1f, quarter.z, 1e-6f);
    }
}

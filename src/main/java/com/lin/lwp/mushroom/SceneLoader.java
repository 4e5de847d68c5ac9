/*
 * Parses Wavefront OBJ text into render data: loadMesh turns v, vt and f lines into one
 * interleaved vertex array for a libGDX Mesh, and loadPath keeps only v lines as a list of points.
 * ellipse builds a point list from cosine and sine instead of from a file. Both parsers split each
 * trimmed line on whitespace and test the first token, so comments, blank lines and other keywords
 * fall through. Both also pass numeric lines to floats, which drops the keyword.
 */
package com.lin.lwp.mushroom;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.math.Vector3;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Loaders for the scene's OBJ meshes and paths.
 */
public final class SceneLoader {

    /**
     * Reads a Wavefront OBJ (v, vt and triangle f lines) and expands every face corner into a
     * static Mesh of position (3) and texture coordinate (2).
     */
    public static Mesh loadMesh(InputStream in) throws IOException {
        ArrayList<float[]> positions = new ArrayList<float[]>();
        ArrayList<float[]> uvs = new ArrayList<float[]>();
        ArrayList<Float> vertices = new ArrayList<Float>();
        // The stream is read as US-ASCII, so any byte outside that range decodes to a replacement
        // character and fails number parsing.
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "US-ASCII"));
        for (String line; (line = reader.readLine()) != null; ) {
            String[] parts = line.trim().split("\\s+");
            if (parts[0].equals("v")) {
                positions.add(floats(parts));
            } else if (parts[0].equals("vt")) {
                uvs.add(floats(parts));
            } else if (parts[0].equals("f")) {
                // Each face contributes three corners, and each corner appends five floats: x, y,
                // z, u, v.
                for (int i = 1; i <= 3; i++) {
                    // OBJ indices count from 1: "f 1/1 2/2 3/3".
                    String[] corner = parts[i].split("/");
                    // OBJ index 1 maps to list slot 0. A corner with no texture index, such as
                    // "3//3", leaves corner[1] empty, so parseInt throws NumberFormatException.
                    float[] p = positions.get(Integer.parseInt(corner[0]) - 1);
                    float[] t = uvs.get(Integer.parseInt(corner[1]) - 1);
                    vertices.add(p[0]);
                    vertices.add(p[1]);
                    vertices.add(p[2]);
                    vertices.add(t[0]);
                    vertices.add(t[1]);
                }
            }
        }
        reader.close();
        // Mesh.setVertices takes a primitive float array, so the boxed list is unboxed here.
        float[] data = new float[vertices.size()];
        for (int i = 0; i < data.length; i++) {
            data[i] = vertices.get(i);
        }
        // Five floats make one vertex. One triangle gives 15 floats, and 15 / 5 is 3 vertices.
        // With 0 indices the mesh is drawn straight from the vertex order.
        Mesh mesh = new Mesh(true, data.length / 5, 0,
                new VertexAttribute(Usage.Position, 3, "a_position"),
                new VertexAttribute(Usage.TextureCoordinates, 2, "a_texCoord"));
        mesh.setVertices(data);
        return mesh;
    }

    /**
     * The points of the closed path in the OBJ asset at path, in file order.
     */
    public static ArrayList loadPath(String path) throws IOException {
        ArrayList<Vector3> points = new ArrayList<Vector3>();
        // Gdx.files.internal resolves the path against the app's internal assets, so Gdx must be
        // initialised before this call.
        BufferedReader reader = new BufferedReader(new InputStreamReader(Gdx.files.internal(path).read(), "US-ASCII"));
        for (String line; (line = reader.readLine()) != null; ) {
            String[] parts = line.trim().split("\\s+");
            // Only v lines are read, so vt and f lines in the path file are ignored and the points
            // keep file order.
            if (parts[0].equals("v")) {
                float[] p = floats(parts);
                points.add(new Vector3(p[0], p[1], p[2]));
            }
        }
        reader.close();
        return points;
    }

    /**
     * A closed ellipse on the water plane (y = 0), one point every step degrees.
     */
    public static ArrayList ellipse(float radiusX, float radiusZ, float step) {
        ArrayList<Vector3> points = new ArrayList<Vector3>();
        // With step 90 the loop makes 4 points: (radiusX, 0, 0), (0, 0, radiusZ), (-radiusX, 0, 0)
        // and (0, 0, -radiusZ), allowing for float rounding. A step of 0 or less never reaches
        // 360, so the loop does not end.
        for (float angle = 0; angle < 360f; angle += step) {
            double rad = Math.toRadians(angle);
            points.add(new Vector3(radiusX * (float) Math.cos(rad), 0, radiusZ * (float) Math.sin(rad)));
        }
        return points;
    }

    /**
     * "v 1 2 3" becomes {1, 2, 3}. The array is as long as the token count minus one, so a vt line
     * with three values keeps all three even though loadMesh uses only two. A non-numeric token
     * throws NumberFormatException.
     */
    private static float[] floats(String[] parts) {
        float[] values = new float[parts.length - 1];
        for (int i = 1; i < parts.length; i++) {
            values[i - 1] = Float.parseFloat(parts[i]);
        }
        return values;
    }
}

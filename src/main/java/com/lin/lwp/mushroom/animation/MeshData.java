/*
 * One keyframe of a mesh. It starts as raw xyz positions; build, run by AnimatedModel.setTextured,
 * turns them into an interleaved vertex array with face normals and optional UVs, which
 * MeshAnimator uploads and blends. Vertices and indices stay null until build runs.
 */
package com.lin.lwp.mushroom.animation;

import com.badlogic.gdx.math.Vector3;

public final class MeshData
{
  private float[] vertices = null;
  private float[] positions;
  private short[] indices;
  
  public MeshData(String name, float[] positions)
  {
    this.positions = positions;
  }
  
  public final float[] getVertices()
  {
    return this.vertices;
  }
  
  public final float[] getPositions()
  {
    return this.positions;
  }
  
  public final short[] getIndices()
  {
    return this.indices;
  }
  
  /**
   * indices are read as triangle triples and must stay below positions.length / 3. When textured is
   * true each vertex gets 8 floats (position, normal, two UV values), otherwise 6. texIndices[i]
   * picks the texCoords entry for indices[i].
   */
  public final void build(boolean textured, short[] indices, int[] texIndices, float[][] texCoords)
  {
	  this.indices = indices;
      int vertexCount = this.positions.length / 3;
      Vector3[] vertexNormals = new Vector3[vertexCount];
      int[] vertexFaces = new int[vertexCount];
      for (int a = 0; a < vertexCount; a++)
      {
        vertexNormals[a] = new Vector3(0.0F, 0.0F, 0.0F);
        vertexFaces[a] = 0;
      }
      // Each triple of indices is one triangle; no is the cross product of e1 and e2, divided by
      // its length to give a unit face normal.
      for (int i = 0; i < indices.length; i += 3)
      {
        short i1 = indices[i];
        short i2 = indices[(i + 1)];
        short i3 = indices[(i + 2)];
        Vec3 p1 = new Vec3(this.positions[(i1 * 3)], this.positions[(i1 * 3 + 1)], this.positions[(i1 * 3 + 2)]);
        Vec3 p2 = new Vec3(this.positions[(i2 * 3)], this.positions[(i2 * 3 + 1)], this.positions[(i2 * 3 + 2)]);
        Vec3 p3 = new Vec3(this.positions[(i3 * 3)], this.positions[(i3 * 3 + 1)], this.positions[(i3 * 3 + 2)]);
        Vec3 e1 = Vec3.sub(p2, p1);
        Vec3 e2 = Vec3.sub(p3, p1);
        Vec3 no = new Vec3();
        // For e1 = (1, 0, 0) and e2 = (0, 1, 0), the product is (0, 0, 1).
        no.x = (e1.y * e2.z - e1.z * e2.y);
        no.y = (-(e2.z * e1.x - e2.x * e1.z));
        no.z = (e1.x * e2.y - e1.y * e2.x);
        double len = Math.sqrt(no.x * no.x + no.y * no.y + no.z * no.z);
        no.x = ((float)(no.x / len));
        no.y = ((float)(no.y / len));
        no.z = ((float)(no.z / len));
        // set overwrites, so a vertex shared by several triangles ends up with the normal of the
        // last triangle that lists it, and a vertex in no triangle keeps (0, 0, 0).
        vertexNormals[i1].set(no.x, no.y, no.z);
        vertexNormals[i2].set(no.x, no.y, no.z);
        vertexNormals[i3].set(no.x, no.y, no.z);
        vertexFaces[i1]++;
        vertexFaces[i2]++;
        vertexFaces[i3]++;
      }
      // Per-vertex layout is x, y, z, nx, ny, nz, then u and v when textured; MeshAnimator relies
      // on this order.
      int stride = 6;
      if (textured) {
        stride = 8;
      }
      this.vertices = new float[vertexCount * stride];
      for (int i = 0; i < vertexCount; i++)
      {
        this.vertices[(i * stride)] = this.positions[(i * 3)];
        this.vertices[(i * stride + 1)] = this.positions[(i * 3 + 1)];
        this.vertices[(i * stride + 2)] = this.positions[(i * 3 + 2)];
        this.vertices[(i * stride + 3)] = vertexNormals[i].x;
        this.vertices[(i * stride + 4)] = vertexNormals[i].y;
        this.vertices[(i * stride + 5)] = vertexNormals[i].z;
      }
      // UVs are written per index slot, so when one vertex appears with different texCoords rows
      // the last one wins; vertices never listed keep u and v at 0.
      if (textured) {
        for (int i = 0; i < texIndices.length; i++)
        {
          short vidx = indices[i];
          int tidx = texIndices[i];
          this.vertices[(vidx * stride + 6)] = texCoords[tidx][0];
          this.vertices[(vidx * stride + 7)] = texCoords[tidx][1];
        }
      }
  }
}

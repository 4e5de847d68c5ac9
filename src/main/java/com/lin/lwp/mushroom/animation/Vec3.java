package com.lin.lwp.mushroom.animation;

/**
 * Plain x, y, z vector for the face normals in MeshData.build.
 */
public final class Vec3
{
  public float x;
  public float y;
  public float z;

  public Vec3()
  {
  }

  public Vec3(float x, float y, float z)
  {
    this.x = x;
    this.y = y;
    this.z = z;
  }

  public static Vec3 sub(Vec3 a, Vec3 b)
  {
    return new Vec3(a.x - b.x, a.y - b.y, a.z - b.z);
  }
}

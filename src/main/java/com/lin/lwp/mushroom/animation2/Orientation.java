/*
 * Holds a yaw and a pitch rotation, each as degrees about an axis.
 */
package com.lin.lwp.mushroom.animation2;

import com.badlogic.gdx.math.Vector3;

public final class Orientation {
	public float pitchAngle;
	public Vector3 pitchAxis = new Vector3();
	public float yawAngle;
	public Vector3 yawAxis = new Vector3();
}

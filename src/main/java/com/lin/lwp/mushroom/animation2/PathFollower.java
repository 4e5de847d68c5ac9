/*
 * Moves an Md2Model around a closed loop of points, one segment per fixed time slice. update
 * advances the model's animation and picks the segment from elapsed time; on a segment change it
 * recomputes yaw and pitch from the segment's direction. render places the model at the segment's
 * start point with those rotations. With pingPong the x mirror sign flips after each full loop.
 */
package com.lin.lwp.mushroom.animation2;

import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Disposable;
import com.lin.lwp.mushroom.animation.Md2Model;

import java.util.ArrayList;

public final class PathFollower implements Disposable {
	private Md2Model model = null;
	private float secondsPerSegment = 0.0f;
	private float elapsed = 0.0f;
	private Vector3 previousPoint = new Vector3(0.0f, 0.0f, 0.0f);
	private Vector3 currentPoint = new Vector3(0.0f, 0.0f, 0.0f);
	private int currentIndex = -1;
	private Orientation orientation = new Orientation();
	private Vector3 direction = new Vector3();
	private ArrayList points = null;
	private float directionSign = 1.0f;
	private boolean pingPong;
	private int pointCount;

	public PathFollower(Md2Model md2Model, ArrayList pathPoints, float segmentsPerSecond, boolean pingPong) {
		this.model = md2Model;
		this.points = pathPoints;
		this.pointCount = pathPoints.size();
		// Stores the reciprocal: 4 segments per second give 0.25.
		this.secondsPerSegment = 1.0f / segmentsPerSecond;
		this.elapsed = 0.0f;
		this.directionSign = 1.0f;
		this.pingPong = pingPong;
	}

	public final void update(float delta) {
		this.model.update(delta);
		this.elapsed += delta;
		// With 4 points and 0.25 s per segment, elapsed 0.6 gives 2, the segment from point 1 to
		// point 2. An empty list makes this modulo throw ArithmeticException.
		int idx = ((int) (this.elapsed / this.secondsPerSegment)) % this.pointCount;
		if (idx != this.currentIndex) {
			this.currentIndex = idx;
			this.currentPoint = (Vector3) this.points.get(this.currentIndex);
			// Index 0 takes the last point as its start, which closes the loop.
			this.previousPoint = (Vector3) this.points.get(((this.currentIndex - 1) + this.pointCount) % this.pointCount);
			this.direction.set(this.currentPoint);
			this.direction.sub(this.previousPoint);
			// Resetting after a full loop keeps elapsed small; the time past the loop's end is
			// dropped.
			if (this.currentIndex == 0 && this.elapsed > this.secondsPerSegment * this.pointCount) {
				this.elapsed = 0.0f;
				if (this.pingPong) {
					this.directionSign = -this.directionSign;
				}
			}
			updateOrientation(this.direction);
		}
	}

	public final void render(GL10 gl10) {
		gl10.glPushMatrix();
		// Scaling before the translate mirrors the start point too, so a sign of -1 reflects the
		// whole path in x.
		gl10.glScalef(this.directionSign, 1.0f, 1.0f);
		gl10.glTranslatef(this.previousPoint.x, this.previousPoint.y, this.previousPoint.z);
		if (this.orientation.pitchAngle != 0.0f) {
			gl10.glRotatef(this.orientation.pitchAngle, this.orientation.pitchAxis.x, this.orientation.pitchAxis.y, this.orientation.pitchAxis.z);
		}
		gl10.glRotatef(this.orientation.yawAngle, this.orientation.yawAxis.x, this.orientation.yawAxis.y, this.orientation.yawAxis.z);
		this.model.render(gl10);
		gl10.glPopMatrix();
	}

	private void updateOrientation(Vector3 heading) {
		// Yaw turns +Z toward the heading's horizontal part: Z cross (x, 0, z) is (0, x, 0), so
		// the axis sign carries the turn direction; heading (1, 0, 0) gives axis +Y and 90
		// degrees.
		Vector3 flattenedHeading = new Vector3(heading.x, 0.0f, heading.z);
		flattenedHeading.nor();
		this.orientation.yawAxis.set(0.0f, 0.0f, 1.0f);
		this.orientation.yawAxis.crs(flattenedHeading);
		this.orientation.yawAxis.nor();
		this.orientation.yawAngle = angleBetween(new Vector3(0.0f, 0.0f, 1.0f), flattenedHeading);
		if (heading.y != 0.0f) {
			// nor changes the passed vector, this.direction, which is set afresh at the next
			// segment change.
			heading.nor();
			this.orientation.pitchAxis.set(flattenedHeading);
			this.orientation.pitchAxis.crs(heading);
			this.orientation.pitchAxis.nor();
			// Pitch tilts the flat heading up to the full one: heading (0, 1, 1) gives 45 degrees.
			this.orientation.pitchAngle = angleBetween(flattenedHeading, heading);
		} else {
			this.orientation.pitchAngle = 0.0f;
		}
	}

	/**
	 * Returns the unsigned angle in degrees, 0 to 180: the cross length gives the size through
	 * asin and the dot's sign picks the quadrant, so cos -0.707 with sin 0.707 gives 135.
	 * Zero-length input returns 0.
	 */
	private static float angleBetween(Vector3 from, Vector3 to) {
		float len = from.len() * to.len();
		if (len == 0.0f) {
			return 0.0f;
		}
		float cosA = from.dot(to) / len;
		Vector3 cross = new Vector3(from);
		cross.crs(to);
		float sinA = cross.len() / len;
		if (sinA > 1.0f) {
			sinA = 1.0f;
		}
		if (sinA < -1.0f) {
			sinA = -1.0f;
		}
		if (cosA >= 0.0f) {
			return (float) Math.toDegrees(Math.asin(sinA));
		}
		return (float) Math.toDegrees(Math.PI - Math.asin(sinA));
	}

	@Override
	public final void dispose() {
		this.model.dispose();
	}
}

/*
 * Stand-in for the jPCT 3D engine's SimpleVector (com.threed.jpct, a renderer not served here).
 * Only the members the project calls. jPCT's axes: x right, y down, z forward.
 */
package com.threed.jpct;

import java.io.Serializable;

public class SimpleVector implements Serializable {
	private static final long serialVersionUID = 1L;

	public float x;
	public float y;
	public float z;

	public SimpleVector() {
	}

	public SimpleVector(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public SimpleVector(SimpleVector s) {
		this(s.x, s.y, s.z);
	}

	public void scalarMul(float scalar) {
		x *= scalar;
		y *= scalar;
		z *= scalar;
	}

	public void add(SimpleVector s) {
		x += s.x;
		y += s.y;
		z += s.z;
	}

	public SimpleVector calcAdd(SimpleVector s) {
		return new SimpleVector(x + s.x, y + s.y, z + s.z);
	}

	/**
	 * Turns the vector about the y axis: +x turns towards +z for a positive angle, so +x turned
	 * by h points along (cos h, 0, sin h). Object3D.rotateY turns the other way round.
	 */
	public void rotateY(float angle) {
		float cos = (float) Math.cos(angle), sin = (float) Math.sin(angle);
		float nx = x * cos - z * sin;
		z = x * sin + z * cos;
		x = nx;
	}

	/**
	 * Turns the vector about the x axis: +z turns towards +y (down) for a positive angle.
	 * Object3D.rotateX turns the other way round.
	 */
	public void rotateX(float angle) {
		float cos = (float) Math.cos(angle), sin = (float) Math.sin(angle);
		float ny = y * cos + z * sin;
		z = z * cos - y * sin;
		y = ny;
	}

	@Override
	public String toString() {
		return "(" + x + "," + y + "," + z + ")";
	}
}

/*
 * Stand-in for the jPCT 3D engine's TextureInfo (com.threed.jpct, a renderer not served here):
 * a texture id and the UVs of a triangle's three vertices. Only the members the project calls.
 */
package com.threed.jpct;

import java.io.Serializable;

public class TextureInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	int texID;
	final float[] uv;

	public TextureInfo(int texID, float u0, float v0, float u1, float v1, float u2, float v2) {
		this.texID = texID;
		this.uv = new float[] { u0, v0, u1, v1, u2, v2 };
	}
}

/*
 * Stand-in for the jPCT 3D engine's PolygonManager (com.threed.jpct, a renderer not served here):
 * per-triangle access to an Object3D. Only the members the project calls.
 */
package com.threed.jpct;

public class PolygonManager {
	private final Object3D obj;

	PolygonManager(Object3D obj) {
		this.obj = obj;
	}

	public int getMaxPolygonID() {
		return obj.texInfos.size();
	}

	public int getPolygonTexture(int polyID) {
		return obj.texInfos.get(polyID).texID;
	}

	public void setPolygonTexture(int polyID, TextureInfo tInf) {
		obj.texInfos.set(polyID, tInf);
	}
}

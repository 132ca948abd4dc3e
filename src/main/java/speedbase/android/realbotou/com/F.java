/*
 * Static geometry helpers for the jPCT scene: degree conversion and angle wrapping, random ranges,
 * ground height found by casting a ray along DOWN onto a mesh, and sub-texture tiling over every
 * polygon of an object.
 */
package speedbase.android.realbotou.com;

import com.threed.jpct.Object3D;
import com.threed.jpct.PolygonManager;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.TextureInfo;

/**
 * 几何计算工具箱
 */
public class F {

	private static final SimpleVector DOWN = new SimpleVector(0, 1, 0);

	/**
	 * Degrees to radians, e.g. 90 gives π/2.
	 */
	public static float angle(float degrees) {
		return (float) Math.PI * (degrees / 180f);
	}

	/**
	 * Adds the height along DOWN to myPos, giving the surface point straight below it.
	 */
	public static SimpleVector getGroundPos(Object3D obj, SimpleVector myPos) {
		SimpleVector groundPos = new SimpleVector(DOWN);
		groundPos.scalarMul(getHeight(obj, myPos));
		groundPos.add(myPos);
		return groundPos;
	}

	/**
	 * The ray starts 100 units above myPos and the 100 is taken off again, so a surface slightly
	 * above myPos still gives a hit, as a negative height.
	 */
	public static float getHeight(Object3D obj, SimpleVector myPos) {
		SimpleVector pos = new SimpleVector(myPos.x, myPos.y - 100f, myPos.z);
		return obj.calcMinDistance(pos, DOWN) - 100f;
	}

	public static float norm(float angle) {
		while (angle > (float) Math.PI) {
			angle -= 2f * (float) Math.PI;
		}
		while (angle < -(float) Math.PI) {
			angle += 2f * (float) Math.PI;
		}
		return angle;
	}

	public static float rnd(float min, float max) {
		return (float) (min + (Math.random() * (max - min)));
	}

	public static void tileTexture(Object3D obj, SubTex tex, float ratio) {
		if (ratio == 0.0)
			return;
		float u0 = tex.u0, v0 = tex.v0;
		float u1 = tex.u0 + (tex.u1 - tex.u0) * ratio;
		float v1 = tex.v0 + (tex.v1 - tex.v0) * ratio;

		// Keeps a 10% margin inside the scaled sub-rectangle; e.g. u0 0, u1 1 and ratio 0.5 give u
		// from 0.05 to 0.45.
		float xStep = 0.1f * (u1 - u0), yStep = 0.1f * (v1 - v0);

		PolygonManager pm = obj.getPolygonManager();
		int max = pm.getMaxPolygonID();
		for (int i = 0; i < max; i++) {
			TextureInfo tI = new TextureInfo(pm.getPolygonTexture(i), u0 + xStep, v0 + yStep, u0 + xStep, v1 - yStep, u1 - xStep, v0 + yStep);
			pm.setPolygonTexture(i, tI);
		}
	}
}

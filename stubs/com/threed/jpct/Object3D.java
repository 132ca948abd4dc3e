/*
 * Stand-in for the jPCT 3D engine's Object3D (com.threed.jpct, a renderer not served here):
 * textured triangles with a rotation and a translation. Only the members the project calls.
 */
package com.threed.jpct;

import java.io.Serializable;
import java.util.ArrayList;

public class Object3D implements Serializable {
	private static final long serialVersionUID = 1L;

	/** What calcMinDistance returns when the ray hits nothing. */
	public static final float COLLISION_NONE = 1.0E12f;

	private static int nextID = 0;

	private String name;
	private Mesh mesh = new Mesh();
	final ArrayList<TextureInfo> texInfos = new ArrayList<TextureInfo>();
	private boolean culling = true;
	private int transparency = -1;
	private transient GLSLShader shader;
	// rotation as the images of the x, y and z axes
	private SimpleVector rotX, rotY, rotZ;
	private SimpleVector translation = new SimpleVector();

	public Object3D(int maxTriangles) {
		name = "object" + (nextID++);
		mesh.vertices.ensureCapacity(maxTriangles * 3);
		clearRotation();
	}

	/** A copy of the object's triangles and render settings, with no rotation or translation. */
	public Object3D(Object3D obj) {
		this(obj.texInfos.size());
		for (SimpleVector v : obj.mesh.vertices) {
			mesh.vertices.add(new SimpleVector(v));
		}
		for (TextureInfo ti : obj.texInfos) {
			texInfos.add(new TextureInfo(ti.texID, ti.uv[0], ti.uv[1], ti.uv[2], ti.uv[3], ti.uv[4], ti.uv[5]));
		}
		culling = obj.culling;
		transparency = obj.transparency;
		shader = obj.shader;
	}

	public Object3D cloneObject() {
		Object3D clone = new Object3D(this);
		clone.name = name;
		return clone;
	}

	public int addTriangle(SimpleVector vert1, float u, float v, SimpleVector vert2, float u2, float v2,
			SimpleVector vert3, float u3, float v3) {
		mesh.vertices.add(new SimpleVector(vert1));
		mesh.vertices.add(new SimpleVector(vert2));
		mesh.vertices.add(new SimpleVector(vert3));
		texInfos.add(new TextureInfo(-1, u, v, u2, v2, u3, v3));
		return texInfos.size() - 1;
	}

	public String getName() {
		return name;
	}

	public Mesh getMesh() {
		return mesh;
	}

	public PolygonManager getPolygonManager() {
		return new PolygonManager(this);
	}

	/** Gives every triangle the texture of that name in the TextureManager. */
	public void setTexture(String texname) {
		int id = TextureManager.getInstance().getTextureID(texname);
		for (TextureInfo ti : texInfos) {
			ti.texID = id;
		}
	}

	public void setShader(GLSLShader shader) {
		this.shader = shader;
	}

	public void setCulling(boolean mode) {
		culling = mode;
	}

	public void setTransparency(int trans) {
		transparency = trans;
	}

	/**
	 * Only trims storage here; jPCT's build also computes normals and the bounding box.
	 */
	public void build() {
		mesh.compress();
	}

	public void clearRotation() {
		rotX = new SimpleVector(1, 0, 0);
		rotY = new SimpleVector(0, 1, 0);
		rotZ = new SimpleVector(0, 0, 1);
	}

	/**
	 * Turns the object after the rotations already made, the other way round than
	 * SimpleVector.rotateX: +z tilts towards -y (up) for a positive angle.
	 */
	public void rotateX(float w) {
		rotX.rotateX(-w);
		rotY.rotateX(-w);
		rotZ.rotateX(-w);
	}

	/**
	 * Turns the object after the rotations already made, the other way round than
	 * SimpleVector.rotateY: +z turns towards +x for a positive angle, so the object's +z turned by
	 * PI/2 - h points along (cos h, 0, sin h).
	 */
	public void rotateY(float w) {
		rotX.rotateY(-w);
		rotY.rotateY(-w);
		rotZ.rotateY(-w);
	}

	public void translate(float x, float y, float z) {
		translation.add(new SimpleVector(x, y, z));
	}

	public void clearTranslation() {
		translation = new SimpleVector();
	}

	public SimpleVector getTranslation() {
		return new SimpleVector(translation);
	}

	/**
	 * Distance from pos along the unit vector dir to the nearest triangle of the object as placed
	 * in the world (either face), or COLLISION_NONE when the ray hits none.
	 */
	public float calcMinDistance(SimpleVector pos, SimpleVector dir) {
		float min = COLLISION_NONE;
		ArrayList<SimpleVector> vs = mesh.vertices;
		for (int i = 0; i + 2 < vs.size(); i += 3) {
			float[] a = toWorld(vs.get(i)), b = toWorld(vs.get(i + 1)), c = toWorld(vs.get(i + 2));
			// Moller-Trumbore: solve pos + t*dir = a + s*(b-a) + r*(c-a)
			float[] e1 = sub(b, a), e2 = sub(c, a);
			float[] d = { dir.x, dir.y, dir.z };
			float[] p = cross(d, e2);
			float det = dot(e1, p);
			if (Math.abs(det) < 1e-9f)
				continue;
			float[] o = sub(new float[] { pos.x, pos.y, pos.z }, a);
			float s = dot(o, p) / det;
			float[] q = cross(o, e1);
			float r = dot(d, q) / det;
			float t = dot(e2, q) / det;
			if (s >= 0 && r >= 0 && s + r <= 1 && t >= 0 && t < min)
				min = t;
		}
		return min;
	}

	private float[] toWorld(SimpleVector v) {
		// Turns about the object's own origin; jPCT turns about the rotation pivot, which build
		// sets to the object's center.
		return new float[] { rotX.x * v.x + rotY.x * v.y + rotZ.x * v.z + translation.x,
				rotX.y * v.x + rotY.y * v.y + rotZ.y * v.z + translation.y,
				rotX.z * v.x + rotY.z * v.y + rotZ.z * v.z + translation.z };
	}

	private static float[] sub(float[] a, float[] b) {
		return new float[] { a[0] - b[0], a[1] - b[1], a[2] - b[2] };
	}

	private static float dot(float[] a, float[] b) {
		return a[0] * b[0] + a[1] * b[1] + a[2] * b[2];
	}

	private static float[] cross(float[] a, float[] b) {
		return new float[] { a[1] * b[2] - a[2] * b[1], a[2] * b[0] - a[0] * b[2], a[0] * b[1] - a[1] * b[0] };
	}
}

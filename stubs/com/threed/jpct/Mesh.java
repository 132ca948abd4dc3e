/*
 * Stand-in for the jPCT 3D engine's Mesh (com.threed.jpct, a renderer not served here): the
 * vertices of an Object3D, three per triangle. Only the members the project calls.
 */
package com.threed.jpct;

import java.io.Serializable;
import java.util.ArrayList;

public class Mesh implements Serializable {
	private static final long serialVersionUID = 1L;

	final ArrayList<SimpleVector> vertices = new ArrayList<SimpleVector>();

	/** Trims the storage to the triangles actually added. */
	public void compress() {
		vertices.trimToSize();
	}
}

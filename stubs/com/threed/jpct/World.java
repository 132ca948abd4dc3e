/*
 * Stand-in for the jPCT 3D engine's World (com.threed.jpct, a renderer not served here): the
 * objects to render. Only the members the project calls.
 */
package com.threed.jpct;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;

public class World {
	private final ArrayList<Object3D> objects = new ArrayList<Object3D>();

	public void addObject(Object3D obj) {
		objects.add(obj);
	}

	public void removeObject(Object3D obj) {
		objects.remove(obj);
	}

	public int getSize() {
		return objects.size();
	}

	public Enumeration<Object3D> getObjects() {
		return Collections.enumeration(objects);
	}
}

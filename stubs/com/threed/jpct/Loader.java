/*
 * Stand-in for the jPCT 3D engine's model loader (com.threed.jpct, a renderer not served here).
 * Only the members the project calls. The stand-in's serialized format is plain Java
 * serialization of an Object3D[].
 */
package com.threed.jpct;

import java.io.InputStream;
import java.io.ObjectInputStream;

public class Loader {
	public static Object3D[] loadSerializedObjectArray(InputStream is) {
		try {
			ObjectInputStream ois = new ObjectInputStream(is);
			try {
				return (Object3D[]) ois.readObject();
			} finally {
				ois.close();
			}
		} catch (Exception e) {
			throw new RuntimeException("Couldn't read serialized objects", e);
		}
	}
}

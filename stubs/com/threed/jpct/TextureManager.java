/*
 * Stand-in for the jPCT 3D engine's TextureManager (com.threed.jpct, a renderer not served here):
 * the textures by name, each with an id. Only the members the project calls.
 */
package com.threed.jpct;

import java.util.ArrayList;

public class TextureManager {
	private static final TextureManager instance = new TextureManager();

	private final ArrayList<String> names = new ArrayList<String>();
	private final ArrayList<Texture> textures = new ArrayList<Texture>();

	public static TextureManager getInstance() {
		return instance;
	}

	public boolean containsTexture(String name) {
		return names.contains(name);
	}

	public void addTexture(String name, Texture tex) {
		names.add(name);
		textures.add(tex);
	}

	/** The texture's id, -1 when there is none of that name. */
	public int getTextureID(String name) {
		return names.indexOf(name);
	}
}

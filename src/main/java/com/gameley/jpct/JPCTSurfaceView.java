package com.gameley.jpct;

/**
 * The game's 3D view settings.
 */
public class JPCTSurfaceView {

    /** The shaders are OpenGL ES 2 ones. */
    public static final boolean USE_OPENGLES_2 = true;
}

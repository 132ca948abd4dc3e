package com.gameley.tools;

import a5game.common.XTool;

import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

/**
 * 3D 纹理缓存: textures from the assets, loaded into the TextureManager once, named by path.
 */
public class TextureCache3D {

    public static void addTexture( String path ) {
        TextureManager tm = TextureManager.getInstance();
        // The check keeps a path that is already loaded from being opened and added to the
        // TextureManager a second time.
        if ( !tm.containsTexture( path ) )
            tm.addTexture( path, new Texture( XTool.open( path ), true ) );
    }
}

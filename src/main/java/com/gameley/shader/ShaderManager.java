/*
 * Builds each named shader on first request from its vertex and fragment sources in the assets,
 * then caches it. Later requests for the same name return the same GLSLShader.
 */
package com.gameley.shader;

import a5game.common.XTool;

import com.threed.jpct.GLSLShader;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * 着色器管理: one shared shader per name, built from shader/NAME.vsh and shader/NAME.fsh in the
 * assets.
 */
public class ShaderManager {

    private static final ShaderManager instance = new ShaderManager();

    public static ShaderManager getInstance() {
        return instance;
    }

    private final HashMap<String, GLSLShader> shaders = new HashMap<String, GLSLShader>();

    public GLSLShader getShader( String name ) {
        GLSLShader shader = shaders.get( name );
        if ( shader == null ) {
            // Both sources are read before the shader is made; if a read throws, nothing is cached
            // and the next call tries again.
            shader = new GLSLShader( read( "shader/" + name + ".vsh" ), read( "shader/" + name + ".fsh" ) );
            shaders.put( name, shader );
        }
        return shader;
    }

    private static String read( String path ) {
        try ( InputStream is = XTool.open( path ) ) {
            // Reads the whole asset as UTF-8; an IOException while reading or closing is rethrown
            // unchecked.
            return new String( is.readAllBytes(), "UTF-8" );
        }
        catch ( IOException e ) {
            throw new RuntimeException( e );
        }
    }
}

/*
 * Stand-in for the jPCT 3D engine's GLSLShader (com.threed.jpct, a renderer not served here): an
 * OpenGL ES 2 shader program, kept here as its two sources. Only the members the project calls.
 */
package com.threed.jpct;

public class GLSLShader {
	final String vertexSource;
	final String fragmentSource;

	public GLSLShader(String vertexShaderSource, String fragmentShaderSource) {
		vertexSource = vertexShaderSource;
		fragmentSource = fragmentShaderSource;
	}
}

uniform mat4 modelViewProjectionMatrix;
uniform float flow;
attribute vec4 position;
attribute vec2 texture0;
varying vec2 texCoord;

// the texture slides along v as flow grows
void main() {
	texCoord = vec2(texture0.x, texture0.y + flow);
	gl_Position = modelViewProjectionMatrix * position;
}

uniform mat4 modelViewProjectionMatrix;
attribute vec4 position;
attribute vec2 texture0;
varying vec2 texCoord;

void main() {
	texCoord = texture0;
	gl_Position = modelViewProjectionMatrix * position;
}

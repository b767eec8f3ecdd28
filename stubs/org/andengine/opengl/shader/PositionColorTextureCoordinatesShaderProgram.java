// Stand-in for AndEngine, which no registry here serves (see README.md): runs the scene, draws nothing.
package org.andengine.opengl.shader;

/** Draws a texture tinted by the vertex colour. */
public class PositionColorTextureCoordinatesShaderProgram extends ShaderProgram {
	private static PositionColorTextureCoordinatesShaderProgram INSTANCE;

	public static PositionColorTextureCoordinatesShaderProgram getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new PositionColorTextureCoordinatesShaderProgram();
		}
		return INSTANCE;
	}

	private PositionColorTextureCoordinatesShaderProgram() {
		super("uniform mat4 u_modelViewProjectionMatrix;\nattribute vec4 a_position;\nattribute vec4 a_color;\n"
				+ "attribute vec2 a_textureCoordinates;\nvarying vec4 v_color;\nvarying vec2 v_textureCoordinates;\n"
				+ "void main() {\n\tv_color = a_color;\n\tv_textureCoordinates = a_textureCoordinates;\n"
				+ "\tgl_Position = u_modelViewProjectionMatrix * a_position;\n}",
				"precision lowp float;\nuniform sampler2D u_texture_0;\nvarying vec4 v_color;\nvarying vec2 v_textureCoordinates;\n"
				+ "void main() {\n\tgl_FragColor = v_color * texture2D(u_texture_0, v_textureCoordinates);\n}");
	}
}

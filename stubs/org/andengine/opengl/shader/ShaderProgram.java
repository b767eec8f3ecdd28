// Stand-in for AndEngine, which no registry here serves (see README.md): runs the scene, draws nothing.
package org.andengine.opengl.shader;

import android.opengl.GLES20;

import org.andengine.opengl.shader.exception.ShaderProgramLinkException;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributes;

/** A GLES20 program: compiled and linked once, before its first use. */
public class ShaderProgram {
	private final String mVertexShaderSource;
	private final String mFragmentShaderSource;
	protected int mProgramID = -1;
	private boolean mCompiled;

	public ShaderProgram(final String pVertexShaderSource, final String pFragmentShaderSource) {
		this.mVertexShaderSource = pVertexShaderSource;
		this.mFragmentShaderSource = pFragmentShaderSource;
	}

	public boolean isCompiled() {
		return this.mCompiled;
	}

	/**
	 * Neither the compile nor the link status is checked, so nothing here throws; AndEngine throws
	 * when a shader fails to compile or the program fails to link.
	 */
	void compile(final GLState pGLState) throws ShaderProgramLinkException {
		this.mProgramID = GLES20.glCreateProgram();
		this.attachShader(GLES20.GL_VERTEX_SHADER, this.mVertexShaderSource);
		this.attachShader(GLES20.GL_FRAGMENT_SHADER, this.mFragmentShaderSource);
		this.link(pGLState);
		this.mCompiled = true;
	}

	private void attachShader(final int pType, final String pSource) {
		final int shaderID = GLES20.glCreateShader(pType);
		GLES20.glShaderSource(shaderID, pSource);
		GLES20.glCompileShader(shaderID);
		GLES20.glAttachShader(this.mProgramID, shaderID);
	}

	protected void link(final GLState pGLState) throws ShaderProgramLinkException {
		GLES20.glLinkProgram(this.mProgramID);
	}

	public int getUniformLocation(final String pUniformName) {
		return GLES20.glGetUniformLocation(this.mProgramID, pUniformName);
	}

	public void bind(final GLState pGLState, final VertexBufferObjectAttributes pVertexBufferObjectAttributes) {
		if (!this.mCompiled) {
			this.compile(pGLState);
		}
		GLES20.glUseProgram(this.mProgramID);
	}
}

// Stand-in for AndEngine, which no registry here serves (see README.md): runs the scene, draws nothing.
package org.andengine.opengl.shader;

import org.andengine.opengl.util.GLState;

public class ShaderProgramManager {
	private final GLState mGLState;

	public ShaderProgramManager(final GLState pGLState) {
		this.mGLState = pGLState;
	}

	/** Compiles and links pShaderProgram now, rather than at its first bind. */
	public void loadShaderProgram(final ShaderProgram pShaderProgram) {
		if (!pShaderProgram.isCompiled()) {
			pShaderProgram.compile(this.mGLState);
		}
	}
}

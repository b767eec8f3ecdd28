// Stand-in for AndEngine, which no registry here serves (see README.md): runs the scene, draws nothing.
package org.andengine.opengl.shader.exception;

public class ShaderProgramLinkException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public ShaderProgramLinkException(final String pMessage) {
		super(pMessage);
	}
}

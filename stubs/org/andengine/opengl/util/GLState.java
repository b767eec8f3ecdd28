// Stand-in for AndEngine, which no registry here serves (see README.md): runs the scene, draws nothing.
package org.andengine.opengl.util;

public class GLState {
	private final float[] mModelViewProjectionGLMatrix = { 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1 };

	/**
	 * This is always the identity matrix, while AndEngine's GLState derives it from the current
	 * transforms.
	 */
	public float[] getModelViewProjectionGLMatrix() {
		return this.mModelViewProjectionGLMatrix;
	}
}

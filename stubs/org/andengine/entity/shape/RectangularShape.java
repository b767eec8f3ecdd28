// Stand-in for AndEngine, which no registry here serves (see README.md): runs the scene, draws nothing.
package org.andengine.entity.shape;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.opengl.shader.PositionColorTextureCoordinatesShaderProgram;
import org.andengine.opengl.shader.ShaderProgram;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** A shape of a width and height; drawing binds its shader program. */
public class RectangularShape extends Entity {
	protected float mWidth;
	protected float mHeight;
	private ShaderProgram mShaderProgram = PositionColorTextureCoordinatesShaderProgram.getInstance();
	private int mBlendFunctionSource = android.opengl.GLES20.GL_SRC_ALPHA;
	private int mBlendFunctionDestination = android.opengl.GLES20.GL_ONE_MINUS_SRC_ALPHA;

	public RectangularShape(final float pX, final float pY, final float pWidth, final float pHeight, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY);
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}

	public ShaderProgram getShaderProgram() {
		return this.mShaderProgram;
	}

	public void setShaderProgram(final ShaderProgram pShaderProgram) {
		this.mShaderProgram = pShaderProgram;
	}

	public void setBlendFunction(final int pBlendFunctionSource, final int pBlendFunctionDestination) {
		this.mBlendFunctionSource = pBlendFunctionSource;
		this.mBlendFunctionDestination = pBlendFunctionDestination;
	}

	@Override
	protected void onManagedDraw(final GLState pGLState, final Camera pCamera) {
		// This stub binds with null attributes, draws nothing and never sets the blend function;
		// AndEngine binds the buffer's attributes, blends when enabled, draws and unbinds.
		this.mShaderProgram.bind(pGLState, null);
		super.onManagedDraw(pGLState, pCamera);
	}
}

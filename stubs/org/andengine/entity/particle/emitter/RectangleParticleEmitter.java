// Stand-in for AndEngine, which no registry here serves (see README.md): runs the scene, draws nothing.
package org.andengine.entity.particle.emitter;

import org.andengine.util.math.MathUtils;

/** Gives random points in a rectangle around its centre. */
public class RectangleParticleEmitter {
	private final float mCenterX;
	private final float mCenterY;
	private final float mWidth;
	private final float mHeight;

	public RectangleParticleEmitter(final float pCenterX, final float pCenterY, final float pWidth, final float pHeight) {
		this.mCenterX = pCenterX;
		this.mCenterY = pCenterY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public float[] getPosition() {
		return new float[] {
				this.mCenterX + MathUtils.random(-this.mWidth / 2, this.mWidth / 2),
				this.mCenterY + MathUtils.random(-this.mHeight / 2, this.mHeight / 2) };
	}
}

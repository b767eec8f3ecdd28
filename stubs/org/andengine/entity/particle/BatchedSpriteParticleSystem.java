// Stand-in for AndEngine, which no registry here serves (see README.md): runs the scene, draws nothing.
package org.andengine.entity.particle;

import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** A particle system whose particles are Sprites of one texture region. */
public class BatchedSpriteParticleSystem extends ParticleSystem<Sprite> {
	public BatchedSpriteParticleSystem(final RectangleParticleEmitter pParticleEmitter, final float pRateMinimum, final float pRateMaximum, final int pParticlesMaximum, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super((pX, pY) -> new Sprite(pX, pY, pTextureRegion, pVertexBufferObjectManager), pParticleEmitter, pRateMinimum, pRateMaximum, pParticlesMaximum);
	}
}

// Stand-in for AndEngine, which no registry here serves (see README.md): runs the scene, draws nothing.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.IEntity;
import org.andengine.entity.particle.Particle;

/** Sets the alpha linearly from one value to another between two ages of the particle. */
public class AlphaParticleModifier<T extends IEntity> implements IParticleModifier<T> {
	private final float mFromTime;
	private final float mToTime;
	private final float mFromAlpha;
	private final float mToAlpha;

	public AlphaParticleModifier(final float pFromTime, final float pToTime, final float pFromAlpha, final float pToAlpha) {
		this.mFromTime = pFromTime;
		this.mToTime = pToTime;
		this.mFromAlpha = pFromAlpha;
		this.mToAlpha = pToAlpha;
	}

	/**
	 * Empty here; AndEngine sets the from-alpha when a particle spawns.
	 */
	@Override
	public void onInitializeParticle(final Particle<T> pParticle) {
	}

	@Override
	public void onUpdateParticle(final Particle<T> pParticle) {
		final float lifeTime = pParticle.getLifeTime();
		if (lifeTime >= this.mFromTime && lifeTime <= this.mToTime) {
			pParticle.getEntity().setAlpha(this.mFromAlpha + (this.mToAlpha - this.mFromAlpha) * (lifeTime - this.mFromTime) / (this.mToTime - this.mFromTime));
		}
	}
}

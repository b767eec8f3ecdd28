// Stand-in for AndEngine, which no registry here serves (see README.md): runs the scene, draws nothing.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.IEntity;
import org.andengine.entity.particle.Particle;
import org.andengine.util.math.MathUtils;

public class RotationParticleInitializer<T extends IEntity> implements IParticleInitializer<T> {
	private final float mMinRotation;
	private final float mMaxRotation;

	public RotationParticleInitializer(final float pMinRotation, final float pMaxRotation) {
		this.mMinRotation = pMinRotation;
		this.mMaxRotation = pMaxRotation;
	}

	@Override
	public void onInitializeParticle(final Particle<T> pParticle) {
		pParticle.getEntity().setRotation(MathUtils.random(this.mMinRotation, this.mMaxRotation));
	}
}

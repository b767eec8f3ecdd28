// Stand-in for AndEngine, which no registry here serves (see README.md): runs the scene, draws nothing.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.IEntity;
import org.andengine.entity.particle.Particle;
import org.andengine.util.math.MathUtils;

public class ScaleParticleInitializer<T extends IEntity> implements IParticleInitializer<T> {
	private final float mMinScale;
	private final float mMaxScale;

	public ScaleParticleInitializer(final float pMinScale, final float pMaxScale) {
		this.mMinScale = pMinScale;
		this.mMaxScale = pMaxScale;
	}

	@Override
	public void onInitializeParticle(final Particle<T> pParticle) {
		pParticle.getEntity().setScale(MathUtils.random(this.mMinScale, this.mMaxScale));
	}
}

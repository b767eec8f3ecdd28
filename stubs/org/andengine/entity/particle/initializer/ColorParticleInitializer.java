// Stand-in for AndEngine, which no registry here serves (see README.md): runs the scene, draws nothing.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.IEntity;
import org.andengine.entity.particle.Particle;
import org.andengine.util.color.Color;
import org.andengine.util.math.MathUtils;

public class ColorParticleInitializer<T extends IEntity> implements IParticleInitializer<T> {
	private final Color mMinColor;
	private final Color mMaxColor;

	public ColorParticleInitializer(final Color pMinColor, final Color pMaxColor) {
		this.mMinColor = pMinColor;
		this.mMaxColor = pMaxColor;
	}

	@Override
	public void onInitializeParticle(final Particle<T> pParticle) {
		pParticle.getEntity().setColor(
				MathUtils.random(this.mMinColor.getRed(), this.mMaxColor.getRed()),
				MathUtils.random(this.mMinColor.getGreen(), this.mMaxColor.getGreen()),
				MathUtils.random(this.mMinColor.getBlue(), this.mMaxColor.getBlue()));
	}
}

// Stand-in for AndEngine, which no registry here serves (see README.md): runs the scene, draws nothing.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public class DelayModifier extends DurationEntityModifier {
	public DelayModifier(final float pDuration) {
		super(pDuration);
	}

	@Override
	protected void onSetValue(final Entity pEntity, final float pPercentageDone) {
	}
}

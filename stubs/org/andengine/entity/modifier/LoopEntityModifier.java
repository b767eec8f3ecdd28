// Stand-in for AndEngine, which no registry here serves (see README.md): runs the scene, draws nothing.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

/** Restarts its modifier each time it finishes, for ever. */
public class LoopEntityModifier extends EntityModifier {
	private final IEntityModifier mModifier;

	public LoopEntityModifier(final IEntityModifier pModifier) {
		this.mModifier = pModifier;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final Entity pEntity) {
		float left = pSecondsElapsed;
		while (left > 0) {
			final float used = this.mModifier.onUpdate(left, pEntity);
			left -= used;
			if (this.mModifier.isFinished()) {
				this.mModifier.reset();
			}
			if (used == 0) {
				break;
			}
		}
		return pSecondsElapsed;
	}

	@Override
	public boolean isFinished() {
		return false;
	}

	@Override
	public void reset() {
		this.mModifier.reset();
	}
}

// Stand-in for AndEngine, which no registry here serves (see README.md): runs the scene, draws nothing.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public class SequenceEntityModifier extends EntityModifier {
	private final IEntityModifier[] mModifiers;
	private int mCurrent;

	/**
	 * This stub accepts an empty array, which counts as finished at once; AndEngine throws
	 * IllegalArgumentException for it.
	 */
	public SequenceEntityModifier(final IEntityModifier... pModifiers) {
		this.mModifiers = pModifiers;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final Entity pEntity) {
		float left = pSecondsElapsed;
		while (left > 0 && !this.isFinished()) {
			final IEntityModifier modifier = this.mModifiers[this.mCurrent];
			final float used = modifier.onUpdate(left, pEntity);
			left -= used;
			if (modifier.isFinished()) {
				this.mCurrent++;
			} else if (used == 0) {
				break;
			}
		}
		return pSecondsElapsed - left;
	}

	@Override
	public boolean isFinished() {
		return this.mCurrent >= this.mModifiers.length;
	}

	@Override
	public void reset() {
		this.mCurrent = 0;
		for (final IEntityModifier modifier : this.mModifiers) {
			modifier.reset();
		}
	}
}

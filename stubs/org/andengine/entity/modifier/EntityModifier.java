// Stand-in for AndEngine, which no registry here serves (see README.md): runs the scene, draws nothing.
package org.andengine.entity.modifier;

public abstract class EntityModifier implements IEntityModifier {
	/**
	 * Starts false, so finished modifiers stay registered; AndEngine starts it true.
	 */
	private boolean mAutoUnregisterWhenFinished;

	@Override
	public boolean isAutoUnregisterWhenFinished() {
		return this.mAutoUnregisterWhenFinished;
	}

	@Override
	public void setAutoUnregisterWhenFinished(final boolean pAutoUnregisterWhenFinished) {
		this.mAutoUnregisterWhenFinished = pAutoUnregisterWhenFinished;
	}
}

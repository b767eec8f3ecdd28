// Stand-in for AndEngine, which no registry here serves (see README.md): runs the scene, draws nothing.
package org.andengine.entity.scene;

import java.util.ArrayList;

import org.andengine.entity.Entity;

public class Scene extends Entity {
	private final ArrayList<Runnable> mRunnables = new ArrayList<Runnable>();

	/** Runs pRunnable at the start of the next update. */
	public void postRunnable(final Runnable pRunnable) {
		this.mRunnables.add(pRunnable);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		final ArrayList<Runnable> runnables = new ArrayList<Runnable>(this.mRunnables);
		this.mRunnables.clear();
		for (final Runnable runnable : runnables) {
			runnable.run();
		}
		super.onManagedUpdate(pSecondsElapsed);
	}
}

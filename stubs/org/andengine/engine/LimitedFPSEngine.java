// Stand-in for AndEngine, which no registry here serves (see README.md): runs the scene, draws nothing.
package org.andengine.engine;

import org.andengine.engine.options.EngineOptions;

public class LimitedFPSEngine extends Engine {
	public LimitedFPSEngine(final EngineOptions pEngineOptions, final int pFramesPerSecond) {
		super(pEngineOptions);
		this.mFrameMillis = 1000 / pFramesPerSecond;
	}
}

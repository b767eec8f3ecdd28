// Stand-in for AndEngine, which no registry here serves (see README.md): runs the scene, draws nothing.
package org.andengine.engine.handler;

public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);

	void reset();
}

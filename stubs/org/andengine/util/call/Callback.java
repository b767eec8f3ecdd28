// Stand-in for AndEngine, which no registry here serves (see README.md): runs the scene, draws nothing.
package org.andengine.util.call;

public interface Callback<T> {
	void onCallback(T pCallbackValue);
}

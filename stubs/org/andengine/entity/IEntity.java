// Stand-in for AndEngine, which no registry here serves (see README.md): runs the scene, draws nothing.
package org.andengine.entity;

import org.andengine.engine.camera.Camera;
import org.andengine.opengl.util.GLState;

/** What the particle system does with the entities it makes. */
public interface IEntity {
	float getX();

	float getY();

	void setPosition(float pX, float pY);

	void setScale(float pScale);

	void setRotation(float pRotation);

	void setColor(float pRed, float pGreen, float pBlue);

	void setAlpha(float pAlpha);

	void onDraw(GLState pGLState, Camera pCamera);
}

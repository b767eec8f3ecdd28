// Stand-in for AndEngine, which no registry here serves (see README.md): runs the scene, draws nothing.
package org.andengine.opengl.font;

public interface IFont {
	float getTextWidth(String pText);

	float getLineHeight();
}

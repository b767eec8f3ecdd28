// Stand-in for AndEngine, which no registry here serves (see README.md): runs the scene, draws nothing.
package org.andengine.opengl.texture;

public enum TextureOptions {
	BILINEAR,
	BILINEAR_PREMULTIPLYALPHA
}

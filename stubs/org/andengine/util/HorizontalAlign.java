// Stand-in for AndEngine, which no registry here serves (see README.md): runs the scene, draws nothing.
package org.andengine.util;

public enum HorizontalAlign {
	LEFT,
	CENTER,
	RIGHT
}

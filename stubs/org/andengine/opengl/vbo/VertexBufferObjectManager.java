// Stand-in for AndEngine, which no registry here serves (see README.md): runs the scene, draws nothing.
package org.andengine.opengl.vbo;

/** The engine draws nothing, so there are no vertex buffers to manage. */
public class VertexBufferObjectManager {
}

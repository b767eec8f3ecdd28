/*
 * AndEngine shader program that draws textured, vertex-colored geometry with a vertical shading
 * band. Pixels blend toward shadow_color the nearer their untransformed x position is to center,
 * and the effect fades out over the distance size. A single instance comes from getInstance. link
 * binds attribute locations and caches uniform locations, and bind uploads the current shadow
 * size, position, color and matrix each time the program is bound, so setter changes apply from
 * the next bind onward. setShadowColor must be called before the first bind, since bind reads
 * mShadowColor.
 */
package com.zenberix.live.shader;

import android.opengl.GLES20;

import org.andengine.opengl.shader.ShaderProgram;
import org.andengine.opengl.shader.exception.ShaderProgramLinkException;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributes;
import org.andengine.util.color.Color;

public class ColorAnimatedShader extends ShaderProgram{
	// ===========================================================
	// Constants
	// ===========================================================

	public static final String VERTEXSHADER =
			"uniform mat4 u_modelViewProjectionMatrix;"+ "\n"
			+"attribute vec4 a_position;"+ "\n"
			+"attribute vec4 a_color;"+ "\n"
			+"attribute vec2 a_textureCoordinates;"+ "\n"
			+"varying vec4 v_color;"+ "\n"
			+"varying vec2 v_textureCoordinates;"+ "\n"
			+"varying vec4 position;"+ "\n"
			+"void main() {"+ "\n"
				+"\tv_color = a_color;"+ "\n"
				+"\tv_textureCoordinates = a_textureCoordinates;"+ "\n"
				+"\tposition = a_position;"+ "\n"
				+"\tgl_Position = u_modelViewProjectionMatrix * a_position;"+ "\n"
			+"}";
	/**
	 * factor = |x − center| / size, clamped to 1. At x = center the pixel is pure shadow_color,
	 * halfway out it is an even mix, and at size or beyond it keeps its original color. Alpha
	 * always comes from the textured color, so shading never changes transparency. The x used is
	 * before the model-view-projection transform.
	 */
	public static final String FRAGMENTSHADER =
			"precision mediump float;"+  "\n"
			+"uniform sampler2D u_texture_0;"+ "\n"
			+"varying lowp vec4 v_color;"+ "\n"
			+"varying mediump vec2 v_textureCoordinates;"+ "\n"
			+"varying vec4 position;\t\t\t"+ "\n"
			+"vec4 color;\t\t\t\t\t"+ "\n"
			+"uniform vec4 shadow_color;\t\t"+ "\n"
			+"uniform float size;\t\t\t"+ "\n"
			+"uniform float center;\t\t\t"+ "\n"
			+"float factor;\t\t\t\t\t"+ "\n"
			+"void main() {"+ "\n"
				+"\tcolor = v_color * texture2D(u_texture_0, v_textureCoordinates);"+ "\n"
				+"\tfactor = abs(position.x - center) / size;\t\t\t\t\t\t\t"+ "\n"
				+"\tif (factor > 1.0 ) factor = 1.0;\t\t\t\t\t\t\t\t\t"+ "\n"
				+"\tgl_FragColor = color * factor + shadow_color * (1.0 - factor);\t\t"+ "\n"
				+"\tgl_FragColor.a = color.a ;\t\t\t\t\t\t\t\t\t\t\t"+ "\n"
			+"}";

	// ===========================================================
	// Fields
	// ===========================================================

	private float mShadowPos;
	private float mShadowSize;
	private Color mShadowColor;

	/**
	 * Static fields, so every instance shares them; link fills them in.
	 */
	public static int sUniformModelViewPositionMatrixLocation = -1;
	public static int sUniformTexture0Location = -1;
	private int sizeLocation;
	private int centerLocation;
	private int shadowColorLocation;

	// ===========================================================
	// Constructors
	// ===========================================================

	private static ColorAnimatedShader INSTANCE;

	/**
	 * Singleton Pattern
	 */
	public static ColorAnimatedShader getInstance(){
		if (INSTANCE == null) {
			INSTANCE = new ColorAnimatedShader();
		}
		return INSTANCE;
	}

	/**
	 * Private, so instances come only from getInstance.
	 */
	private ColorAnimatedShader() {
		super(VERTEXSHADER, FRAGMENTSHADER);
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	protected void link(final GLState pGLState) throws ShaderProgramLinkException {
	         // Attribute locations must be bound before super.link, because GL applies them only
	         // at link time.
	         GLES20.glBindAttribLocation(this.mProgramID, 0, "a_position");
	         GLES20.glBindAttribLocation(this.mProgramID, 1, "a_color");
	         GLES20.glBindAttribLocation(this.mProgramID, 3, "a_textureCoordinates");

	         super.link(pGLState);

	         ColorAnimatedShader.sUniformModelViewPositionMatrixLocation = this.getUniformLocation("u_modelViewProjectionMatrix");
	         ColorAnimatedShader.sUniformTexture0Location = this.getUniformLocation("u_texture_0");
	         // Uniform locations exist only after a successful link, so they are queried after
	         // super.link.
	         sizeLocation 		   = this.getUniformLocation("size");
	         centerLocation 	   = this.getUniformLocation("center");
	         shadowColorLocation   = this.getUniformLocation("shadow_color");
	}

	@Override
	public void bind(GLState pGLState,VertexBufferObjectAttributes pVertexBufferObjectAttributes) {

	    super.bind(pGLState,pVertexBufferObjectAttributes);

        // super.bind makes this program current, which the glUniform calls below require.
        GLES20.glUniform1f( sizeLocation, mShadowSize);
        GLES20.glUniform1f( centerLocation, mShadowPos);
        GLES20.glUniform4f( shadowColorLocation, mShadowColor.getRed(), mShadowColor.getGreen(), mShadowColor.getBlue(), mShadowColor.getAlpha());

	   GLES20.glUniformMatrix4fv(ColorAnimatedShader.sUniformModelViewPositionMatrixLocation, 1, false, pGLState.getModelViewProjectionGLMatrix(), 0);
	   // The sampler reads texture unit 0.
	   GLES20.glUniform1i(ColorAnimatedShader.sUniformTexture0Location, 0); /* TEXTURE0 */
	}

	public float getShadowSize() {
		return mShadowSize;
	}

	/**
	 * @param mShadowSize the mShadowSize to set
	 */
	public void setShadowSize(float mShadowSize) {
		// Same units as vertex x; a larger value widens the shaded band.
		this.mShadowSize = mShadowSize;
	}

	/**
	 * @return the mShadowPos
	 */
	public float getShadowPos() {
		return mShadowPos;
	}

	/**
	 * @param mShadowPos the mShadowPos to set
	 */
	public void setShadowPos(float mShadowPos) {
		// The x coordinate where the shading is strongest.
		this.mShadowPos = mShadowPos;
	}

	/**
	 * @return the mShadowColor
	 */
	public Color getShadowColor() {
		return mShadowColor;
	}

	/**
	 * @param mShadowColor the mShadowColor to set
	 */
	public void setShadowColor(Color mShadowColor) {
		// Stored by reference, so later changes to the same Color object show up at the next bind.
		this.mShadowColor = mShadowColor;
	}
}

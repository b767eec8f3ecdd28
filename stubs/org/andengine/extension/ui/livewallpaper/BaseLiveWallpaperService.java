// Stand-in for AndEngine, which no registry here serves (see README.md): runs the scene, draws nothing.
package org.andengine.extension.ui.livewallpaper;

import android.service.wallpaper.WallpaperService;

import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.shader.ShaderProgramManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Creates the engine when the service is created, then the resources, the scene and its
 * population, each step from the previous step's callback, and starts the engine. The wallpaper
 * surface is not rendered to.
 */
public abstract class BaseLiveWallpaperService extends WallpaperService {
	public interface OnCreateResourcesCallback {
		void onCreateResourcesFinished();
	}

	public interface OnCreateSceneCallback {
		void onCreateSceneFinished(Scene pScene);
	}

	public interface OnPopulateSceneCallback {
		void onPopulateSceneFinished();
	}

	private interface Step {
		void run() throws Exception;
	}

	private org.andengine.engine.Engine mEngine;

	public abstract EngineOptions onCreateEngineOptions();

	public abstract void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception;

	public abstract void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws Exception;

	public abstract void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception;

	public org.andengine.engine.Engine onCreateEngine(final EngineOptions pEngineOptions) {
		return new org.andengine.engine.Engine(pEngineOptions);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		this.mEngine = this.onCreateEngine(this.onCreateEngineOptions());
		run(() -> this.onCreateResources(() -> run(() -> this.onCreateScene(pScene -> {
			this.mEngine.setScene(pScene);
			run(() -> this.onPopulateScene(pScene, () -> this.mEngine.start()));
		}))));
	}

	private static void run(final Step pStep) {
		try {
			pStep.run();
		} catch (final Exception e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void onDestroy() {
		this.mEngine.stop();
		super.onDestroy();
	}

	/**
	 * Returns a plain WallpaperService.Engine that never draws; AndEngine's service returns a GL
	 * engine that renders the scene onto the wallpaper surface.
	 */
	@Override
	public Engine onCreateEngine() {
		return new Engine();
	}

	public org.andengine.engine.Engine getEngine() {
		return this.mEngine;
	}

	public TextureManager getTextureManager() {
		return this.mEngine.getTextureManager();
	}

	public FontManager getFontManager() {
		return this.mEngine.getFontManager();
	}

	public ShaderProgramManager getShaderProgramManager() {
		return this.mEngine.getShaderProgramManager();
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mEngine.getVertexBufferObjectManager();
	}
}

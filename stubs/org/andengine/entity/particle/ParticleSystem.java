// Stand-in for AndEngine, which no registry here serves (see README.md): runs the scene, draws nothing.
package org.andengine.entity.particle;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.IEntityFactory;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.initializer.IParticleInitializer;
import org.andengine.entity.particle.modifier.IParticleModifier;
import org.andengine.opengl.util.GLState;
import org.andengine.util.math.MathUtils;

public class ParticleSystem<T extends IEntity> extends Entity {
	private final IEntityFactory<T> mEntityFactory;
	private final RectangleParticleEmitter mParticleEmitter;
	private final float mRateMinimum;
	private final float mRateMaximum;
	private final int mParticlesMaximum;
	private final ArrayList<Particle<T>> mParticles = new ArrayList<Particle<T>>();
	private final ArrayList<IParticleInitializer<T>> mParticleInitializers = new ArrayList<IParticleInitializer<T>>();
	private final ArrayList<IParticleModifier<T>> mParticleModifiers = new ArrayList<IParticleModifier<T>>();
	private boolean mParticlesSpawnEnabled = true;
	private float mParticlesDueToSpawn;

	public ParticleSystem(final IEntityFactory<T> pEntityFactory, final RectangleParticleEmitter pParticleEmitter, final float pRateMinimum, final float pRateMaximum, final int pParticlesMaximum) {
		this.mEntityFactory = pEntityFactory;
		this.mParticleEmitter = pParticleEmitter;
		this.mRateMinimum = pRateMinimum;
		this.mRateMaximum = pRateMaximum;
		this.mParticlesMaximum = pParticlesMaximum;
	}

	public boolean isParticlesSpawnEnabled() {
		return this.mParticlesSpawnEnabled;
	}

	public void setParticlesSpawnEnabled(final boolean pParticlesSpawnEnabled) {
		this.mParticlesSpawnEnabled = pParticlesSpawnEnabled;
	}

	public void addParticleInitializer(final IParticleInitializer<T> pParticleInitializer) {
		this.mParticleInitializers.add(pParticleInitializer);
	}

	public void addParticleModifier(final IParticleModifier<T> pParticleModifier) {
		this.mParticleModifiers.add(pParticleModifier);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (this.mParticlesSpawnEnabled) {
			this.mParticlesDueToSpawn += pSecondsElapsed * MathUtils.random(this.mRateMinimum, this.mRateMaximum);
			// In this stub each due spawn is subtracted even when the system is full, so spawns
			// are lost while it is full; AndEngine subtracts only the particles it spawns, so the
			// remainder carries over to later frames.
			for (; this.mParticlesDueToSpawn >= 1; this.mParticlesDueToSpawn--) {
				if (this.mParticles.size() < this.mParticlesMaximum) {
					this.spawnParticle();
				}
			}
		}
		for (final Particle<T> particle : this.mParticles) {
			particle.onUpdate(pSecondsElapsed);
			for (final IParticleModifier<T> modifier : this.mParticleModifiers) {
				modifier.onUpdateParticle(particle);
			}
		}
		this.mParticles.removeIf(Particle::isExpired);
	}

	private void spawnParticle() {
		final float[] position = this.mParticleEmitter.getPosition();
		final Particle<T> particle = new Particle<T>(this.mEntityFactory.create(position[0], position[1]));
		for (final IParticleInitializer<T> initializer : this.mParticleInitializers) {
			initializer.onInitializeParticle(particle);
		}
		for (final IParticleModifier<T> modifier : this.mParticleModifiers) {
			modifier.onInitializeParticle(particle);
		}
		this.mParticles.add(particle);
	}

	@Override
	protected void onManagedDraw(final GLState pGLState, final Camera pCamera) {
		super.onManagedDraw(pGLState, pCamera);
		for (final Particle<T> particle : this.mParticles) {
			particle.getEntity().onDraw(pGLState, pCamera);
		}
	}
}

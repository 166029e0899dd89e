// Stand-in for the 2D engine's PhysicsWorld: an update handler that steps a Box2D world and moves the connected shapes.
package org.anddev.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.engine.handler.IUpdateHandler;

/**
 * Pixels per physics unit are fixed at 32 here, while the engine's factory methods and connectors
 * can also take a ratio of their own.
 */
public class PhysicsWorld implements IUpdateHandler {

	/**
	 * Scene pixels per physics unit.
	 */
	static final float PIXEL_TO_METER_RATIO = 32;

	private final World mWorld;
	private final int mVelocityIterations;
	private final int mPositionIterations;
	private final List<PhysicsConnector> mPhysicsConnectors = new ArrayList<PhysicsConnector>();

	public PhysicsWorld(final Vector2 pGravity, final boolean pAllowSleep, final int pVelocityIterations, final int pPositionIterations) {
		mWorld = new World(pGravity, pAllowSleep);
		mVelocityIterations = pVelocityIterations;
		mPositionIterations = pPositionIterations;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		step(pSecondsElapsed);
	}

	@Override
	public void reset() {
	}

	/**
	 * After the step, every connected shape follows its body.
	 */
	protected void step(final float pSeconds) {
		mWorld.step(pSeconds, mVelocityIterations, mPositionIterations);
		for (final PhysicsConnector physicsConnector : mPhysicsConnectors) {
			physicsConnector.onUpdate();
		}
	}

	Body createBody(final BodyDef pBodyDef) {
		return mWorld.createBody(pBodyDef);
	}

	public void registerPhysicsConnector(final PhysicsConnector pPhysicsConnector) {
		mPhysicsConnectors.add(pPhysicsConnector);
	}

	public void setContactListener(final ContactListener pContactListener) {
		mWorld.setContactListener(pContactListener);
	}

	public void clearForces() {
		mWorld.clearForces();
	}
}

// Stand-in for the 2D engine's FixedStepPhysicsWorld: steps of exactly 1/stepsPerSecond s, as many as the time gone by holds.
package org.anddev.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;

public class FixedStepPhysicsWorld extends PhysicsWorld {

	private final float mStepSeconds;
	private float mSecondsElapsed;

	public FixedStepPhysicsWorld(final int pStepsPerSecond, final Vector2 pGravity, final boolean pAllowSleep, final int pVelocityIterations, final int pPositionIterations) {
		super(pGravity, pAllowSleep, pVelocityIterations, pPositionIterations);
		mStepSeconds = 1f / pStepsPerSecond;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		mSecondsElapsed += pSecondsElapsed;
		while (mSecondsElapsed >= mStepSeconds) {
			mSecondsElapsed -= mStepSeconds;
			step(mStepSeconds);
		}
	}
}

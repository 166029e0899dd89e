// Stand-in for the 2D engine's PhysicsConnector: puts a shape's centre on its body, and turns it with the body.
package org.anddev.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import org.anddev.andengine.entity.shape.Shape;

public class PhysicsConnector {

	private final Shape mShape;
	private final Body mBody;
	private final boolean mUpdatePosition;
	private final boolean mUpdateRotation;

	public PhysicsConnector(final Shape pShape, final Body pBody, final boolean pUpdatePosition, final boolean pUpdateRotation) {
		mShape = pShape;
		mBody = pBody;
		mUpdatePosition = pUpdatePosition;
		mUpdateRotation = pUpdateRotation;
	}

	/**
	 * The world calls this after each step, unlike the engine, where a connector is itself an
	 * update handler.
	 */
	void onUpdate() {
		if (mUpdatePosition) {
			final Vector2 position = mBody.getPosition();
			mShape.setPosition(position.x * PhysicsWorld.PIXEL_TO_METER_RATIO - mShape.getWidth() * 0.5f, position.y * PhysicsWorld.PIXEL_TO_METER_RATIO - mShape.getHeight() * 0.5f);
		}
		if (mUpdateRotation) {
			mShape.setRotation((float) Math.toDegrees(mBody.getAngle()));
		}
	}
}

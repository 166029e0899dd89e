/*
 * Ties a sprite to a kinematic Box2D body that is moved by setting its velocity, not by forces.
 * The connector copies only position back to the sprite, so the platform never visibly rotates.
 * setBody must run before enable or disable; setBodyPosition and setVelocityY do nothing until
 * then. disable parks the body at (-500, -500) pixels and deactivates it, so it takes no part in
 * collisions until enable.
 */
package org.ixrilor.game.roll.sprite;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.extension.physics.box2d.util.Vector2Pool;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class PlatformSprite extends Sprite {

	private static final int PLATFORM_WIDTH = 128;
	private static final int PLATFORM_HEIGHT = 32;
	
	private Body mBody;
	
	public PlatformSprite(final float pX, final float pY, final float pWidth, final float pHeight, final TextureRegion pTextureRegion) {
		super(pX, pY, pWidth, pHeight, pTextureRegion);
	}

	public PlatformSprite(final TextureRegion pTextureRegion) {
		super(-500, -500, pTextureRegion);
	}
	
	public void setBody(PhysicsWorld pPhysicsWorld, FixtureDef fdPlatform) {
		mBody = createPlatformBody(pPhysicsWorld, this, BodyDef.BodyType.KinematicBody, fdPlatform);
		// Bullet mode turns on Box2D continuous collision detection, so fast bodies do not pass
		// through the platform between steps.
		mBody.setBullet(true);
		pPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(this, mBody, true, false));
	}
	
	public Body getBody() {
		return mBody;
	}
	
	public void setBodyPosition(float pX, float pY) {
		if (mBody != null) {
			Vector2 pos = Vector2Pool.obtain(pX / 32f, pY / 32f);
			mBody.setTransform(pos, 0f);
			Vector2Pool.recycle(pos);
		}
	}
	
	/**
	 * Horizontal velocity is always set to zero; pixels per second become units per second, so 64
	 * gives 2.
	 */
	public void setVelocityY(float velocityY) {
		if (mBody != null) {
			Vector2 velocity = Vector2Pool.obtain(0f, velocityY / 32f);
			mBody.setLinearVelocity(velocity);
			Vector2Pool.recycle(velocity);
		}
	}
	
	public void enable() {
		setIgnoreUpdate(false);
		setVisible(true);
		mBody.setActive(true);
	}
	
	public void disable() {
		setIgnoreUpdate(true);
		setVisible(false);
		setBodyPosition(-500, -500);
		mBody.setActive(false);
	}
	
	private static Body createPlatformBody(final PhysicsWorld pPhysicsWorld, final Shape pShape, final BodyDef.BodyType pBodyType, final FixtureDef pFixtureDef) {
		// 128x32
		// 4.0, 0.38
		
		float top = 0.2f;
		// The strip is about 12 pixels thick, much thinner than the sprite, and its centre sits
		// 0.01 units off the body origin; the half width is 128 * 0.5 / 32 = 2 units.
		float bottom = -0.18f;
		Vector2[] vertices = {
				new Vector2(-PLATFORM_WIDTH * 0.5f / 32f, bottom), 
				new Vector2(PLATFORM_WIDTH * 0.5f / 32f, bottom),
				new Vector2(PLATFORM_WIDTH * 0.5f / 32f, top), 
				new Vector2(-PLATFORM_WIDTH * 0.5f / 32f, top)};
		
		return PhysicsFactory.createPolygonBody(pPhysicsWorld, pShape, vertices, pBodyType, pFixtureDef);
	}
}

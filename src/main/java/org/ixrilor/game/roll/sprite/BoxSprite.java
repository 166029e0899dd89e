/*
 * Wraps a sprite around a dynamic circular Box2D body so one object can be parked off-screen and
 * reused. setBody must run once before getPositionX, getPositionY, enable or disable, since they
 * use the body without a null check. The physics connector copies both the body's position and its
 * rotation back to the sprite each step. enable and disable switch rendering, updates and
 * simulation together.
 */
package org.ixrilor.game.roll.sprite;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.extension.physics.box2d.util.Vector2Pool;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class BoxSprite extends Sprite {

	public static final int BOX_WIDTH = 48;
	public static final int BOX_HEIGHT = 48;
	
	private Body mBody;

	public BoxSprite(TextureRegion pTextureRegion) {
		super(-100, -100, pTextureRegion);
	}
	
	public void setBody(PhysicsWorld pPhysicsWorld, FixtureDef fdBox) {
		mBody = PhysicsFactory.createCircleBody(pPhysicsWorld, this, BodyDef.BodyType.DynamicBody, fdBox);
		pPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(this, mBody, true, true));
	}
	
	public Body getBody() {
		return mBody;
	}
	
	/**
	 * Divides scene pixels by 32 to get physics units, so (64, 96) becomes (2, 3); the angle is
	 * reset to zero, and the call does nothing before setBody.
	 */
	public void setBodyPosition(float pX, float pY) {
		if (mBody != null) {
			Vector2 pos = Vector2Pool.obtain(pX / 32f, pY / 32f);
			mBody.setTransform(pos, 0f);
			Vector2Pool.recycle(pos);
		}
	}
	
	public float getPositionX() {
		return mBody.getPosition().x * 32f;
	}
	
	public float getPositionY() {
		return mBody.getPosition().y * 32f;
	}
	
	public void enable() {
		setIgnoreUpdate(false);
		setVisible(true);
		mBody.setActive(true);
	}
	
	public void disable() {
		setIgnoreUpdate(true);
		setVisible(false);
		setBodyPosition(-100, -100);
		mBody.setActive(false);
	}
}

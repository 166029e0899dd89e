/*
 * Wraps a two-tile sprite around a dynamic circular Box2D body that carries a StoneData record as
 * its user data. The connector copies position and rotation back to the sprite. setBody must run
 * before the other body methods. setData must run before lifeUp, which casts the user data back to
 * StoneData. Tile 0 shows the intact stone and tile 1 the crumbled one.
 */
package org.ixrilor.game.roll.sprite;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.extension.physics.box2d.util.Vector2Pool;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.ixrilor.game.roll.adt.StoneData;

public class StoneSprite extends TiledSprite {

	public static final int STONE_WIDTH = 32;
	public static final int STONE_HEIGHT = 32;

	private Body mBody;

	public StoneSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion);
	}

	public StoneSprite(final TiledTextureRegion pTiledTextureRegion) {
		super(-500, -500, pTiledTextureRegion);
	}

	public void setBody(PhysicsWorld pPhysicsWorld, FixtureDef fdStone) {
		mBody = PhysicsFactory.createCircleBody(pPhysicsWorld, this, BodyDef.BodyType.DynamicBody, fdStone);
		pPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(this, mBody, true, true));
	}

	public Body getBody() {
		return mBody;
	}

	/**
	 * Divides pixel coordinates by 32 to get physics units; before setBody the call is ignored.
	 */
	public void setBodyPosition(float pX, float pY) {
		if (mBody != null) {
			Vector2 pos = Vector2Pool.obtain(pX / 32f, pY / 32f);
			mBody.setTransform(pos, 0f);
			Vector2Pool.recycle(pos);
		}
	}

	/**
	 * Multiplies by 32 to turn the body's physics position back into pixels, so 2.5 units gives
	 * 80.
	 */
	public float getPositionX() {
		return mBody.getPosition().x * 32f;
	}

	public float getPositionY() {
		return mBody.getPosition().y * 32f;
	}

	public void setData(StoneData userData) {
		mBody.setUserData(userData);
	}

	public void lifeUp() {
		StoneData data = (StoneData) mBody.getUserData();
		data.extraLife();
	}

	public void setCrumble(boolean isCrumble) {
		if (isCrumble) {
			this.setCurrentTileIndex(1);
		} else {
			this.setCurrentTileIndex(0);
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
		// Moves the body to (-500, -500) pixels, the spot where the constructor without
		// coordinates places the sprite.
		setBodyPosition(-500, -500);
		
		// Zeroing both velocities means a re-enabled stone starts at rest instead of keeping its old
		// motion.
		Vector2 zero = Vector2Pool.obtain(0f, 0f);
		mBody.setLinearVelocity(zero);
		Vector2Pool.recycle(zero);
		mBody.setAngularVelocity(0f);
		
		mBody.setActive(false);
	}
}

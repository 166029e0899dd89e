/*
 * Pairs a dynamic box body for an intact spike block with four small triangular pieces that fly
 * apart when it explodes. setBody builds all five bodies and leaves the pieces inactive; attach
 * puts the block and the pieces on one scene layer. Both must run before explode, enable or
 * disable. explode hides and parks the block, then launches each piece with its own velocity and a
 * three-second fade, after which the piece is hidden again and its body deactivated.
 */
package org.ixrilor.game.roll.sprite;

import javax.microedition.khronos.opengles.GL10;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.extension.physics.box2d.util.Vector2Pool;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

public class SpikesSprite extends Sprite {

	private Scene mScene;
	
	private Body mBody;
	
	/**
	 * Fixed at four pieces; every loop over them assumes this length.
	 */
	private Sprite[] mParts = new Sprite[4];
	private Body[] mPartBodys = new Body[4];
	
	public SpikesSprite(final TextureRegion pTRSpikes, final TextureRegion pTRSpike) {
		super(-200, -200, pTRSpikes);
		
		for (int i = 0; i < 4; i++) {
			mParts[i] = new Sprite(-200, -200, pTRSpike);
			mParts[i].setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			mParts[i].setVisible(false);
			mParts[i].setIgnoreUpdate(true);
		}
	}
	
	public void setBody(PhysicsWorld pPhysicsWorld, FixtureDef pFDSpikes, FixtureDef pFDSpike) {
		mBody = PhysicsFactory.createBoxBody(pPhysicsWorld, this, BodyDef.BodyType.DynamicBody, pFDSpikes);
		pPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(this, mBody, true, false));
		
		for (int i = 0; i < 4; i++) {
			mPartBodys[i] = createSpikeBody(pPhysicsWorld, mParts[i], BodyDef.BodyType.DynamicBody, pFDSpike);
			pPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mParts[i], mPartBodys[i], true, false));
			mPartBodys[i].setActive(false);
		}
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
	
	public void attach(Scene pScene, int pLayer) {
		mScene = pScene;
		
		mScene.getChild(pLayer).attachChild(this);
		
		for (int i = 0; i < 4; i++) {
			mScene.getChild(pLayer).attachChild(mParts[i]);
		}
	}
	
	public void explode() {
		// The position is read before disable, which moves the body to (-200, -200) pixels.
		float x = mBody.getPosition().x;
		float y = mBody.getPosition().y;
		
		disable();
		
		float[] pts = new float[4];
		// One eighth of the block width in physics units, which spaces the pieces a quarter of the
		// width apart.
		float dx = (getWidthScaled() * 0.125f) / 32f;
		
		for (int i = 0; i < 4; i++) {
			final int idx = i;
			// Offsets are +3, +1, -1 and -3 times dx; for a 128-pixel-wide block dx is 0.5, which
			// places pieces 48 and 16 pixels to either side of the centre.
			pts[i] = x + (3 - i * 2) * dx;
			
			Vector2 pos = Vector2Pool.obtain(pts[i], y);
			
			mParts[i].setVisible(true);
			mParts[i].setIgnoreUpdate(false);
			// Clearing old modifiers restarts the fade if a piece is still fading from an earlier
			// explosion.
			mParts[i].clearEntityModifiers();
			mParts[i].registerEntityModifier(new AlphaModifier(3, 1, 0, new IEntityModifier.IEntityModifierListener() {		
				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
				
				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
					mParts[idx].setVisible(false);
					mParts[idx].setIgnoreUpdate(true);
					mPartBodys[idx].setActive(false);
				}
			}));
			
			mPartBodys[i].setTransform(pos, 0);
			mPartBodys[i].setActive(true);
			
			Vector2Pool.recycle(pos);
			
			int vX = 0;
			int vY = -13;
			
			// Gives horizontal speeds 8, 4, -4 and -8 for pieces 0 to 3, so pieces placed right of
			// centre move right and those on the left move left, the outer ones faster; all share
			// a vertical speed of -13.
			if (i >= 2) {
				vX = (1 - i) * 4;
			} else {
				vX = (2 - i) * 4;
			}
			
			Vector2 velocity = Vector2Pool.obtain(vX, vY);
			
			mPartBodys[i].setLinearVelocity(velocity);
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
		setBodyPosition(-200, -200);
		mBody.setActive(false);
	}
	
	private static Body createSpikeBody(final PhysicsWorld pPhysicsWorld, final Shape pShape, final BodyDef.BodyType pBodyType, final FixtureDef pFixtureDef) {
		final float halfWidth = (pShape.getWidthScaled() * 0.5f) / 32f;
		final float halfHeight = (pShape.getHeightScaled() * 0.5f) / 32f;
		// Top is negative y, so with scene y growing downward the apex points up and the base
		// spans the full sprite width along the bottom edge.
		float top = -halfHeight;
		float bottom = halfHeight;
		
		Vector2[] vertices = {
				new Vector2(0, top), 
				new Vector2(-halfWidth, bottom),
				new Vector2(halfWidth, bottom)};
		
		return PhysicsFactory.createPolygonBody(pPhysicsWorld, pShape, vertices, pBodyType, pFixtureDef);
	}
}

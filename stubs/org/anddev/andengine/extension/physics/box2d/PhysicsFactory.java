// Stand-in for the 2D engine's PhysicsFactory: fixture definitions, and bodies placed at a shape's centre.
package org.anddev.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

import org.anddev.andengine.entity.shape.Shape;

public class PhysicsFactory {

	public static FixtureDef createFixtureDef(final float pDensity, final float pElasticity, final float pFriction, final boolean pSensor, final short pCategoryBits, final short pMaskBits, final short pGroupIndex) {
		final FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.density = pDensity;
		fixtureDef.restitution = pElasticity;
		fixtureDef.friction = pFriction;
		fixtureDef.isSensor = pSensor;
		fixtureDef.filter.categoryBits = pCategoryBits;
		fixtureDef.filter.maskBits = pMaskBits;
		fixtureDef.filter.groupIndex = pGroupIndex;
		return fixtureDef;
	}

	/**
	 * A circle of half the shape's scaled width.
	 */
	public static Body createCircleBody(final PhysicsWorld pPhysicsWorld, final Shape pShape, final BodyType pBodyType, final FixtureDef pFixtureDef) {
		final CircleShape circle = new CircleShape();
		circle.setRadius(pShape.getWidthScaled() * 0.5f / PhysicsWorld.PIXEL_TO_METER_RATIO);
		return createBody(pPhysicsWorld, pShape, pBodyType, pFixtureDef, circle);
	}

	/**
	 * A box of the shape's scaled size.
	 */
	public static Body createBoxBody(final PhysicsWorld pPhysicsWorld, final Shape pShape, final BodyType pBodyType, final FixtureDef pFixtureDef) {
		final PolygonShape box = new PolygonShape();
		box.setAsBox(pShape.getWidthScaled() * 0.5f / PhysicsWorld.PIXEL_TO_METER_RATIO, pShape.getHeightScaled() * 0.5f / PhysicsWorld.PIXEL_TO_METER_RATIO);
		return createBody(pPhysicsWorld, pShape, pBodyType, pFixtureDef, box);
	}

	/**
	 * The vertices are in physics units, around the shape's centre.
	 */
	public static Body createPolygonBody(final PhysicsWorld pPhysicsWorld, final Shape pShape, final Vector2[] pVertices, final BodyType pBodyType, final FixtureDef pFixtureDef) {
		final PolygonShape polygon = new PolygonShape();
		polygon.set(pVertices);
		return createBody(pPhysicsWorld, pShape, pBodyType, pFixtureDef, polygon);
	}

	private static Body createBody(final PhysicsWorld pPhysicsWorld, final Shape pShape, final BodyType pBodyType, final FixtureDef pFixtureDef, final com.badlogic.gdx.physics.box2d.Shape pPhysicsShape) {
		final BodyDef bodyDef = new BodyDef();
		bodyDef.type = pBodyType;
		// The body starts at the shape's own centre, its x plus half its unscaled width, over 32,
		// so a shape under a moved or scaled parent lands elsewhere than in the engine, which
		// takes that centre in scene coordinates.
		bodyDef.position.set((pShape.getX() + pShape.getWidth() * 0.5f) / PhysicsWorld.PIXEL_TO_METER_RATIO, (pShape.getY() + pShape.getHeight() * 0.5f) / PhysicsWorld.PIXEL_TO_METER_RATIO);
		final Body body = pPhysicsWorld.createBody(bodyDef);
		pFixtureDef.shape = pPhysicsShape;
		body.createFixture(pFixtureDef);
		pPhysicsShape.dispose();
		return body;
	}
}

/*
 * Each test works on a Scene that holds six plain layer entities, a physics world registered on
 * that scene, and a spikes pool built on both. The tests check that StoneData keeps its lives
 * between zero and nine, that the pools hand back a recycled sprite and attach each sprite only
 * once, and that an exploded spike shows four pieces that rise, spread and then hide. JUnit makes
 * a new instance for each test, so each test starts from a fresh scene, world and pool.
 */
package org.ixrilor.game.roll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.ixrilor.game.roll.adt.StoneData;
import org.ixrilor.game.roll.sprite.PlatformSprite;
import org.ixrilor.game.roll.sprite.SpikesSprite;
import org.ixrilor.game.roll.utils.Constant;
import org.ixrilor.game.roll.utils.PlatformPool;
import org.ixrilor.game.roll.utils.SpikesPool;
import org.junit.Test;

/** The rules that play rests on: the stone's lives, the pools' reuse and the spike pieces. */
public class RulesTest {

	private static final FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(0, 0, 0.5f, false, (short) 4, (short) 0, (short) 0);

	private final Scene mScene = new Scene();
	private final PhysicsWorld mPhysicsWorld = new PhysicsWorld(new Vector2(0, 30), false, 10, 10);
	private final SpikesPool mSpikesPool = new SpikesPool(mPhysicsWorld, mScene, new TextureRegion(null, 0, 0, 128, 32), new TextureRegion(null, 0, 0, 32, 32), FIXTURE_DEF, FIXTURE_DEF);

	/**
	 * The tests look layers up by index with getChild, so six plain entities are attached before
	 * anything else. Bodies move only through mScene.onUpdate, which is why the world is
	 * registered on the scene.
	 */
	public RulesTest() {
		for (int i = 0; i < 6; i++) {
			mScene.attachChild(new Entity());
		}
		mScene.registerUpdateHandler(mPhysicsWorld);
	}

	@Test
	public void aStonePlaysOnlyWithALifeLeftAndHoldsNoMoreThanNine() {
		final StoneData stone = new StoneData(3, 0);
		assertTrue(stone.isDead());
		assertTrue(stone.newLife());
		assertFalse(stone.isDead());
		for (int i = 0; i < 7; i++) {
			stone.extraLife();
		}
		assertEquals(9, stone.getLife());
		// Ten deaths are more than nine lives, so life must stop at zero, and newLife must then
		// refuse to revive the stone.
		for (int i = 0; i < 10; i++) {
			stone.die();
		}
		assertEquals(0, stone.getLife());
		assertTrue(stone.isDead());
		assertFalse(stone.newLife());
		assertTrue(stone.isDead());
	}

	@Test
	public void poolsHandBackWhatWasRecycledAndAttachEachSpriteOnce() {
		final TextureRegion region = new TextureRegion(null, 0, 0, 128, 32);
		final PlatformPool platforms = new PlatformPool(new TextureRegion[] { region, region, region, region }, mPhysicsWorld, mScene, FIXTURE_DEF);
		final PlatformSprite platform = platforms.obtainPoolItem();
		assertTrue(platform.isVisible() && platform.getBody().isActive());
		platforms.recyclePoolItem(platform);
		assertFalse(platform.isVisible() || platform.getBody().isActive());
		// Trace: the first obtain attaches platform A, giving one child. Recycling leaves it
		// attached, the second obtain hands A back, and the third builds B, giving two children.
		assertSame(platform, platforms.obtainPoolItem());
		assertNotSame(platform, platforms.obtainPoolItem());
		assertEquals(2, mScene.getChild(Constant.LAYER_FLATFORM).getChildCount());

		final SpikesSprite spikes = mSpikesPool.obtainPoolItem();
		assertTrue(spikes.isVisible() && spikes.getBody().isActive());
		mSpikesPool.recyclePoolItem(spikes);
		assertFalse(spikes.isVisible() || spikes.getBody().isActive());
		assertSame(spikes, mSpikesPool.obtainPoolItem());
		// Only one spike sprite exists, yet the layer holds five children before any explosion:
		// the sprite at index 0 and the four pieces that the next test reads at 1 to 4.
		assertEquals(5, mScene.getChild(Constant.LAYER_SPIKE).getChildCount());
	}

	@Test
	public void brokenSpikesFlyApartInFourPiecesThatFadeInThreeSeconds() {
		final SpikesSprite spikes = mSpikesPool.obtainPoolItem();
		spikes.setBodyPosition(240, 400);
		mScene.onUpdate(0.02f);
		spikes.explode();
		final IEntity layer = mScene.getChild(Constant.LAYER_SPIKE);
		assertFalse(spikes.isVisible());
		// Five steps of 0.02 s add up to 0.1 s. Each piece must still be visible, lie above y 400
		// and sit more than 32 left of the piece before it, with pieces 1 and 4 on either side of
		// x 240.
		for (int i = 0; i < 5; i++) {
			mScene.onUpdate(0.02f);
		}
		for (int i = 1; i <= 4; i++) {
			final Shape piece = (Shape) layer.getChild(i);
			assertTrue(piece.isVisible());
			assertTrue(piece.getY() + 16 < 400);
			if (i > 1) {
				assertTrue(((Shape) layer.getChild(i - 1)).getX() - piece.getX() > 32);
			}
		}
		assertTrue(((Shape) layer.getChild(1)).getX() > 240 && ((Shape) layer.getChild(4)).getX() + 32 < 240);
		// 150 more steps add 3 s, making 3.1 s after the explosion, by which time every piece must
		// be hidden.
		for (int i = 0; i < 150; i++) {
			mScene.onUpdate(0.02f);
		}
		for (int i = 1; i <= 4; i++) {
			assertFalse(layer.getChild(i).isVisible());
		}
	}
}

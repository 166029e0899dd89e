/*
 * Drives GameActivity through Player with accelerometer tilt, Back key events, lifecycle calls, a
 * low-battery broadcast and touches on the render view. A pause is read from the scene having a
 * child scene, silent music, a shown ad and platforms that stop moving. Closing and replaying are
 * read from the activity finishing and the intent it starts next.
 */
package org.ixrilor.game.roll;

import static org.ixrilor.game.roll.Player.cx;
import static org.ixrilor.game.roll.Player.cy;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Input: tilt, the Back key, pausing and the screens' buttons, as a player gives them. */
@RunWith(RobolectricTestRunner.class)
public class InputTest {

	/** At level 5 a tilt of x pushes with 5x, up to the theme's gravity of 30. */
	@Test
	public void tiltingRollsTheStoneThatWayWithACappedForce() {
		final Player player = new Player(0).started();
		while (!player.stone().isVisible()) {
			player.idle(20);
		}
		final float two = roll(player, 2), four = roll(player, 4), six = roll(player, 6);
		assertTrue(0 < two && two < four && four < six);
		// Tilt 6 already reaches the cap, as 5 × 6 = 30, so tilt 60 slides no further and tilt -6
		// mirrors it.
		assertEquals(six, roll(player, 60), 0.05f);
		assertEquals(-six, roll(player, -6), 0.05f);
	}

	@Test
	public void backPausesAndResumesAGameAndClosesOneNotRunning() {
		// Before the start delay ends there is no running game, and Back closes the activity.
		final Player early = new Player(0);
		early.back();
		assertTrue(early.activity.isFinishing());
		early.quit();

		final Player player = new Player(0).started();
		final View ad = player.activity.findViewById(R.id.adView);
		player.idle(2000);
		player.back();
		assertTrue(player.scene.hasChildScene());
		assertFalse(player.music().isPlaying());
		assertEquals(View.VISIBLE, ad.getVisibility());
		final Shape platform = player.platforms().get(0);
		final float y = platform.getY();
		player.idle(1000);
		// Paused, the platform has not moved in a full second.
		assertEquals(y, platform.getY(), 0);

		player.back();
		assertFalse(player.scene.hasChildScene());
		assertTrue(player.music().isPlaying());
		assertEquals(View.INVISIBLE, ad.getVisibility());
		player.idle(100);
		assertTrue(platform.getY() < y);

		// An activity pause and resume leaves the game paused and silent, not running.
		player.controller.pause().resume();
		assertTrue(player.scene.hasChildScene());
		assertFalse(player.music().isPlaying());
		player.back();
		// After Back resumes the game, a low-battery broadcast pauses it again without closing the
		// activity.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BATTERY_LOW));
		player.idle(40);
		assertTrue(player.scene.hasChildScene());
		assertFalse(player.activity.isFinishing());

		player.back();
		// Resumed and left untilted, the game runs to its end; Back on the game-over screen then
		// closes the activity.
		while (!player.over()) {
			player.idle(100);
		}
		player.back();
		assertTrue(player.activity.isFinishing());
	}

	/** The pause screen's BACK, PLAY and REPLAY, and a press moved off a button. */
	@Test
	public void thePauseScreensButtonsCloseResumeOrReplay() {
		final Player player = new Player(1).started();
		player.back();
		final IEntity screen = player.scene.getChildScene().getLastChild();
		// The pause screen's children 2, 3 and 4 are its BACK, PLAY and REPLAY buttons.
		final Shape back = (Shape) screen.getChild(2), play = (Shape) screen.getChild(3), replay = (Shape) screen.getChild(4);

		player.touch(MotionEvent.ACTION_DOWN, cx(play), cy(play));
		assertEquals(1, ((TiledSprite) play).getCurrentTileIndex());
		// Dragging 100 px below the button before release puts it back on tile 0 and leaves the
		// game paused.
		player.touch(MotionEvent.ACTION_MOVE, cx(play), cy(play) + 100);
		player.touch(MotionEvent.ACTION_UP, cx(play), cy(play) + 100);
		assertEquals(0, ((TiledSprite) play).getCurrentTileIndex());
		assertTrue(player.scene.hasChildScene());

		player.tap(play);
		assertFalse(player.scene.hasChildScene());
		assertTrue(player.music().isPlaying());
		assertEquals(1, player.played("click.ogg"));

		player.back();
		player.tap(replay);
		assertReplayed(player, 1);

		// The first activity is finishing after REPLAY, so BACK is tried on a second game; tap
		// reads only position and size, so the first game's BACK shape hits the same button here.
		final Player other = new Player(1).started();
		other.back();
		other.tap(back);
		assertTrue(other.activity.isFinishing());
		assertNull(shadowOf(other.activity).getNextStartedActivity());
	}

	/** The game-over screen's BACK and REPLAY. */
	@Test
	public void theGameOverScreensButtonsCloseOrReplay() {
		// On the game-over screen child 3 is BACK and child 4 is REPLAY.
		for (final int button : new int[] { 3, 4 }) {
			final Player player = new Player(2).started();
			while (!player.over()) {
				player.idle(100);
			}
			player.tap((Shape) player.scene.getChildScene().getLastChild().getChild(button));
			if (button == 4) {
				assertReplayed(player, 2);
			} else {
				assertTrue(player.activity.isFinishing());
				assertNull(shadowOf(player.activity).getNextStartedActivity());
			}
			player.quit();
		}
	}

	private static void assertReplayed(final Player pPlayer, final int pMode) {
		assertTrue(pPlayer.activity.isFinishing());
		final Intent next = shadowOf(pPlayer.activity).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(pMode, next.getSerializableExtra("level"));
	}

	/** How far the stone slides from rest on its platform in 0.1 s with the phone tilted so. */
	private static float roll(final Player pPlayer, final float pTilt) {
		// Zero tilt for 600 ms lets the stone come to rest, so each measured slide starts from
		// standstill.
		pPlayer.tilt(0);
		pPlayer.idle(600);
		final float x = pPlayer.stone().getX();
		pPlayer.tilt(pTilt);
		pPlayer.idle(100);
		return pPlayer.stone().getX() - x;
	}
}

/*
 * Starts GameActivity through Player in each mode and checks its first seconds: the six scene
 * layers and the HUD at launch, music and platforms only after the one-second delay, silence with
 * the sound preference off, and each mode's platform speed and spawn interval.
 */
package org.ixrilor.game.roll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.anddev.andengine.entity.shape.Shape;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * GameActivity starts a game in the mode its "level" extra names. Running this class is how
 * the game is started here.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStartTest {

	@Test
	public void buildsTheGameAndRunsItOneSecondLaterWithMusic() {
		final Player player = new Player(0);
		assertEquals(6, player.scene.getChildCount());
		assertEquals("3", player.hud(Player.HUD_LIVES).getText());
		assertEquals("0", player.hud(Player.HUD_SCORE).getText());
		assertEquals(View.INVISIBLE, player.activity.findViewById(R.id.adView).getVisibility());

		// At 900 ms the start delay is not over, so there is no music and no platform; by 1100 ms
		// the music runs.
		player.idle(900);
		assertFalse(player.music().isPlaying());
		assertTrue(player.platforms().isEmpty());
		player.idle(200);
		assertTrue(player.music().isPlaying());
	}

	@Test
	public void staysSilentWhenTheSoundPreferenceIsOff() {
		Player.prefs().edit().putBoolean("Sound", false).commit();
		final Player player = new Player(1).started();
		player.idle(2000);
		assertFalse(player.music().isPlaying());
		assertFalse(player.platforms().isEmpty());
	}

	/** Levels 5, 8, 11 and 8 raise platforms at 0x55, 0x6b, 0x8e and 0x6b px/s, one each 20 - level ticks. */
	@Test
	public void startsAtTheLevelOfItsMode() {
		// Each row is mode, rise speed in px/s and spawn interval in 100 ms steps.
		final int[][] modes = { { 0, 0x55, 15 }, { 1, 0x6b, 12 }, { 2, 0x8e, 9 }, { 7, 0x6b, 12 } };
		for (final int[] mode : modes) {
			final Player player = new Player(mode[0]).started();
			while (player.platforms().isEmpty()) {
				player.idle(20);
			}
			final Shape first = player.platforms().get(0);
			final float y = first.getY();
			player.idle(500);
			assertEquals("mode " + mode[0], mode[1], (y - first.getY()) / 0.5f, 2);
			// For mode 0, 500 + 940 ms after the first platform is seen is still before the next
			// spawn at 1500 ms, and 120 ms more is after it.
			player.idle(mode[2] * 100 - 560);
			assertEquals("mode " + mode[0], 1, player.platforms().size());
			player.idle(120);
			assertEquals("mode " + mode[0], 2, player.platforms().size());
			player.quit();
		}
	}
}

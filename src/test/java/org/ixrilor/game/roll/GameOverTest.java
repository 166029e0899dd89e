/*
 * Plays games to their end through Player and reads the game-over screen, the stored bests and
 * statistics, and OpenFeint leaderboard and achievement state. Preferences written before a game
 * set the starting bests and statistics. OpenFeint's signed-in flag decides whether a best and
 * achievements go out, and it is cleared after each test.
 */
package org.ixrilor.game.roll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.View;

import com.openfeint.api.OpenFeint;
import com.openfeint.api.resource.Achievement;
import com.openfeint.api.resource.Leaderboard;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.text.Text;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The end of a run, what it keeps and what it sends. */
@RunWith(RobolectricTestRunner.class)
public class GameOverTest {

	/** Each group's tiers, highest first: spikes broken, great falls, lives without points, best life. */
	private static final String[][] TIERS = { { "992422", "992412", "992402" }, { "992482", "992462", "992452" }, { "992582" }, { "992562", "992552", "992542" } };

	@After
	public void signOut() {
		// Cleared after each test so no later test starts signed in.
		OpenFeint.setUserLoggedIn(false);
	}

	@Test
	public void theEndShowsTheScoreKeepsABetterBestAndTheStatsAndSendsNothingUnsignedIn() {
		// 101 broken spikes already pass the 100 threshold of tier "992412"; signed out, the
		// unlock count read next must be the same at the end.
		Player.prefs().edit().putInt("SpikesBreak", 101).commit();
		final int unlocks = Achievement.getUnlockCount("992412");
		final Player player = playedToItsEnd(1);
		final int score = player.score();
		assertTrue(score > 0);
		assertEquals(View.VISIBLE, player.activity.findViewById(R.id.adView).getVisibility());
		// With no medium best stored, this score becomes the best shown beside it.
		assertEquals("GAME OVER " + score + " BEST: " + score, screen(player));
		final SharedPreferences prefs = Player.prefs();
		assertEquals(score, prefs.getInt("HighscoreMedium", 0));
		assertTrue(prefs.getInt("SpikesBreak", 0) >= 101);
		for (final String stat : new String[] { "GreatFalls", "LifesNoPoint", "SingleLife" }) {
			assertTrue(prefs.contains(stat));
		}
		assertEquals(null, new Leaderboard("757666").getHighScore());
		assertEquals(unlocks, Achievement.getUnlockCount("992412"));
	}

	@Test
	public void aLowerScoreLeavesTheBestAsItWas() {
		// A stored hard best of 999999 is out of reach, so even signed in nothing goes to the hard
		// leaderboard and the screen shows the old best.
		Player.prefs().edit().putInt("HighscoreHard", 999999).commit();
		OpenFeint.setUserLoggedIn(true);
		final Player player = new Player(2).started();
		// With no tilt the stone is carried off the top until the lives are gone, scoring 0.
		while (!player.over()) {
			player.idle(100);
		}
		player.idle(40);
		assertEquals("GAME OVER 0 BEST: 999999", screen(player));
		assertEquals(999999, Player.prefs().getInt("HighscoreHard", 0));
		assertEquals(null, new Leaderboard("757676").getHighScore());
	}

	/** Signed in, the best score and the highest tier passed in each group are sent, unless already unlocked. */
	@Test
	public void aSignedInPlayersNewBestAndAchievementsAreSent() {
		// Each preset value passes one tier: 11 > 10 for spikes, 51 > 50 for great falls, 3 > 2
		// for lives without points and 2001 > 2000 for the best life.
		Player.prefs().edit().putInt("SpikesBreak", 11).putInt("GreatFalls", 51).putInt("LifesNoPoint", 3).putInt("SingleLife", 2001).commit();
		// The lowest spikes tier starts unlocked, so if it is still the highest passed it must not
		// be unlocked again.
		new Achievement("992402").unlock(pNewUnlock -> { });
		final int[][] before = new int[TIERS.length][];
		for (int group = 0; group < TIERS.length; group++) {
			before[group] = new int[TIERS[group].length];
			for (int tier = 0; tier < TIERS[group].length; tier++) {
				before[group][tier] = Achievement.getUnlockCount(TIERS[group][tier]);
			}
		}
		OpenFeint.setUserLoggedIn(true);
		final Player player = playedToItsEnd(0);
		final int score = player.score();
		assertEquals(Long.valueOf(score), new Leaderboard("756206").getHighScore());
		final SharedPreferences prefs = Player.prefs();
		final int[] reached = { prefs.getInt("SpikesBreak", 0), prefs.getInt("GreatFalls", 0), prefs.getInt("LifesNoPoint", 0), prefs.getInt("SingleLife", 0) };
		final int[][] thresholds = { { 500, 100, 10 }, { 200, 50, 10 }, { 2 }, { 5000, 2000, 1000 } };
		for (int group = 0; group < TIERS.length; group++) {
			int sent = -1;
			// Walking from the lowest tier up, each passed threshold overwrites sent, leaving the
			// highest tier strictly passed: spikes at 11 give tier 2, at 150 tier 1, and a group
			// with none passed keeps -1.
			for (int tier = thresholds[group].length - 1; tier >= 0; tier--) {
				sent = reached[group] > thresholds[group][tier] ? tier : sent;
			}
			for (int tier = 0; tier < TIERS[group].length; tier++) {
				// Only the sent tier gains one unlock, and not even that one if it was unlocked
				// before.
				final boolean again = tier == sent && before[group][tier] > 0;
				assertEquals(TIERS[group][tier], before[group][tier] + (tier == sent && !again ? 1 : 0), Achievement.getUnlockCount(TIERS[group][tier]));
			}
		}
		// Of the score achievements only the highest one the score passes is checked, and none
		// below 1001 points.
		final String pawn = score > 10000 ? "992612" : score > 5000 ? "992602" : score > 1000 ? "992592" : null;
		assertTrue(pawn == null || new Achievement(pawn).isUnlocked);
	}

	private static Player playedToItsEnd(final int pMode) {
		final Player player = new Player(pMode).started();
		player.playToTheEnd();
		assertTrue(player.over());
		player.idle(40);
		return player;
	}

	/** The texts of the game-over screen. */
	private static String screen(final Player pPlayer) {
		// The game-over screen is the last child of the child scene; its first three texts read
		// "GAME OVER", the score and "BEST: " with the best.
		final IEntity screen = pPlayer.scene.getChildScene().getLastChild();
		return ((Text) screen.getChild(0)).getText() + " " + ((Text) screen.getChild(1)).getText() + " " + ((Text) screen.getChild(2)).getText();
	}
}

/*
 * Plays games through Player and checks platforms, spikes, the stone, scoring, boxes, lives,
 * themes and sound as the screen and sounds show them. Each test moves in 20 ms ticks, idling or
 * steering with Player.play, and reads the state between ticks. Tests waiting for a rare draw are
 * bounded by GAMES or a multiple of it and fail only if no game shows the event.
 */
package org.ixrilor.game.roll;

import static org.ixrilor.game.roll.Player.cx;
import static org.ixrilor.game.roll.Player.cy;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.ixrilor.game.roll.Player.Aim;
import org.ixrilor.game.roll.sprite.SpikesSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Play, through GameActivity as Robolectric launches it. The game draws from an unseeded Random,
 * so each test holds whatever it draws, and plays new games while what it checks has not come up.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {

	/**
	 * Games tried before a test decides its event never came up.
	 */
	private static final int GAMES = 12;

	/** The peak of platforms or spikes on the screen is all the pools ever hold. */
	@Test
	public void platformsRiseFromTheirSlotsAndGoBackToTheirPools() {
		final Set<Float> slots = new HashSet<Float>();
		for (int i = 0; i < 17; i++) {
			// Seventeen centres 22 px apart from 64 to 416, with the second moved to 84 and the
			// sixteenth to 396.
			slots.add(64f + 22 * i + (i == 1 ? -2 : i == 15 ? 2 : 0));
		}
		final Player player = new Player(2).started();
		final Set<Object> platforms = new HashSet<Object>(), spikes = new HashSet<Object>();
		int spawns = 0, peak = 0;
		// 1000 ticks of 20 ms is 20 s of play.
		for (int tick = 0; tick < 1000; tick++) {
			final List<Shape> before = player.platforms();
			player.idle(20);
			for (final Shape platform : player.platforms()) {
				assertTrue(slots.contains(cx(platform)));
				if (!before.contains(platform)) {
					// A platform new this tick has its centre within 3 px of 810, just below the
					// 800 px screen.
					assertEquals(Player.HEIGHT + 10, cy(platform), 3);
					spawns++;
				}
			}
			for (final SpikesSprite spike : player.spikes()) {
				assertTrue(riding(player, spike));
			}
			platforms.addAll(player.platforms());
			spikes.addAll(player.spikes());
			peak = Math.max(peak, player.spikes().size());
		}
		// Over 20 spawns served by fewer than 9 platform objects shows they are reused, and the
		// spike objects ever seen exceed the most on screen at once by at most one.
		assertTrue(spawns > 20);
		assertTrue(platforms.size() < 9);
		assertTrue(spikes.size() <= peak + 1);
	}

	/** The stone comes on a platform without spikes, and settles on it. */
	@Test
	public void theStoneLandsOnASpikeFreePlatform() {
		final Player player = new Player(0).started();
		while (!player.stone().isVisible()) {
			player.idle(20);
		}
		// 400 ms lets the stone land before its carrier is sought.
		player.idle(400);
		final Shape carrier = under(player);
		assertNotNull(carrier);
		assertFalse(player.hasSpikes(carrier));
		final float gap = carrier.getY() - cy(player.stone());
		player.idle(500);
		// The gap holding within 0.5 px for 500 ms shows the stone rides its platform up.
		assertEquals(gap, carrier.getY() - cy(player.stone()), 0.5f);
	}

	/** The first real fall of a game, which no box, multiplier or great-fall bonus adds to. */
	@Test
	public void fallingScoresOnePointPerSevenPixels() {
		final Player player = new Player(0).started();
		float top = 0, bottom = 0;
		int start = 0, ticks = 0;
		boolean falling = false;
		int still = 0;
		while (!falling || still < 10) {
			assertFalse(player.over());
			// fallSpeed is the change of the stone's centre y over the last tick, so zero or less
			// means still or rising, and a rising stone whose fallSpeed turns positive has started
			// to fall.
			final boolean rising = player.stone().isVisible() && player.fallSpeed <= 0;
			final float y = cy(player.stone());
			player.play(Aim.DESCEND, 0.02f, () -> false);
			if (!falling && rising && player.fallSpeed > 0) {
				falling = true;
				top = bottom = y;
				start = player.score();
				ticks = still = 0;
			}
			if (falling) {
				ticks++;
				// still counts ticks in a row with the stone hidden or not falling; ten of them
				// end the fall.
				still = !player.stone().isVisible() || player.fallSpeed <= 0 ? still + 1 : 0;
				if (player.stone().isVisible()) {
					bottom = Math.max(bottom, cy(player.stone()));
				}
				// A finished fall is kept only if it spans more than 60 and less than 400 px;
				// otherwise falling turns false and the next fall is awaited.
				falling = still < 10 || bottom - top > 60 && bottom - top < 400;
			}
		}
		final float fall = bottom - top;
		final int scored = player.score() - start;
		// A 140 px fall over 30 ticks must score at most 144 / 7, about 20, and at least 122 / 7 -
		// 6 - 2, about 9.4.
		assertTrue(scored + " for " + fall, scored <= (fall + 4) / 7);
		assertTrue(scored + " for " + fall, scored >= (fall - 18) / 7 - ticks / 5 - 2);
	}

	/** Great falls give 50 more each, and 1000 points take the game up a level. */
	@Test
	public void greatFallsAndEachThousandPointsRaiseTheBonusAndTheSpeed() {
		boolean greatFall = false, levelUp = false;
		for (int game = 0; game < 2 * GAMES && !(greatFall && levelUp); game++) {
			final Player player = new Player(2).started();
			while (!player.over()) {
				final int score = player.score();
				// Read before the tick, so only a bonus text that appears during this tick is
				// checked.
				final boolean shown = player.shows(Player.HUD_FALL);
				player.play(Aim.DESCEND, 0.02f, () -> false);
				if (!shown && player.shows(Player.HUD_FALL)) {
					final int bonus = Integer.parseInt(player.hud(Player.HUD_FALL).getText().replace(" PTS", ""));
					// A great-fall bonus is a multiple of 50 from 50 to 500, and the score rose by
					// at least that much in the same tick.
					assertTrue(bonus % 50 == 0 && bonus >= 50 && bonus <= 500);
					assertTrue(player.score() - score >= bonus);
					greatFall = true;
				}
				if (!levelUp && player.score() > 1000) {
					// A bonus can pass 1000 on a landing; the level is checked when the stone next
					// scores by falling, and the speed follows on the next spawn.
					final int passed = player.score();
					player.play(Aim.DESCEND, 5, () -> player.score() > passed);
					player.play(Aim.DESCEND, 1.2f, () -> false);
					final boolean slowed = player.shows(Player.HUD_SLOWDOWN);
					final float speed = speed(player);
					// Skipped when a slowdown shows or the game is over; 0xa0 px/s is above the
					// 0x8e px/s mode 2 starts at.
					if (!player.over() && !slowed && !player.shows(Player.HUD_SLOWDOWN)) {
						assertEquals(0xa0, speed, 4);
						levelUp = true;
					}
				}
			}
			player.quit();
		}
		assertTrue(greatFall);
		assertTrue(levelUp);
	}

	/** Each box gives its effect, which ends when its time is up or the life is lost. */
	@Test
	public void boxesGiveTheirEffectsUntilTheirTimeIsUp() {
		final Set<String> kinds = new HashSet<String>();
		// Stops once two kinds of box have been seen.
		for (int game = 0; game < GAMES && kinds.size() < 2; game++) {
			final Player player = new Player(2).started();
			// Each box that appears in a running game is checked in turn; no box for 300 s or the
			// game's end stops the loop.
			while (player.play(Aim.DESCEND, 300, () -> player.box().isVisible())) {
				assertTrue(player.score() > 100);
				assertFalse(player.hasSpikes(under(player, player.box())));
				final int[] before = new int[2];
				final boolean shown = player.shows(Player.HUD_NOTICE);
				// Waits up to 60 s for the box to go, keeping lives and score from the last tick
				// it was still there; a box that stays, a notice already showing or no notice
				// appearing is passed over.
				if (!player.play(Aim.DESCEND, 60, () -> {
					final boolean gone = !player.box().isVisible();
					if (!gone) {
						before[0] = player.lives();
						before[1] = player.score();
					}
					return gone;
				}) || shown || !player.shows(Player.HUD_NOTICE)) {
					continue;
				}
				final String notice = player.hud(Player.HUD_NOTICE).getText();
				// Digits are removed so every points or multiplier amount counts as one kind.
				kinds.add(notice.replaceAll("[0-9]", ""));
				if (notice.equals("EXTRA  LIFE")) {
					// An extra life adds one, capped at 9.
					assertEquals(Math.min(9, before[0] + 1), player.lives());
				} else if (notice.endsWith(" PTS")) {
					assertTrue(player.score() - before[1] >= Integer.parseInt(notice.replace(" PTS", "")));
				} else {
					final int icon = notice.startsWith("PTS x") ? Player.HUD_MULTIPLE : notice.equals("CRUMBLE") ? Player.HUD_CRUMBLE : Player.HUD_SLOWDOWN;
					// A timed effect shows its icon counting from 9 within 1.3 s, unless a life is
					// lost first.
					assertTrue(player.play(Aim.DESCEND, 1.3f, () -> player.hud(icon).isVisible() && player.hud(icon).getText().equals("9")) || player.lives() < before[0]);
					assertEquals("9", player.hud(icon).getText());
					// The stone uses tile 1 exactly while the crumble icon shows.
					assertEquals(player.hud(Player.HUD_CRUMBLE).isVisible() ? 1 : 0, ((TiledSprite) player.stone()).getCurrentTileIndex());
					if (icon == Player.HUD_SLOWDOWN && player.score() <= 2000) {
						assertTrue(speed(player) < 0x74 + 4);
					}
					int ticks = 0;
					String count = "9";
					while (player.hud(icon).isVisible() && player.lives() >= before[0] && !player.over()) {
						player.play(Aim.DESCEND, 0.02f, () -> false);
						// ticks restarts whenever the count jumps back to 9, so only the run since
						// its last return to 9 is measured.
						ticks = player.hud(icon).getText().equals("9") && !count.equals("9") ? 0 : ticks + 1;
						count = player.hud(icon).getText();
					}
					if (player.lives() < before[0]) {
						assertTrue(player.play(Aim.DESCEND, 1.3f, () -> !player.hud(icon).isVisible()) || player.over());
					} else if (!player.over()) {
						// With no life lost, crumble and multiplier last 448 ticks, about 9 s,
						// within 3, and slowdown 475 within 32.
						assertEquals(notice, icon == Player.HUD_SLOWDOWN ? 475 : 448, ticks, icon == Player.HUD_SLOWDOWN ? 32 : 3);
					}
					assertEquals(player.hud(Player.HUD_CRUMBLE).isVisible() ? 1 : 0, ((TiledSprite) player.stone()).getCurrentTileIndex());
				}
			}
			player.quit();
		}
		assertTrue(kinds.size() >= 2);
	}

	/** Spikes cost a life; with crumble they break instead, and landing vibrates. */
	@Test
	public void spikesCostALifeUnlessCrumbleBreaksThem() {
		// An array so the goal lambda can set it; it is recomputed each tick until a loss, so it
		// then holds whether the stone touched spikes in the tick before.
		final boolean[] touching = new boolean[1];
		for (int game = 0; game < GAMES && !touching[0]; game++) {
			final Player first = new Player(0).started();
			int lives = first.lives(), kos = 0;
			while (!touching[0] && lives > 1) {
				final int left = lives;
				assertTrue(first.play(Aim.SPIKES, 120, () -> {
					if (first.lives() != left) {
						return true;
					}
					touching[0] = false;
					for (final SpikesSprite spikes : first.spikes()) {
						touching[0] |= spikes.collidesWith(first.stone());
					}
					return false;
				}));
				// A box may have added a life instead; that is counted and the loop goes on.
				if (first.lives() > left) {
					lives++;
					continue;
				}
				assertEquals(--lives, first.lives());
				assertEquals(++kos, first.played("ko.ogg"));
			}
			first.quit();
		}
		assertTrue(touching[0]);

		boolean broken = false;
		for (int game = 0; game < GAMES && !broken; game++) {
			final Player player = new Player(0).started();
			while (!broken && player.play(Aim.DESCEND, 300, () -> player.hud(Player.HUD_CRUMBLE).isVisible())) {
				final int left = player.lives(), score = player.score();
				// With crumble showing, the bot aims at spikes for up to 9 s until a break text or
				// a lost life.
				broken = player.play(Aim.SPIKES, 9, () -> player.shows(Player.HUD_BREAK) || player.lives() < left);
				if (broken && player.lives() == left) {
					assertEquals("50 PTS", player.hud(Player.HUD_BREAK).getText());
					assertTrue(player.score() - score >= 50);
					// A break leaves four visible pieces on the spikes layer, and a landing within
					// the next second vibrates for 25 ms.
					assertEquals(4, pieces(player).size());
					assertEquals(1, player.played("break.ogg"));
					assertTrue(player.play(Aim.DESCEND, 1, () -> player.vibrator().getMilliseconds() == 25));
				} else {
					broken = false;
					// A try that ends without a break waits for crumble to run out before the
					// next.
					player.play(Aim.DESCEND, 9, () -> !player.hud(Player.HUD_CRUMBLE).isVisible());
				}
			}
			player.quit();
		}
		assertTrue(broken);
	}

	/** Off the top, a life is lost and the stone comes back, until the game is over. */
	@Test
	public void aStoneCarriedOffTheTopComesBackUntilTheLivesAreGone() {
		final Player player = new Player(0).started();
		for (int lives = 2; lives >= 0; lives--) {
			final int left = lives;
			// With no tilt the stone is carried up; the tick that costs the life starts with its
			// centre above the top edge.
			while (player.lives() > left) {
				final float y = cy(player.stone());
				player.idle(20);
				if (player.lives() == left) {
					assertTrue(y < 0);
				}
			}
			assertEquals(String.valueOf(left), player.hud(Player.HUD_LIVES).getText());
			assertFalse(player.stone().isVisible());
			if (left > 0) {
				assertEquals(3 - left, player.played("ko.ogg"));
				while (!player.stone().isVisible()) {
					player.idle(20);
				}
				player.idle(400);
				// After each return the stone lands on a platform without spikes.
				assertFalse(player.hasSpikes(under(player)));
			}
		}
		assertEquals(View.VISIBLE, player.activity.findViewById(R.id.adView).getVisibility());
		assertFalse(player.music().isPlaying());
		assertEquals(1, player.played("go.ogg"));
		// The fade overlay reaches alpha 0.25 by 500 ms after the end, the game-over screen comes
		// between 500 and 1100 ms, and from then the platforms stop moving.
		final IEntity fade = player.scene.getLastChild().getChild(Player.HUD_FADE);
		player.idle(500);
		assertEquals(0.25f, ((Shape) fade).getAlpha(), 0.03f);
		assertFalse(player.scene.hasChildScene());
		player.idle(600);
		assertTrue(player.scene.hasChildScene());
		final float y = player.platforms().get(0).getY();
		player.idle(1000);
		assertEquals(y, player.platforms().get(0).getY(), 0);
	}

	/** A stone that passes the bottom strip between two frames loses one life, not two. */
	@Test
	public void aFastFallOffTheBottomCostsOneLife() {
		boolean fast = false;
		for (int game = 0; game < 3 * GAMES && !fast; game++) {
			final Player player = new Player(2).started();
			for (int life = 0; life < 5 && !fast && !player.over(); life++) {
				final int lives = player.lives();
				final float[] last = new float[2];
				// last keeps the stone's centre y and per-tick speed from the last tick it was
				// visible.
				player.play(Aim.DIVE, 60, () -> {
					if (player.stone().isVisible()) {
						last[0] = cy(player.stone());
						last[1] = player.fallSpeed;
					}
					return player.lives() != lives;
				});
				// The last sighting was below 820 px while one tick earlier the centre was at 804
				// or less, e.g. 830 at 30 px per tick came from 800, so it crossed the strip
				// within one tick.
				if (player.lives() < lives && last[0] > Player.HEIGHT + 20 && last[0] - last[1] <= Player.HEIGHT + 4) {
					assertEquals(lives - 1, player.lives());
					fast = true;
				}
			}
			player.quit();
		}
		assertTrue(fast);
	}

	/** The theme picks gravity and background; themes 1 to 3 load their own images. */
	@Test
	public void theThemePicksGravityAndBackground() {
		final int[] gravities = { 30, 30, 30, 30, 20, 10 };
		for (int theme = 0; theme < 6; theme++) {
			Player.prefs().edit().putInt("ThemeId", theme).commit();
			final Player player = new Player(1).started();
			assertTrue(player.scene.getBackground() instanceof SpriteBackground == (theme > 0 && theme < 4));
			assertTrue(player.scene.getBackground() instanceof ColorBackground == (theme == 0 || theme > 3));
			final List<Float> speeds = new ArrayList<Float>();
			// fallSpeed is recorded each tick until it is above 1 px and its second difference is
			// under 0.001, a steady acceleration.
			assertTrue(player.play(Aim.DIVE, 60, () -> {
				speeds.add(player.fallSpeed);
				final int n = speeds.size();
				return n > 3 && speeds.get(n - 3) > 1 && Math.abs(speeds.get(n - 1) - 2 * speeds.get(n - 2) + speeds.get(n - 3)) < 0.001f;
			}));
			final int n = speeds.size();
			// The per-tick gain in speed is gravity × 32 × 0.02²: 30 gives 0.384 px, 10 gives
			// 0.128 px.
			assertEquals("theme " + theme, gravities[theme] * 32 * 0.02f * 0.02f, speeds.get(n - 1) - speeds.get(n - 2), 0.002f);
			player.quit();
		}
	}

	/** With the sound preference off, nothing plays. */
	@Test
	public void nothingSoundsWithTheSoundPreferenceOff() {
		Player.prefs().edit().putBoolean("Sound", false).commit();
		final Player player = new Player(0).started();
		player.back();
		player.back();
		assertFalse(player.music().isPlaying());
		player.back();
		// Child 3 of the pause screen is PLAY, so the game resumes before being played to its end.
		player.tap((Shape) player.scene.getChildScene().getLastChild().getChild(3));
		assertFalse(player.music().isPlaying());
		player.playToTheEnd();
		assertTrue(player.over());
		for (final String sound : new String[] { "box.ogg", "ko.ogg", "break.ogg", "go.ogg", "gg.ogg", "click.ogg" }) {
			assertEquals(sound, 0, player.played(sound));
		}
		assertFalse(player.music().isPlaying());
	}

	private static boolean riding(final Player pPlayer, final SpikesSprite pSpikes) {
		for (final Shape platform : pPlayer.platforms()) {
			// Spikes ride a platform when they share its x and sit 22 px above it, within 3 px.
			if (platform.getX() == pSpikes.getX() && Math.abs(platform.getY() - pSpikes.getY() - 22) < 3) {
				return true;
			}
		}
		return false;
	}

	private static Shape under(final Player pPlayer) {
		return under(pPlayer, pPlayer.stone());
	}

	private static Shape under(final Player pPlayer, final Shape pShape) {
		for (final Shape platform : pPlayer.platforms()) {
			// The platform must be centred within 64 px of the shape with its top 0 to 40 px below
			// the shape's centre; the first such is returned, null if none.
			if (Math.abs(cx(platform) - cx(pShape)) < 64 && platform.getY() - cy(pShape) > 0 && platform.getY() - cy(pShape) < 40) {
				return platform;
			}
		}
		return null;
	}

	/** Pixels per second at which the platforms rise. */
	private static float speed(final Player pPlayer) {
		// The lowest platform is measured, the one furthest from leaving off the top during the
		// 100 ms.
		Shape platform = pPlayer.platforms().get(0);
		for (final Shape other : pPlayer.platforms()) {
			platform = other.getY() > platform.getY() ? other : platform;
		}
		final float y = platform.getY();
		pPlayer.idle(100);
		return (y - platform.getY()) / 0.1f;
	}

	private static List<Shape> pieces(final Player pPlayer) {
		final List<Shape> pieces = new ArrayList<Shape>();
		// Scene child 3 holds the spikes and the pieces of broken spikes; the pieces are its
		// visible children that are not SpikesSprite.
		final IEntity layer = pPlayer.scene.getChild(3);
		for (int i = 0; i < layer.getChildCount(); i++) {
			if (layer.getChild(i).isVisible() && !(layer.getChild(i) instanceof SpikesSprite)) {
				pieces.add((Shape) layer.getChild(i));
			}
		}
		return pieces;
	}
}

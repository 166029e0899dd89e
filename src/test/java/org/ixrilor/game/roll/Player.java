package org.ixrilor.game.roll;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.text.Text;
import org.ixrilor.game.roll.sprite.SpikesSprite;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowVibrator;

/**
 * Plays GameActivity as Robolectric launches it, with what a player gives it (tilt, keys, touches
 * on the render view) and reading only what a player sees or hears. The camera and the view are
 * both 480x800 (robolectric.properties), so view and scene coordinates are the same.
 */
class Player {

	static final int HUD_SCORE = 0, HUD_NOTICE = 1, HUD_FALL = 2, HUD_BREAK = 3, HUD_MAX_SPEED = 4;
	static final int HUD_LIVES = 6, HUD_MULTIPLE = 8, HUD_CRUMBLE = 10, HUD_SLOWDOWN = 12, HUD_FADE = 13;
	static final int HEIGHT = 800;

	/** Where the bot steers: down from platform to platform, onto spikes, or off the bottom. */
	enum Aim { DESCEND, SPIKES, DIVE }

	final ActivityController<GameActivity> controller;
	final GameActivity activity;
	final Scene scene;
	private final SensorManager mSensorManager;
	private final Sensor mAccelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
	private Shape mTarget;
	private float mLastX;
	float fallSpeed;

	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("RSRrefsFile", Context.MODE_PRIVATE);
	}

	Player(final int pMode) {
		mSensorManager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(mSensorManager).addSensor(mAccelerometer);
		final Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class).putExtra("level", pMode);
		controller = Robolectric.buildActivity(GameActivity.class, intent).setup();
		activity = controller.get();
		scene = activity.getEngine().getScene();
	}

	/** Ends the activity, as leaving it does; its engine stops with it. */
	void quit() {
		controller.pause().stop().destroy();
	}

	/** Waits out the one-second start delay. */
	Player started() {
		idle(1100);
		return this;
	}

	void idle(final long pMillis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(pMillis));
	}

	/** Positive when the phone's right side goes down. */
	void tilt(final float pRightSideDown) {
		shadowOf(mSensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(mAccelerometer).setValues(new float[] { -pRightSideDown, 0, 9.8f }).build());
	}

	void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle(40);
	}

	void touch(final int pAction, final float pX, final float pY) {
		final MotionEvent event = MotionEvent.obtain(0, 0, pAction, pX, pY, 0);
		activity.findViewById(R.id.RenderSurfaceView_Main).dispatchTouchEvent(event);
		event.recycle();
		idle(40);
	}

	void tap(final Shape pShape) {
		final float x = pShape.getX() + pShape.getWidth() / 2, y = pShape.getY() + pShape.getHeight() / 2;
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	Shape stone() {
		return (Shape) scene.getChild(4).getChild(0);
	}

	Shape box() {
		return (Shape) scene.getChild(2).getChild(0);
	}

	List<Shape> platforms() {
		return visible(scene.getChild(1), Shape.class);
	}

	List<SpikesSprite> spikes() {
		return visible(scene.getChild(3), SpikesSprite.class);
	}

	Text hud(final int pIndex) {
		return (Text) scene.getChild(5).getChild(pIndex);
	}

	/** A notice, floating text or icon count that shows on the screen now. */
	boolean shows(final int pHudIndex) {
		final Text text = hud(pHudIndex);
		return text.isVisible() && text.getX() >= 0 && text.getX() < 480 && text.getY() >= 0 && text.getY() < HEIGHT;
	}

	int score() {
		return Integer.parseInt(hud(HUD_SCORE).getText());
	}

	int lives() {
		return Integer.parseInt(hud(HUD_LIVES).getText());
	}

	Music music() {
		return activity.getMusicManager().get("mfx/bg.ogg");
	}

	int played(final String pSound) {
		return activity.getSoundManager().get("mfx/" + pSound).getPlayCount();
	}

	ShadowVibrator vibrator() {
		return shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
	}

	boolean over() {
		return scene.hasChildScene() && !music().isPlaying() && lives() == 0;
	}

	static float cx(final Shape pShape) {
		return pShape.getX() + pShape.getWidth() / 2;
	}

	static float cy(final Shape pShape) {
		return pShape.getY() + pShape.getHeight() / 2;
	}

	boolean hasSpikes(final Shape pPlatform) {
		for (final SpikesSprite spikes : spikes()) {
			if (Math.abs(spikes.getX() - pPlatform.getX()) < 2 && Math.abs(spikes.getY() - pPlatform.getY()) < 60) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Tilts the phone every 20 ms toward where the aim takes the stone, until the game is over, the
	 * goal holds or the seconds are up. Returns whether the goal held in a game not over.
	 */
	boolean play(final Aim pAim, final float pSeconds, final BooleanSupplier pGoal) {
		for (int tick = 0; tick < pSeconds * 50; tick++) {
			if (over()) {
				return false;
			}
			if (pGoal.getAsBoolean()) {
				return true;
			}
			final float sx = cx(stone());
			final float vx = sx - mLastX;
			mLastX = sx;
			tilt(Math.max(-5, Math.min(5, (steer(pAim) - sx) * 0.15f - vx * 2)));
			final float y = cy(stone());
			idle(20);
			fallSpeed = cy(stone()) - y;
		}
		return !over() && pGoal.getAsBoolean();
	}

	/** Plays the game to its end. The bot can last long on easy, so after five minutes it dives. */
	void playToTheEnd() {
		play(Aim.DESCEND, 300, () -> false);
		play(Aim.DIVE, 300, () -> false);
	}

	/**
	 * Where the stone should go. On a platform it rides up to a height, then rolls off the edge
	 * toward the nearest platform down that it can reach with no spikes in the way (spikes are the
	 * target for SPIKES); in the air it steers for that platform, or the box riding it, clear of
	 * spikes. DIVE drops through the gaps between platforms to the bottom.
	 */
	private float steer(final Aim pAim) {
		final Shape stone = stone();
		final float sx = cx(stone), sy = cy(stone);
		final List<Shape> safe = new ArrayList<Shape>(), spiky = new ArrayList<Shape>();
		for (final Shape p : platforms()) {
			(hasSpikes(p) ? spiky : safe).add(p);
		}
		Shape on = null;
		for (final Shape p : safe) {
			if (p.getY() - sy >= 0 && p.getY() - sy < 24 && Math.abs(cx(p) - sx) < 78) {
				on = p;
			}
		}
		if (on != null) {
			mTarget = null;
			if (sy > (pAim == Aim.DESCEND ? 350 : 200)) {
				return cx(on);
			}
			for (final Shape p : pAim == Aim.SPIKES ? spiky : safe) {
				final float edge = cx(p) < cx(on) ? on.getX() - 16 : on.getX() + 144;
				if (p.getY() < on.getY() + 40 || p.getY() > 770 || edge < 16 || edge > 464
						|| Math.max(0, Math.abs(cx(p) - edge) - 48) > 0.6f * (p.getY() - on.getY())
						|| pAim != Aim.SPIKES && crosses(spiky, on.getY(), p.getY(), (edge + cx(p)) / 2, 110)) {
					continue;
				}
				if (mTarget == null || p.getY() < mTarget.getY()) {
					mTarget = p;
				}
			}
			if (mTarget != null && pAim != Aim.DIVE) {
				return cx(mTarget) < cx(on) ? on.getX() - 60 : on.getX() + 188;
			}
			float drop = cx(on), clear = -1;
			for (final float edge : new float[] { on.getX() - 16, on.getX() + 144 }) {
				float depth = 1000;
				for (final Shape q : spiky) {
					if (q.getY() > on.getY() - 40 && Math.abs(cx(q) - edge) < 100) {
						depth = Math.min(depth, q.getY() - on.getY());
					}
				}
				if (edge >= 16 && edge <= 464 && depth > clear) {
					clear = depth;
					drop = edge < cx(on) ? edge - 8 : edge + 8;
				}
			}
			return clear >= 250 || sy < 150 || pAim != Aim.DESCEND ? drop : cx(on);
		}
		if (pAim == Aim.DIVE) {
			return free(platforms(), sx, sx, sy, 300);
		}
		if (mTarget == null || !mTarget.isVisible() || mTarget.getY() < sy) {
			mTarget = null;
			for (final Shape p : pAim == Aim.SPIKES ? spiky : safe) {
				if (p.getY() > sy + 10 && (mTarget == null || Math.abs(cx(p) - sx) - (p.getY() - sy) * 0.6f < Math.abs(cx(mTarget) - sx) - (mTarget.getY() - sy) * 0.6f)) {
					mTarget = p;
				}
			}
		}
		final Shape box = box();
		if (box.isVisible() && mTarget != null && Math.abs(cx(box) - cx(mTarget)) < 64 && box.getY() < mTarget.getY()) {
			return cx(box);
		}
		final float desired = mTarget == null ? sx : cx(mTarget);
		return pAim == Aim.SPIKES ? desired : free(spiky, desired, sx, sy, 200);
	}

	private static boolean crosses(final List<Shape> pPlatforms, final float pTop, final float pBottom, final float pX, final float pReach) {
		for (final Shape p : pPlatforms) {
			if (p.getY() > pTop - 40 && p.getY() < pBottom + 40 && Math.abs(cx(p) - pX) < pReach) {
				return true;
			}
		}
		return false;
	}

	/** The x near pX, and nearer the stone at pStoneX, where it falls clear of the platforms up to pDepth px below. */
	private static float free(final List<Shape> pPlatforms, final float pX, final float pStoneX, final float pY, final float pDepth) {
		float best = pX, cost = crosses(pPlatforms, pY, pY + pDepth - 40, pX, 86) ? Float.MAX_VALUE : 0;
		for (float x = 16; x <= 464; x += 4) {
			if (!crosses(pPlatforms, pY, pY + pDepth - 40, x, 86) && Math.abs(x - pX) + 2 * Math.abs(x - pStoneX) < cost) {
				best = x;
				cost = Math.abs(x - pX) + 2 * Math.abs(x - pStoneX);
			}
		}
		return best;
	}

	private static <T> List<T> visible(final IEntity pLayer, final Class<T> pType) {
		final List<T> result = new ArrayList<T>();
		for (int i = 0; i < pLayer.getChildCount(); i++) {
			final IEntity child = pLayer.getChild(i);
			if (child.isVisible() && pType.isInstance(child)) {
				result.add(pType.cast(child));
			}
		}
		return result;
	}
}

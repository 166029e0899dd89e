/*
 * Runs one session of a tilt-steered falling-stone game on AndEngine and Box2D: platforms spawn
 * below the screen and rise, some spawns also carry spikes, and the player tilts the device to
 * steer the stone as it falls, scoring by how far it descends. Android calls onLoadEngine,
 * onLoadResources (preferences first, then assets), onLoadScene (physics world, layers, pools,
 * stone, box, timers and contact listener) and onLoadComplete (ads and the low-battery receiver)
 * in that order. After that, two loops share state. onUpdate runs each frame and handles deaths,
 * removals and box pickups. A fixed-interval timer spawns platforms, applies changes queued in
 * FLAGS, counts down TIMER and scores descent. Each death goes through dieAnotherDay, and the last
 * one through gameOver, which saves statistics and submits scores and achievements.
 */
package org.ixrilor.game.roll;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.openfeint.api.OpenFeint;
import com.openfeint.api.resource.Achievement;
import com.openfeint.api.resource.Achievement.UnlockCB;
import com.openfeint.api.resource.Leaderboard;
import com.openfeint.api.resource.Score;
import com.openfeint.api.resource.Score.SubmitToCB;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.LimitedFPSEngine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.PathModifier;
import org.anddev.andengine.entity.modifier.PathModifier.IPathModifierListener;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.Scene.ITouchArea;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.BaseSprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.extension.physics.box2d.util.Vector2Pool;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.opengl.util.GLHelper;
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;
import org.anddev.andengine.ui.activity.LayoutGameActivity;
import org.anddev.andengine.util.Debug;
import org.anddev.andengine.util.HorizontalAlign;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseBounceOut;
import org.anddev.andengine.util.modifier.ease.EaseLinear;
import org.ixrilor.game.roll.adt.SpriteChangeableText;
import org.ixrilor.game.roll.adt.StoneData;
import org.ixrilor.game.roll.adt.ThemeData;
import org.ixrilor.game.roll.sprite.BoxSprite;
import org.ixrilor.game.roll.sprite.ButtonSprite;
import org.ixrilor.game.roll.sprite.ButtonSprite.OnClickListener;
import org.ixrilor.game.roll.sprite.PlatformSprite;
import org.ixrilor.game.roll.sprite.SpikesSprite;
import org.ixrilor.game.roll.sprite.StoneSprite;
import org.ixrilor.game.roll.utils.Constant;
import org.ixrilor.game.roll.utils.PlatformPool;
import org.ixrilor.game.roll.utils.Setting;
import org.ixrilor.game.roll.utils.SpikesPool;

/**
 * Registers itself as a scene update handler in onLoadScene, so onUpdate runs once per engine
 * frame alongside the timers registered there.
 */
public class GameActivity extends LayoutGameActivity implements IAccelerometerListener, IUpdateHandler, Constant {
//-------------------------------------------------
// Category bit/mask bit
//-------------------------------------------------
	public static final short CATEGORYBIT_WALL = 1;
	public static final short CATEGORYBIT_FLOOR = 2;
	public static final short CATEGORYBIT_PLATFORM = 4;
	public static final short CATEGORYBIT_STONE = 8;
	public static final short CATEGORYBIT_ITEM = 16;
	public static final short CATEGORYBIT_SPIKES = 32;
	/**
	 * CATEGORYBIT_SPIKE appears in no mask and SPIKE_FIXTURE_DEF has mask 0, so fixtures made from
	 * it collide with nothing.
	 */
	public static final short CATEGORYBIT_SPIKE = 64;
	
	/**
	 * Box2D lets two fixtures collide only when each one's category bit is set in the other's
	 * mask, so walls stop the stone and nothing else.
	 */
	public static final short MASKBITS_WALL = CATEGORYBIT_STONE;
	/**
	 * 1 + 4 = 5: the stone touches walls and platforms only. It passes through the box, the spikes
	 * and the top and bottom strips, which onUpdate detects by shape overlap instead.
	 */
	public static final short MASKBITS_STONE = CATEGORYBIT_WALL + CATEGORYBIT_PLATFORM;
	/**
	 * 8 + 16 + 32 = 56; together with the item and spikes masks, this lets the box and spike bars
	 * collide with platforms.
	 */
	public static final short MASKBITS_PLATFORM = CATEGORYBIT_STONE + CATEGORYBIT_ITEM + CATEGORYBIT_SPIKES;
	public static final short MASKBITS_ITEM = CATEGORYBIT_PLATFORM;
	public static final short MASKBITS_SPIKES = CATEGORYBIT_PLATFORM;

//-------------------------------------------------
// Variables
//-------------------------------------------------
	
	private Camera mCamera;
	private PhysicsWorld mPhysicsWorld;
	private Scene mScene;
	
	/**
	 * Static and set in onLoadEngine: the width is fixed and the height follows the display's
	 * aspect ratio.
	 */
	private static int CAMERA_WIDTH;
	private static int CAMERA_HEIGHT;
	
//-------------------------------------------------
// Textures
//-------------------------------------------------
	
	private Texture mFontTexture;
	
	private Texture mTBigFont;
	private Texture mTLargeFont;
	private Texture mTSmallFont;
	
	private TiledTextureRegion mTRStone;
	
	/**
	 * Four platform images for the current theme, filled in onLoadResources and passed to
	 * PlatformPool.
	 */
	private TextureRegion[] mTRPlatforms = new TextureRegion[4];
	
	private TextureRegion mTRSpike;
	private TextureRegion mTRSpikes;
	
	private TextureRegion mTRMultiple;
	private TextureRegion mTRCrumble;
	private TextureRegion mTRSlowdown;
	private TextureRegion mTRLife;
	private TextureRegion mTRBox;
	
	private TiledTextureRegion mTRBack;
	private TiledTextureRegion mTRReplay;
	private TiledTextureRegion mTRPlay;
	
	private TextureRegion mBG;
	
	private Texture mTexture;
	
	/**
	 * Built in loadPrefs with the theme's friction, so loadPrefs must run before onLoadScene
	 * creates PLATFORM_POOL.
	 */
	private static FixtureDef PLATFORM_FIXTURE_DEF;
	
	/**
	 * Arguments are density, elasticity, friction, sensor flag, category bits, mask bits and group
	 * index; only friction and the filter bits differ between these definitions.
	 */
	private static final FixtureDef STONE_FIXTURE_DEF = PhysicsFactory.createFixtureDef(0, 0, 0.1f, false, CATEGORYBIT_STONE, MASKBITS_STONE, (short) 0);
	private static final FixtureDef WALL_FIXTURE_DEF = PhysicsFactory.createFixtureDef(0, 0, 0, false, CATEGORYBIT_WALL, MASKBITS_WALL, (short) 0);
	/**
	 * A zero mask means floor fixtures never collide; mTop and mBottom use it and act only as
	 * overlap triggers.
	 */
	private static final FixtureDef FLOOR_FIXTURE_DEF = PhysicsFactory.createFixtureDef(0, 0, 0, false, CATEGORYBIT_FLOOR, (short) 0, (short) 0);
	private static final FixtureDef ITEM_FIXTURE_DEF = PhysicsFactory.createFixtureDef(0, 0, 1f, false, CATEGORYBIT_ITEM, MASKBITS_ITEM, (short) 0);
	private static final FixtureDef SPIKES_FIXTURE_DEF = PhysicsFactory.createFixtureDef(0, 0, 0, false, CATEGORYBIT_SPIKES, MASKBITS_SPIKES, (short) 0);
	private static final FixtureDef SPIKE_FIXTURE_DEF = PhysicsFactory.createFixtureDef(0, 0, 0, false, CATEGORYBIT_SPIKE, (short) 0, (short) 0);
	
//-------------------------------------------------
// Musics
//-------------------------------------------------
	
	private Music mMBG;									  
	private Sound mSBreak, mSBox, mSKO, mSGO, mSGG, mSClick;
	
//-------------------------------------------------
// Text
//-------------------------------------------------
	
	private Font mBigFont;
	private Font mLargeFont;
	private Font mSmallFont;
	private Font mFont;
	
	private ChangeableText mScoreText;
	
	private ChangeableText mTFall;
	private ChangeableText mTBreak;
	
	private Text mTPause;
	private Text mTMaxSpeed;
	
	private ChangeableText mTScore;
	private ChangeableText mTBest;
	private Text mTGameOver;
	
	private ChangeableText mNotice;
	
//-------------------------------------------------
// GUI
//-------------------------------------------------
	private CameraScene mCSGameOver;
	private CameraScene mCSPause;
	
//-------------------------------------------------
// Sprite
//-------------------------------------------------

	private StoneSprite mStone;
	private BoxSprite mBox;

	private List<PlatformSprite> mPlatform = new ArrayList<PlatformSprite>();
	private List<SpikesSprite> mSpikes = new ArrayList<SpikesSprite>();
	
	/**
	 * Static, and replaced with new pools on every onLoadScene.
	 */
	private static PlatformPool PLATFORM_POOL;
	private static SpikesPool SPIKES_POOL;
	
	private SpriteChangeableText mLife;
	private SpriteChangeableText mMultiple;
	private SpriteChangeableText mCrumble;
	private SpriteChangeableText mSlowdown;
	
//-------------------------------------------------
// Impact
//-------------------------------------------------
	
	private Shape mBottom;
	private Shape mTop;
	
//-------------------------------------------------
// Fields
//-------------------------------------------------
	
	private int mMode = 0;
	
	/**
	 * False until the one-second startup timer fires, and false again once the game-over fade
	 * ends. It gates the spawn and scoring timer, the pause screen in onPause and the back key's
	 * pause toggle.
	 */
	private boolean mGameRunning = false;
	
	private boolean[]FLAGS = { true, false, false, false, false }; // new stone?, new box?, level up?, speed down?, speed up? 
	private static final int FLAG_IS_NEW_STONE = 0;
	private static final int FLAG_IS_NEW_BOX = 1;
	private static final int FLAG_IS_NEXT_LEVEL = 2;
	private static final int FLAG_IS_SPEEDDOWN = 3;
	private static final int FLAG_IS_SPEEDUP = 4;
	
	/**
	 * Counts are in ticks of the Setting.TIME_UPDATE timer; power-ups set 90, and the matching
	 * icon shows the value divided by 10.
	 */
	private int[] TIMER = new int[3]; // for crumble, multiple and speeddown
	private static final int TIMER_FOR_CRUMBLE = 0;
	private static final int TIMER_FOR_MULTIPLE_POINT = 1;
	private static final int TIMER_FOR_SPEEDDOWN = 2;
	
	/**
	 * mScore holds points from descent alone, and mBonus holds every extra (multiplier share,
	 * falls, spike breaks, point boxes); the score text shows mScore + mBonus.
	 */
	private int mScore = 0;
	private int mBonus = 0;
	/**
	 * Points credited to the current stone; reset in dieAnotherDay after being compared with the
	 * singleLife record.
	 */
	private int mScoreSingleLife;
	private int mLevel = FIRST_LEVEL;
	/**
	 * Static; loadPrefs overwrites it with the mode's starting level, and the level-up threshold
	 * counts levels gained above it.
	 */
	private static int FIRST_LEVEL = Setting.MEDIUM_MODE_FIRST_LEVEL;
	
	/**
	 * mStoneHigh and mDxHigh hold the stone's y at the previous score tick and at the previous
	 * frame; mPCounter counts spawn-timer ticks since the last platform.
	 */
	private int mStoneHigh, mPCounter = 1, mDxHigh;
	private int mNBox = 0;
	
	/**
	 * Ticks between platform spawns. The initializer uses whatever mLevel holds at construction,
	 * and loadPrefs recomputes it for the chosen mode.
	 */
	private int mNextPlatform = Setting.MAX_PLATFORM_STEP - mLevel;
	/**
	 * mDx sums downward movement in pixels since the last landing; mSpeedDown is 0 normally and -3
	 * during a slowdown, offsetting the velocity table index.
	 */
	private int mDx = 0, mSpeedDown = 0;
	
	/**
	 * Horizontal force taken from the accelerometer and applied to the stone every 0.02 s.
	 */
	private float mForceX;
	/**
	 * Clamp for mForceX; loadPrefs replaces it with the theme's gravity.
	 */
	private static int FORCE_MAXIMUM = 30;
	
	/**
	 * Escalating rewards for great falls and spike breaks, reset on each death.
	 */
	private int mFallScore = 0;
	private int mBreakScore = 0;
	/**
	 * Multiplier on descent points that go into mBonus; set back to x1 when its timer runs out.
	 */
	private int mPointCoefficient = Setting.POINT_COEFFICIENT_X1;
	
	private Random mRandom = new Random();
	
//-------------------------------------------------
// Preference
//-------------------------------------------------
	BroadcastReceiver mBattery;
	IntentFilter mBatteryLowFilter;
	
	private SharedPreferences mPref;
	
	private int themeId;
	
	private boolean isSoundEnable;
	private boolean isVibrationEnable;
	
	private int highscoreEasy, highscoreMedium, highscoreHard;
	/**
	 * Stored records and counters read in loadPrefs; the counters grow during play and are written
	 * back when the game-over fade ends.
	 */
	private int spikesBroken, greatFalls, lifeNoPoints, singleLife;
	
	/**
	 * Filled when the game-over fade finishes, and submitted only when a user is logged in.
	 */
	private List<Achievement> mAchieves = new ArrayList<Achievement>();
	private HashMap<Score, Leaderboard> mLeaders = new HashMap<Score, Leaderboard>();
	
//-------------------------------------------------
// Advertisement
//-------------------------------------------------
	
	private AdView adView;
	
//-------------------------------------------------
// Methods
//-------------------------------------------------
	
	@Override
	protected int getLayoutID() {
		return R.layout.main;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.RenderSurfaceView_Main;
	}

	@Override
	public Engine onLoadEngine() {
		final WindowManager w = getWindowManager();
		final Display d = w.getDefaultDisplay();
		CAMERA_WIDTH = DEFAULT_CAMERA_WIDTH;
		// Integer division scales the height to the display's aspect ratio. For example, if the
		// camera width were 400, a 480x800 display would give 400 * 800 / 480 = 666.
		CAMERA_HEIGHT = CAMERA_WIDTH * d.getHeight() / d.getWidth();
		
		// Both trackers start at the camera height, and the stone is placed above that line, so
		// the first score and fall measurements after a spawn produce nothing.
		mStoneHigh = CAMERA_HEIGHT;
		mDxHigh = CAMERA_HEIGHT;
		
		mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		
		final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), mCamera);
		// Touch events run on the update thread, so button handlers can change scenes directly but
		// must post View changes through runOnUiThread.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);
		engineOptions.getRenderOptions().disableExtensionVertexBufferObjects();
		engineOptions.setNeedsMusic(true);
		engineOptions.setNeedsSound(true);
		// Caps rendering at 50 frames per second, the same rate as the fixed-step physics world.
		return new LimitedFPSEngine(engineOptions, 50);
	}

	@Override
	public void onLoadResources() {
		// Must come first: themeId, PLATFORM_FIXTURE_DEF and the starting level used below and in
		// onLoadScene are set there.
		loadPrefs();
		
		mEngine.enableVibrator(this);
		
		FontFactory.setAssetBasePath("font/");
		mFontTexture = new Texture(512, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		mTBigFont = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mTSmallFont = new Texture(256, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mTLargeFont = new Texture(256, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		final Typeface t = Typeface.createFromAsset(this.getAssets(), "font/LAFFRN__ (1).TTF");
		
		// All four fonts share one typeface, and each has its own texture sized for its glyph
		// size.
		mBigFont = FontFactory.createStroke(mTBigFont, t, 72, true, Color.rgb(255, 255, 0), 3,  Color.BLACK);
		mLargeFont = FontFactory.createStroke(mTLargeFont, t, 100, true, Color.rgb(255, 102, 51), 3, Color.BLACK);
		mSmallFont = FontFactory.create(mTSmallFont, t, 32, true, Color.WHITE);
		mFont = FontFactory.createStroke(mFontTexture, t, 48, true, Color.RED, 1, Color.BLACK);
		
		mEngine.getTextureManager().loadTexture(mFontTexture);
		mEngine.getTextureManager().loadTexture(mTBigFont);
		mEngine.getTextureManager().loadTexture(mTLargeFont);
		mEngine.getTextureManager().loadTexture(mTSmallFont);
		
		mEngine.getFontManager().loadFont(mFont);
		mEngine.getFontManager().loadFont(mBigFont);
		mEngine.getFontManager().loadFont(mLargeFont);
		mEngine.getFontManager().loadFont(mSmallFont);
		
		// One 1024x1024 atlas holds every game image. Each region sits at a fixed pixel offset, so
		// a larger image must not overlap its neighbours.
		mTexture = new Texture(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		TextureRegionFactory.setAssetBasePath("gfx/");
		// Themes 1 to 3 have their own platform images; any other id loads the same default image
		// into all four slots.
		if ( themeId > 0 && themeId < 4 ) {
			mTRPlatforms[0] = TextureRegionFactory.createFromAsset(mTexture, this, "platform_" + (themeId) + "1.png", 0, 0);
			mTRPlatforms[1] = TextureRegionFactory.createFromAsset(mTexture, this, "platform_" + (themeId) + "2.png", 128, 0);
			mTRPlatforms[2] = TextureRegionFactory.createFromAsset(mTexture, this, "platform_" + (themeId) + "3.png", 256, 0);
			mTRPlatforms[3] = TextureRegionFactory.createFromAsset(mTexture, this, "platform_" + (themeId) + "4.png", 384, 0);
		} else {
			mTRPlatforms[0] = TextureRegionFactory.createFromAsset(mTexture, this, "platform_" + "00.png", 0, 0);
			mTRPlatforms[1] = TextureRegionFactory.createFromAsset(mTexture, this, "platform_" + "00.png", 128, 0);
			mTRPlatforms[2] = TextureRegionFactory.createFromAsset(mTexture, this, "platform_" + "00.png", 256, 0);
			mTRPlatforms[3] = TextureRegionFactory.createFromAsset(mTexture, this, "platform_" + "00.png", 384, 0);
		}
		
		// Two tiles side by side.
		mTRStone = TextureRegionFactory.createTiledFromAsset(mTexture, this, "stone.png", 0, 40, 2, 1);
	
		mTRSpike = TextureRegionFactory.createFromAsset(mTexture, this, "spike.png", 128, 40);
		mTRSpikes = TextureRegionFactory.createFromAsset(mTexture, this, "spikes.png", 256, 40);
		
		mTRMultiple = TextureRegionFactory.createFromAsset(mTexture, this, "multiple.png", 0, 96);
		mTRCrumble = TextureRegionFactory.createFromAsset(mTexture, this, "crumble.png", 48, 96);
		mTRSlowdown = TextureRegionFactory.createFromAsset(mTexture, this, "slow.png", 96, 96);
		mTRLife = TextureRegionFactory.createFromAsset(mTexture, this, "life.png", 144, 96);
		mTRBox = TextureRegionFactory.createFromAsset(mTexture, this, "box.png", 0, 200);
		
		mTRBack = TextureRegionFactory.createTiledFromAsset(mTexture, this, "ic_back.png", 0, 384, 2, 1);
		mTRReplay = TextureRegionFactory.createTiledFromAsset(mTexture, this, "ic_replay.png", 128, 384, 2, 1);
		mTRPlay = TextureRegionFactory.createTiledFromAsset(mTexture, this, "ic_play.png", 256, 384, 2, 1);
		
		// Without a theme image, mBG stays null and loadBackground falls back to a plain colour.
		if ( themeId > 0 && themeId < 4 ) {
			mBG = TextureRegionFactory.createFromAsset(mTexture, this, "bg_" + (themeId) + ".png", 512, 0);
		}
	
		mEngine.getTextureManager().loadTexture(mTexture);
		
		
		// If an asset fails, the exception is only logged; fields assigned before the failure keep
		// their values and the rest stay null.
		try {
			MusicFactory.setAssetBasePath("mfx/");
			SoundFactory.setAssetBasePath("mfx/");
			mMBG = MusicFactory.createMusicFromAsset(getMusicManager(), this, "bg.ogg");
			mMBG.setLooping(true);
			mSBox = SoundFactory.createSoundFromAsset(getSoundManager(), this, "box.ogg");
			mSKO = SoundFactory.createSoundFromAsset(getSoundManager(), this, "ko.ogg");
			mSBreak = SoundFactory.createSoundFromAsset(getSoundManager(), this, "break.ogg");
			mSGO = SoundFactory.createSoundFromAsset(getSoundManager(), this, "go.ogg");
			mSGG = SoundFactory.createSoundFromAsset(getSoundManager(), this, "gg.ogg");
			mSClick = SoundFactory.createSoundFromAsset(getSoundManager(), this, "click.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}
		
		// Delivers tilt changes to onAccelerometerChanged.
		this.enableAccelerometerSensor(this);
	}

	@Override
	public Scene onLoadScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());
		
		// Sets 50 fixed steps per second and gravity along +y taken from the theme. Sleeping is
		// disabled, with 10 velocity and 10 position iterations.
		this.mPhysicsWorld = new FixedStepPhysicsWorld(50, new Vector2(0, ThemeData.THEMES[themeId].getGravity()), false, 10, 10);
		
		this.mScene = new Scene();
		// Six empty layers, reached through getChild with the LAYER_ constants; later children
		// draw over earlier ones.
		for ( int i = 0 ; i < 6 ; i++ ) {
			this.mScene.attachChild(new Entity());
		}
		
		// Must precede the two screen builders, which attach mTPause, mTGameOver, mTScore and
		// mTBest created here.
		loadText( mScene );
		createPauseScreen();
		createGameOverScreen();
		
		// The four status icons sit 100 pixels apart along the bottom right; only the life counter
		// is shown from the start.
		mLife = new SpriteChangeableText( CAMERA_WIDTH - 100 , CAMERA_HEIGHT - 50, mTRLife, mFont, mScene);
		mLife.setText(String.valueOf(Setting.DEFAULT_LIFE));
		mLife.enable();
		
		mMultiple = new SpriteChangeableText( CAMERA_WIDTH - 200 , CAMERA_HEIGHT - 50, mTRMultiple, mFont, mScene);
		mCrumble = new SpriteChangeableText( CAMERA_WIDTH - 300 , CAMERA_HEIGHT - 50, mTRCrumble, mFont, mScene);
		mSlowdown = new SpriteChangeableText( CAMERA_WIDTH - 400 , CAMERA_HEIGHT - 50, mTRSlowdown, mFont, mScene);
		
	// PlatformPool
		
		PLATFORM_POOL = new PlatformPool( mTRPlatforms, mPhysicsWorld, mScene, PLATFORM_FIXTURE_DEF);
	
	// SpikesPool
		SPIKES_POOL = new SpikesPool( mPhysicsWorld, mScene, mTRSpikes, mTRSpike, SPIKES_FIXTURE_DEF, SPIKE_FIXTURE_DEF); 
     
		
		// Needs mPhysicsWorld, and creates mTop and mBottom, which onUpdate tests against.
		loadBackground( mScene );
		
		// Parked off-screen and disabled. Since FLAG_IS_NEW_STONE starts true, the first
		// spike-free platform places and enables it.
		mStone = new StoneSprite(-500, -500, mTRStone);
		mStone.setBody(mPhysicsWorld, STONE_FIXTURE_DEF);
		mStone.setData(new StoneData(Setting.DEFAULT_LIFE, MATERIAL_STONE_ID));
		mStone.disable();
		this.mScene.getChild(LAYER_STONE).attachChild(mStone);
				
		// Stays disabled until the score earns a box through FLAG_IS_NEW_BOX.
		mBox = new BoxSprite(mTRBox);
		mBox.setBody(mPhysicsWorld, ITEM_FIXTURE_DEF);
		this.mScene.getChild(LAYER_ITEM).attachChild(mBox);
		mBox.disable();
		
		// Unregisters itself on its first call, so it fires once, one second after the scene
		// starts, and only then enables play.
		this.mScene.registerUpdateHandler( new TimerHandler( 1f, true, new ITimerCallback() {
			
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				mScene.unregisterUpdateHandler(pTimerHandler);
				if ( isSoundEnable ) {
					mMBG.play();
				}
				mGameRunning = true;
			}
		}));
		
		// Only beginContact acts; the other callbacks are required by the interface.
		this.mPhysicsWorld.setContactListener(new ContactListener() {
			
			
			@Override
			public void endContact(Contact contact) {
			}

			@Override
			public void preSolve(Contact contact, Manifold oldManifold) {
			}

			@Override
			public void postSolve(Contact contact, ContactImpulse impulse) {
			}

			@Override
			public void beginContact(Contact contact) {
				final Body bodyA = contact.getFixtureA().getBody();
				final Body bodyB = contact.getFixtureB().getBody();
				
				// Matches the stone against any kinematic body, in either fixture order.
				if((bodyA.getUserData() instanceof StoneData && bodyB.getType() == BodyType.KinematicBody) ||
						(bodyB.getUserData() instanceof StoneData && bodyA.getType() == BodyType.KinematicBody)) {
					// A landing after 30 pixels of descent or less leaves mDx accumulating. Longer
					// landings reset it, and those over 400 pixels also count as a great fall.
					if ( mDx > 30 ) {
						if ( mDx > 400 ) {
							greatFalls ++;
							if ( isSoundEnable ) {
								mSGG.play();
							}
							// The reward rises by 50 per great fall and caps at 500: 0 gives 50,
							// 400 gives 450, and both 450 and 500 give 500.
							mFallScore = mFallScore > 450 ? 500 : mFallScore + 50;
							mBonus += mFallScore;
							mScoreText.setText( String.valueOf( mScore + mBonus) );
							mTFall.setText(mFallScore + " PTS");
							floatText(mTFall);
						}
						// Vibration happens only while crumble is active.
						if ( isVibrationEnable && TIMER[TIMER_FOR_CRUMBLE] > 0 ) {
							mEngine.vibrate(25);
						}
						mDx = 0;
					}
				}
			}
		});
	
		// Main game tick, running every Setting.TIME_UPDATE seconds but doing nothing until
		// mGameRunning is set. It spawns platforms, applies queued state changes, counts down
		// power-ups and scores descent.
		this.mScene.registerUpdateHandler( new TimerHandler( Setting.TIME_UPDATE, true, new ITimerCallback() {

			
			
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				if ( mGameRunning ) {
					boolean isSpikes;
					
					// Spawns once every mNextPlatform ticks. Every change queued in FLAGS is
					// applied inside this branch, so it takes effect together with a spawn.
					if ( mPCounter == mNextPlatform ) {
						PlatformSprite platform = createPlatform();
						
						// Seventeen slots 22 pixels apart, from 64 to 416; slots 1 and 15 shift
						// outward by 2, to 82 and 398.
						final int idx = mRandom.nextInt(17);
						int pX = 64 + 22 * idx;
						if ( idx == 1 ) {
							pX -= 2;
						}
						if ( idx == 15 ) {
							pX += 2;
						}
						// Starts just below the visible area and moves up, because the velocity is
						// negative in y-down screen coordinates.
						platform.setBodyPosition(pX, CAMERA_HEIGHT + 10);
						// The index mLevel + mSpeedDown must stay inside
						// Setting.PLATFORM_VELOCITYS; during a slowdown it is three below the
						// level.
						platform.setVelocityY( -Setting.PLATFORM_VELOCITYS[mLevel + mSpeedDown] );
						
						// One spawn in five carries spikes. Those spawns never receive a new stone
						// or box, so a respawn waits for a spike-free platform.
						isSpikes = ( mRandom.nextInt(5) == 0 );
						
						if ( isSpikes ) {
							SpikesSprite spikes = createSpikes();
							spikes.setBodyPosition(pX, CAMERA_HEIGHT - 10);
						}
						else {
							if ( FLAGS[FLAG_IS_NEW_STONE] ) {
								FLAGS[FLAG_IS_NEW_STONE] = false;
								mStone.enable();
								// When both are due, the box and stone share the platform, 30
								// pixels either side of its x, and the box check below then finds
								// its flag already cleared.
								if ( FLAGS[FLAG_IS_NEW_BOX]  ) {
									FLAGS[FLAG_IS_NEW_BOX] = false;
									mNBox++;
									mBox.enable();
									
									mBox.setBodyPosition(pX - 30, CAMERA_HEIGHT - 20);
									mStone.setBodyPosition(pX + 30, CAMERA_HEIGHT - 20);
								} else {
									mStone.setBodyPosition(pX, CAMERA_HEIGHT - 20);
								}
								((StoneData) mStone.getBody().getUserData()).newLife();
							}
							// Still set here only when no stone was placed on this spawn, so the
							// box takes the platform's centre.
							if ( FLAGS[FLAG_IS_NEW_BOX] ) {
								FLAGS[FLAG_IS_NEW_BOX] = false;
								mNBox++;
								mBox.enable();
								mBox.setBodyPosition(pX, CAMERA_HEIGHT - 20);
							}
						}
						// A pending level-up shortens the spawn interval by one tick and raises
						// the speed of every platform already on screen.
						if ( FLAGS[FLAG_IS_NEXT_LEVEL] ) {
							FLAGS[FLAG_IS_NEXT_LEVEL] = false;
							mLevel++;
							Log.i("LEVEL", ""+mLevel);
							mNextPlatform--;
							for ( PlatformSprite p : mPlatform ) {
								p.setVelocityY( -Setting.PLATFORM_VELOCITYS[mLevel + mSpeedDown] );
							}
						}
						// Restores the interval to MAX_PLATFORM_STEP - mLevel, which already
						// includes any level-ups taken during the slowdown. It goes first, so that
						// a slowdown picked up after the last one ran out is not undone.
						if ( FLAGS[FLAG_IS_SPEEDUP] ) {
							FLAGS[FLAG_IS_SPEEDUP] = false;
							mSpeedDown = 0;
							mNextPlatform = Setting.MAX_PLATFORM_STEP - mLevel;
							for ( PlatformSprite p : mPlatform ) {
								p.setVelocityY( -Setting.PLATFORM_VELOCITYS[mLevel + mSpeedDown] );
							}
							mSlowdown.disable();
						}
						// Starting a slowdown lowers the velocity index by 3 and lengthens the
						// interval by 3 ticks; picking one up while it runs only restarts its
						// 90-tick timer.
						if ( FLAGS[FLAG_IS_SPEEDDOWN] ) {
							FLAGS[FLAG_IS_SPEEDDOWN] = false;
							if ( TIMER[TIMER_FOR_SPEEDDOWN] == 0 ) {
								TIMER[TIMER_FOR_SPEEDDOWN] = 90;
								mSpeedDown = -3;
								mNextPlatform += 3;
								mSlowdown.enable();
								mSlowdown.setText(String.valueOf(Setting.MAX_SPEEDDOWN_TIME));
								for ( PlatformSprite p : mPlatform ) {
									p.setVelocityY( -Setting.PLATFORM_VELOCITYS[mLevel + mSpeedDown] );
								}
							} else {
								TIMER[TIMER_FOR_SPEEDDOWN] = 90;
				    			mSlowdown.setText(String.valueOf(Setting.MAX_SPEEDDOWN_TIME));
							}
						}
						
						mPCounter = 1;
					} else {
						mPCounter++;	
					}
					
				// count down timer
					
					if ( TIMER[TIMER_FOR_SPEEDDOWN] > 0 ) {
		    			// Shows the remaining time in tens of ticks: 90 shows 9 and 10 shows 1,
		    			// while values between multiples of ten leave the text unchanged.
		    			if ( TIMER[TIMER_FOR_SPEEDDOWN] % 10 == 0 ) {
		    				mSlowdown.setText( String.valueOf( TIMER[TIMER_FOR_SPEEDDOWN] / 10 ) );
		    			}
		    			TIMER[TIMER_FOR_SPEEDDOWN]--;
		    			// Expiry only sets FLAG_IS_SPEEDUP; normal speed returns at the next
		    			// platform spawn.
		    			if ( TIMER[TIMER_FOR_SPEEDDOWN] == 0 ) {
		    				FLAGS[FLAG_IS_SPEEDUP] = true;
		    			}
		    		}
					
					if ( TIMER[TIMER_FOR_MULTIPLE_POINT] > 0 ) {
						if ( TIMER[TIMER_FOR_MULTIPLE_POINT] % 10 == 0 ) {
		    				mMultiple.setText( String.valueOf( TIMER[TIMER_FOR_MULTIPLE_POINT] / 10 ) );
		    			}
		    			TIMER[TIMER_FOR_MULTIPLE_POINT]--;
		    			// Expiry resets the multiplier to x1 immediately, without waiting for a
		    			// spawn.
		    			if ( TIMER[TIMER_FOR_MULTIPLE_POINT] == 0 ) {
		    				mPointCoefficient = Setting.POINT_COEFFICIENT_X1;
		    				mMultiple.disable();
		    			}
					}
					
					if ( TIMER[TIMER_FOR_CRUMBLE] > 0 ) {
		    			if ( TIMER[TIMER_FOR_CRUMBLE] % 10 == 0 ) {
		    				mCrumble.setText( String.valueOf( TIMER[TIMER_FOR_CRUMBLE] / 10 ) );
		    			}
		    			TIMER[TIMER_FOR_CRUMBLE]--;
		    			// Ending crumble also switches the stone's crumble state off, so spikes
		    			// are deadly again.
		    			if ( TIMER[TIMER_FOR_CRUMBLE] == 0 ) {
		    				mCrumble.disable();
		    				mStone.setCrumble(false);
		    			}
		    		}
					
				// Score
		
				   	final StoneData data = (StoneData) mStone.getBody().getUserData();
				   	// Descent scoring is skipped while the stone is dead.
				   	if ( !data.isDead() ) {
				   		final int cH = Math.round(mStone.getPositionY());
				   		// Each 7 pixels of downward movement since the previous tick gives one
				   		// point, so 300 to 321 gives 3. Upward moves or moves under 7 pixels give
				   		// nothing, and mStoneHigh still moves to the new y, so the remainder is
				   		// not carried over.
				   		final int score = ( cH - mStoneHigh ) / 7;
				   		
				   		mStoneHigh = cH;
				   		if(score > 0) {
				   			mScore += score;
				   			// The total gain per tick is (mPointCoefficient + 1) * score, and the
				   			// current life is credited with the same amount.
				   			mBonus += mPointCoefficient * score;
				   			mScoreSingleLife += ( mPointCoefficient + 1 ) * score;
				   			// A level-up needs the total above (levels gained + 1) *
				   			// POINT_TO_NEXT_LEVEL, counted from FIRST_LEVEL. At the starting level
				   			// the total must pass one step, and one level later two. A pending
				   			// flag blocks a second request until the spawn applies the first.
				   			if ( mLevel < ThemeData.THEMES[themeId].getMaxSpeed() && !FLAGS[FLAG_IS_NEXT_LEVEL] && (mScore+mBonus) > (mLevel + 1 - FIRST_LEVEL) * Setting.POINT_TO_NEXT_LEVEL ) {
				   				FLAGS[FLAG_IS_NEXT_LEVEL] = true;
				   				// Reached when the queued level is the theme's maximum. The banner
				   				// slides from x 500 to 230 over 3 seconds, and the 5-second delay,
				   				// started at the same moment, then hides it back at x 500.
				   				if ( mLevel == ThemeData.THEMES[themeId].getMaxSpeed() -1 ) {
				   					mTMaxSpeed.registerEntityModifier( new MoveModifier(3, 500, 230, 5, 5, EaseBounceOut.getInstance()) );
					    			mTMaxSpeed.registerEntityModifier( new DelayModifier(5, new IEntityModifierListener() {

										@Override
										public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
										}

										@Override
										public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
											mTMaxSpeed.setVisible(false);
											mTMaxSpeed.setIgnoreUpdate(true);
											mTMaxSpeed.setPosition(500, 6);
										}
									}));
				   				}
					    	}
				   			// Boxes are earned on descent points alone: the next one needs mScore
				   			// above (boxes so far + 1) * POINT_TO_HAVE_BOX, and none is queued
				   			// while the current box is visible.
				   			if ( !FLAGS[FLAG_IS_NEW_BOX] && mScore > (mNBox + 1) * Setting.POINT_TO_HAVE_BOX && !mBox.isVisible()) {
				   				FLAGS[FLAG_IS_NEW_BOX] = true;
					    	}
				   			
					    	mScoreText.setText( String.valueOf(mScore + mBonus) );
				   		}
				   	}
				}
			}
		}));

		// pushes the stone sideways according to the accelerometer
		this.mScene.registerUpdateHandler( new TimerHandler( 0.02f, true, new ITimerCallback() {
			
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				// Applies the tilt force at 50 Hz at the body's centre, so it adds no torque; the
				// pooled vector avoids an allocation on every call.
				final Vector2 velocity = Vector2Pool.obtain(mForceX, 0);
				mStone.getBody().applyForce(velocity, mStone.getBody().getWorldCenter(), true);
				Vector2Pool.recycle(velocity);
			}
		}));
		
		// Adds this activity's onUpdate and the physics stepping to the scene's per-frame updates.
		this.mScene.registerUpdateHandler(this);
		this.mScene.registerUpdateHandler(mPhysicsWorld);
		
		return this.mScene;
	}

	@Override
	public void onLoadComplete() {
		// The ad is requested now but stays hidden until the pause or game-over screen shows it.
		adView = (AdView) this.findViewById(R.id.adView);
		adView.refreshDrawableState();
		adView.setVisibility(View.INVISIBLE);
		AdRequest adRequest = new AdRequest();
		adView.loadAd(adRequest);
		
		// A low-battery broadcast runs onPause, which shows the pause screen if a game is running.
		mBattery = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				onPause();
			}
		};
		
		mBatteryLowFilter = new IntentFilter(android.content.Intent.ACTION_BATTERY_LOW);
		
		registerReceiver(mBattery, mBatteryLowFilter);
	}
	
	@Override
	public void onAccelerometerChanged(AccelerometerData pAccelerometerData) {
		// The tilt factor grows with level as 5 + (mLevel - 5) / 5, so level 5 gives 5 and level
		// 10 gives 6. A reading of 3 at level 10 becomes 18 before the clamp to plus or minus
		// FORCE_MAXIMUM.
		mForceX = pAccelerometerData.getX() * ((5 + (mLevel - 5) / 5.0f));
    	if ( mForceX > FORCE_MAXIMUM ) {
    		mForceX = FORCE_MAXIMUM;
    	} 
    	if ( mForceX < -FORCE_MAXIMUM ) {
    		mForceX = -FORCE_MAXIMUM;
    	}
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
	   	// Runs every frame, whether or not mGameRunning is set.
	   	final StoneData data = (StoneData) mStone.getBody().getUserData();
	   	if ( !data.isDead() ) {
	   		
	   		// Falling 20 pixels past the bottom edge costs a life; returning skips the rest of
	   		// this frame.
	   		if(mStone.getPositionY() > CAMERA_HEIGHT + 20) {	
	   			dieAnotherDay();
	   			return;
	    	} else {
	    		// Adds only downward movement to mDx, measured against the previous frame; the
	    		// contact listener reads and resets it on landing.
	    		final int cH = Math.round(mStone.getPositionY());
	    		final int dx = cH - mDxHigh;
	    		mDxHigh = cH;
	    		if(dx >0) {
	    			mDx += dx;
	    		}
	    	}
	   	} else {
	   		// A dead stone accumulates no fall distance.
	   		mDx = 0;
	   	}
	   	
		PlatformSprite platform = null;
		// At most one platform and one spike bar leave through the top strip per frame. The
		// removal happens after each loop, so the list is not changed while it is being iterated.
		for ( final PlatformSprite p : mPlatform ) {
			if ( p.collidesWith(mTop) ) {
				platform = p;
				break;
			}
		}
		if ( platform != null ) { 
			removePlatform(platform);
		}
		
		SpikesSprite spikes = null;
		for ( final SpikesSprite s : mSpikes ) {
			if ( s.collidesWith(mTop) ) {
				spikes = s;
				break;
			}
		}
		if ( spikes != null ) {
			removeSpikes(spikes);
		}
		
		spikes = null;
		// With crumble active, touching spikes breaks them for an escalating bonus of 50, 100 and
		// so on, up to 500 per life; otherwise the stone dies and the frame ends.
		for ( final SpikesSprite s : mSpikes ) {
			if ( s.collidesWith(mStone) ) {
				if ( TIMER[TIMER_FOR_CRUMBLE] > 0 ) {
					spikes = s;
					s.explode();
					spikesBroken ++;
					if ( isSoundEnable ) {
						mSBreak.play();
					}
					mBreakScore = mBreakScore > 450 ? 500 : mBreakScore + 50;
					mBonus += mBreakScore;
					mScoreText.setText( String.valueOf( mScore + mBonus) );
					mTBreak.setText(mBreakScore + " PTS");
					floatText(mTBreak);
					break;
				} else {
					dieAnotherDay();
					return;
				}
			}
		}
		if ( spikes != null ) {
			removeSpikes(spikes);
		}
		
    	// Touching either strip costs a life; only a stone that touched neither may collect the
    	// box.
    	if ( mStone.collidesWith(mTop) || mStone.collidesWith(mBottom) ) {
    		dieAnotherDay();
    	} else {
    	// collect new item
    		
    		if ( mStone.collidesWith(mBox) ) {
    			
    			if ( isSoundEnable ) {
    				mSBox.play();
    			}
    			
				// Draws one of four values, or one of five once mLevel is above 9; which effect
				// each value selects depends on the BOX_ constants.
				int box = 0;
				if ( mLevel > 9 ) {
					box = mRandom.nextInt(5);
				} else {
					box = mRandom.nextInt(4);
				}
				
				mNotice.setVisible(true);
				mNotice.setIgnoreUpdate(false);
				
				switch ( box ) {
				
					case BOX_EXTRA_LIFE_ID : 
						mStone.lifeUp();
						mLife.setText(String.valueOf(((StoneData) mStone.getBody().getUserData()).getLife()));
						mNotice.setText("EXTRA  LIFE");
						break;
						
					case BOX_EXTRA_POINT_ID: 
						// Reward odds over ten draws: index 4, 3 and 2 one each, index 1 two, and
						// index 0 five. These points go to mBonus and the life score but not to
						// mScore, so they do not count towards earning boxes.
						int p = mRandom.nextInt(10);
						int exPts = 0;
						if ( p == 0 ) {
							exPts = Setting.EXTRA_POINTS[4];
						} else if ( p == 1 ) 
							exPts = Setting.EXTRA_POINTS[3];
						else if ( p < 3 ) 
							exPts = Setting.EXTRA_POINTS[2];
						else if ( p < 5 ) 
							exPts = Setting.EXTRA_POINTS[1];
						else 
							exPts = Setting.EXTRA_POINTS[0];
						
						mBonus += exPts;
						mScoreSingleLife += exPts;
						mScoreText.setText( String.valueOf(mScore + mBonus) );
						mNotice.setText(exPts + " PTS");
						break;
						
					case BOX_MULTIPLE_POINT_ID:
						// Multiplier odds: x5 and x4 one in ten each, x3 three in ten, and x2 half
						// the time.
						int t = mRandom.nextInt(10);
						if ( t == 0 ) {
							mPointCoefficient = Setting.POINT_COEFFICIENT_X5;
							mNotice.setText("PTS x 5");
						} else if ( t == 1 ) {
							mPointCoefficient = Setting.POINT_COEFFICIENT_X4;
							mNotice.setText("PTS x 4");
						} else if ( t < 5 ) {
							mPointCoefficient = Setting.POINT_COEFFICIENT_X3;
							mNotice.setText("PTS x 3");
						} else {
							mPointCoefficient = Setting.POINT_COEFFICIENT_X2;
							mNotice.setText("PTS x 2");
						}
						// A new pickup replaces the current multiplier and restarts the 90-tick
						// timer.
						TIMER[TIMER_FOR_MULTIPLE_POINT] = 90;
						mMultiple.enable();
						mMultiple.setText(String.valueOf(Setting.MAX_MULTIPLE_TIME));
						break;
					
					case BOX_CRUMBLE_ID:
						TIMER[TIMER_FOR_CRUMBLE] = 90;
						mCrumble.enable();
						mCrumble.setText(String.valueOf(Setting.MAX_CRUMBLE_TIME));
						mStone.setCrumble(true);
						mNotice.setText("CRUMBLE");
						break;
						
					case BOX_SLOWDOWN_ID:
						// The slowdown is only queued; it starts with the next platform spawn.
						FLAGS[FLAG_IS_SPEEDDOWN] = true;
						mNotice.setText("SLOW...");
						break;
				}
				
				floatText(mNotice);
				mBox.disable();
    		}
    		
    		// A box carried off the top disappears without effect.
    		if ( mBox.collidesWith(mTop) ) {
    			mBox.disable();
    		}
    	}
	}

	/**
	 * Nothing to reset; the method is required by IUpdateHandler.
	 */
	@Override
	public void reset() {
	}
	
	@Override
	protected void onPause() {
		super.onPause();
			
		// Shows the pause overlay only during play. With modal update set, the game scene's
		// timers, physics and onUpdate stop while the overlay is shown.
		if ( mGameRunning ) {
			mScene.setChildScene(mCSPause, false, true, true);
			mMBG.pause();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// mBattery is set only in onLoadComplete, so unregistering is skipped when that never ran.
		if ( mBattery != null ) {
			unregisterReceiver(mBattery);
		}
	}
	
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		// Back toggles the pause overlay during play and closes the activity otherwise, including
		// at startup and on the game-over screen.
		if(pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			if ( mGameRunning ) {
				if ( mScene.hasChildScene() ) {
					runOnUiThread(new Runnable() {
	
						@Override
						public void run() {
							adView.setVisibility(View.INVISIBLE);
						}
					});
					/* Remove the menu. */
					this.mPhysicsWorld.clearForces();
					this.mScene.clearChildScene();
					if ( isSoundEnable ) {
						mMBG.resume();
					}
				} else {
					runOnUiThread(new Runnable() {
	
						@Override
						public void run() {
							adView.setVisibility(View.VISIBLE);
						}
					});
					
					this.mScene.setChildScene(mCSPause, false, true, true);
					mMBG.pause();
				}
			} else {
				// The game is not running, so back closes the activity instead of pausing.
				this.finish();
			}
			return true;
		} else {
			return super.onKeyDown(pKeyCode, pEvent);
		}
	}
	
	private void loadBackground( Scene pScene ) {
		// The theme image is at least 850 pixels tall and bottom-aligned: a 700-pixel screen
		// places it at y -150, while a 900-pixel screen stretches it to 900.
		if ( mBG != null ) {
			pScene.setBackground( new SpriteBackground( new BaseSprite(0, CAMERA_HEIGHT < 850 ? CAMERA_HEIGHT - 850 : 0, CAMERA_WIDTH, CAMERA_HEIGHT > 850 ? CAMERA_HEIGHT : 850, mBG) {
				
				@Override
				protected void onInitDraw( GL10 pGL ) {
					super.onInitDraw(pGL);
					GLHelper.enableDither(pGL);
				}
			} ) );
		} else {
			pScene.setBackground( new ColorBackground( 0.09804f, 0.6274f, 0.8784f ) );
		}
		
		// Walls sit just outside both screen edges. The strips 20 pixels beyond the top and bottom
		// use the no-collision floor fixture, so the stone passes into them and onUpdate reacts to
		// the overlap.
		final Shape left = new Rectangle(-2, 0, 2, CAMERA_HEIGHT);
		final Shape right = new Rectangle(CAMERA_WIDTH, 0, 2, CAMERA_HEIGHT);
		mBottom = new Rectangle(0, CAMERA_HEIGHT + 20, CAMERA_WIDTH, 1);
		mTop = new Rectangle(0, -20, CAMERA_WIDTH, 1);

		PhysicsFactory.createBoxBody(mPhysicsWorld, left, BodyType.StaticBody, WALL_FIXTURE_DEF);
		PhysicsFactory.createBoxBody(mPhysicsWorld, right, BodyType.StaticBody, WALL_FIXTURE_DEF);
		PhysicsFactory.createBoxBody(mPhysicsWorld, mBottom, BodyType.StaticBody, FLOOR_FIXTURE_DEF);
		PhysicsFactory.createBoxBody(mPhysicsWorld, mTop, BodyType.StaticBody, FLOOR_FIXTURE_DEF);
		
		pScene.getChild(LAYER_BACKGROUND).attachChild(left);
		pScene.getChild(LAYER_BACKGROUND).attachChild(right);
		pScene.getChild(LAYER_BACKGROUND).attachChild(mBottom);
		pScene.getChild(LAYER_BACKGROUND).attachChild(mTop);
	}
	
	private void loadText( final Scene pScene ) {
		// Capacity is six characters; the setText calls end with "0", which is what shows at
		// start.
		mScoreText = new ChangeableText(10, 0, mFont, "0", "XXXXXX".length());
		mScoreText.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		mScoreText.setText("98765");
		mScoreText.setText("43210");
		mScoreText.setText("0");
		pScene.getChild(LAYER_SCORE).attachChild(mScoreText);	

		// Eleven characters fit the longest notice, "EXTRA  LIFE".
		mNotice = new ChangeableText(-100, -100, mSmallFont, " .xPTS", 11);
		mNotice.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		pScene.getChild(LAYER_SCORE).attachChild(mNotice);
		mNotice.setText("012345");
		
		mNotice.setText( "EXTRALIFE" );
		mNotice.setText( "CRUMBLE" );
		mNotice.setText( "SLOW." );
		
		// Eight characters fit up to "500 PTS".
		mTFall = new ChangeableText(-100, -100, mSmallFont, "150 PTS", 8);
		mTFall.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		pScene.getChild(LAYER_SCORE).attachChild(mTFall);
		mTFall.setText("2346789");
		
		mTBreak = new ChangeableText(-100, -100, mSmallFont, "150 PTS", 8);
		mTBreak.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		pScene.getChild(LAYER_SCORE).attachChild(mTBreak);
		mTBreak.setText("2346789");
		
		mTGameOver = new Text(0, 0, mBigFont, "GAME OVER", HorizontalAlign.CENTER );
		// Centred horizontally, 200 pixels above mid-screen.
		mTGameOver.setPosition( (CAMERA_WIDTH - mTGameOver.getWidth()) * 0.5f, CAMERA_HEIGHT * 0.5f - 200 );
		
		// Starts at x 500, from where the max-speed banner animation slides it in.
		mTMaxSpeed = new Text( 500, 5, mFont, "MAX SPEED" );
		mTMaxSpeed.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		pScene.getChild(LAYER_SCORE).attachChild(mTMaxSpeed);
		
		mTPause = new Text( 0, 0, mBigFont, "PAUSED", HorizontalAlign.CENTER );
		mTPause.setPosition( (CAMERA_WIDTH - mTPause.getWidth()) * 0.5f, CAMERA_HEIGHT * 0.5f - 150 );
		
		// Six-digit capacity for the final score; mTBest below allows twelve characters, "BEST: "
		// plus six digits.
		mTScore = new ChangeableText(0, 0, mLargeFont, "012345", 6);
		mTScore.setText( "6789" );
		
		mTBest = new ChangeableText(0, 0, mFont, "BEST: 012345", 12);
		mTBest.setText( "6789" );
	}
	
	private PlatformSprite createPlatform() {
		// mPlatform mirrors the pool items in use, so velocity changes and top-strip checks reach
		// every active platform; creation and removal must both go through these helpers.
		final PlatformSprite platform = PLATFORM_POOL.obtainPoolItem();
		mPlatform.add(platform);
		return platform;
	}
	
	private void removePlatform( PlatformSprite pPlatform ) {
		PLATFORM_POOL.recyclePoolItem(pPlatform);
		mPlatform.remove(pPlatform);
	}
	
	private SpikesSprite createSpikes() {
		final SpikesSprite spikes = SPIKES_POOL.obtainPoolItem();
		mSpikes.add(spikes);
		return spikes;
	}
	
	private void removeSpikes( SpikesSprite spikes ) {
		SPIKES_POOL.recyclePoolItem(spikes);
		mSpikes.remove(spikes);
	}
	
	private void loadPrefs() {
		mPref = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		isSoundEnable = mPref.getBoolean(PREF_SOUND, true);
		isVibrationEnable = mPref.getBoolean(PREF_VIBRATION, true);
		// Defaults to 1 and must be a valid index into ThemeData.THEMES.
		themeId = mPref.getInt(PREF_THEME_ID, 1);
		highscoreEasy = mPref.getInt(PREF_HIGHSCORE_EASY, 0);
		highscoreMedium = mPref.getInt(PREF_HIGHSCORE_MEDIUM, 0);
		highscoreHard = mPref.getInt(PREF_HIGHSCORE_HARD, 0);
		spikesBroken = mPref.getInt(PREF_SPIKES_BREAK, 0);
		greatFalls = mPref.getInt(PREF_GREAT_FALLS, 0);
		lifeNoPoints = mPref.getInt(PREF_LIFES_WITHOUT_POINT, 0);
		singleLife = mPref.getInt(PREF_SINGLE_LIFE, 0);
		
		
		// Clamps tilt force to the theme's gravity value.
		FORCE_MAXIMUM = ThemeData.THEMES[themeId].getGravity();
		PLATFORM_FIXTURE_DEF = PhysicsFactory.createFixtureDef(0, 0, ThemeData.THEMES[themeId].getFriction(), false, CATEGORYBIT_PLATFORM, MASKBITS_PLATFORM, (short) 0);
		
		// The starting intent must carry an Integer "level" extra; if it is absent, unboxing null
		// throws.
		mMode = (Integer) getIntent().getSerializableExtra("level");
		
		// Unknown modes start at the medium level, but they match no case in gameOver, so no high
		// score is saved for them.
		switch ( mMode ) {
		
			case LEVEL_EASY : mLevel = Setting.EASY_MODE_FIRST_LEVEL ; break;
			case LEVEL_MEDIUM : mLevel = Setting.MEDIUM_MODE_FIRST_LEVEL ; break;
			case LEVEL_HARD : mLevel = Setting.HARD_MODE_FIRST_LEVEL ; break;
			default : mLevel = Setting.MEDIUM_MODE_FIRST_LEVEL;
		}
		
		// Level-up thresholds are measured from this starting level.
		FIRST_LEVEL = mLevel;
		mNextPlatform = Setting.MAX_PLATFORM_STEP - mLevel;
	}

	private void dieAnotherDay() {
   		// Called on every death. It updates the life display, resets tracking, ends power-ups, and
   		// then either queues a respawn or ends the game.
   		final StoneData data = (StoneData) mStone.getBody().getUserData();
		
		data.die();
		mLife.setText(String.valueOf(data.getLife()));
   		
   		// Resetting the trackers to the camera height keeps the next life from scoring its own
   		// respawn.
   		mStoneHigh = CAMERA_HEIGHT;
		mDxHigh = CAMERA_HEIGHT;
		mDx = 0;
		
		mStone.disable();
		
		// Keeps the best single-life score, and counts lives that scored nothing.
		if ( mScoreSingleLife > singleLife ) {
			singleLife = mScoreSingleLife;
		} else if ( mScoreSingleLife == 0 ) {
			lifeNoPoints++;
		}
		mScoreSingleLife = 0;
   		mFallScore = 0;
   		mBreakScore = 0;
   		
   		mStone.setCrumble(false);
   		
   		// Active timers are cut to 1, so the next tick decrements them to 0 and runs their normal
   		// expiry: points back to x1, crumble icon off, and the queued speed-up.
   		TIMER[TIMER_FOR_CRUMBLE] = TIMER[TIMER_FOR_CRUMBLE] > 0 ? 1 : 0;
   		TIMER[TIMER_FOR_MULTIPLE_POINT] = TIMER[TIMER_FOR_MULTIPLE_POINT] > 0 ? 1 : 0;
   		TIMER[TIMER_FOR_SPEEDDOWN] = TIMER[TIMER_FOR_SPEEDDOWN] > 0 ? 1 : 0;
   		
   		// While lives remain, the next spike-free spawn places a new stone.
   		if(data.getLife() > 0) {
   			FLAGS[FLAG_IS_NEW_STONE] = true;
   			if ( isSoundEnable ) {
   				mSKO.play();
   			}
   		}
    	else {
    		gameOver();
   		}
	}
	
	private void gameOver() {
		if ( isSoundEnable ) {
			mSGO.play();
		}
		
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				adView.setVisibility(View.VISIBLE);
			}
		});
		
		// Final total, also captured by the fade listener below.
		final int score = (mScore + mBonus);
		mTScore.setText( String.valueOf(score) );
		
		switch ( mMode ) {
		
			case LEVEL_EASY : 
				// A new record for the mode is saved at once and queued for the leaderboard;
				// otherwise the stored best is shown.
				if ( score > highscoreEasy ) {
					mPref.edit().putInt(PREF_HIGHSCORE_EASY, score).commit();
					Score s = new Score(score, null);
					Leaderboard l = new Leaderboard(Setting.LEADERBOARD_EASY_ID);
					mLeaders.put(s, l);
					mTBest.setText("BEST: " + String.valueOf(score));
				} else {
					mTBest.setText("BEST: " + String.valueOf(highscoreEasy));
				}
				break;
			
			case LEVEL_MEDIUM : 
				
				if ( score > highscoreMedium ) {
					mPref.edit().putInt(PREF_HIGHSCORE_MEDIUM, score).commit();
					Score s = new Score(score, null);
					Leaderboard l = new Leaderboard(Setting.LEADERBOARD_MEDIUM_ID);
					mLeaders.put(s, l);
					mTBest.setText("BEST: " + String.valueOf(score));
				} else {
					mTBest.setText("BEST: " + String.valueOf(highscoreMedium));
				}
				break;
				
			case LEVEL_HARD :
				
				if ( score > highscoreHard ) {
					mPref.edit().putInt(PREF_HIGHSCORE_HARD, score).commit();
					Score s = new Score(score, null);
					Leaderboard l = new Leaderboard(Setting.LEADERBOARD_HARD_ID);
					mLeaders.put(s, l);
					mTBest.setText("BEST: " + String.valueOf(score));
				} else {
					mTBest.setText("BEST: " + String.valueOf(highscoreHard));
				}
				break;
				
			default : break;
		}
		// Centres both texts horizontally after their final content is set, since their widths
		// depend on it.
		mTScore.setPosition((CAMERA_WIDTH - mTScore.getWidth()) * 0.5f, CAMERA_HEIGHT * 0.5f - 120);
		mTBest.setPosition((CAMERA_WIDTH - mTBest.getWidth()) * 0.5f, CAMERA_HEIGHT * 0.5f);
		
		final Rectangle rect = new Rectangle( 0, 0, CAMERA_WIDTH, CAMERA_HEIGHT );
		rect.setColor(0, 0, 0);
		// A black overlay fades from alpha 0 to 0.5 over one second. Only when the fade ends does
		// play stop and the game-over screen appear.
		rect.registerEntityModifier(new AlphaModifier( 1, 0, 0.5f, new IEntityModifierListener() {
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				mGameRunning = false;
				mScene.setChildScene(mCSGameOver, false, true, true);
				
				switch (mMode) {
				
				// Per category, the else-if chains queue only the highest tier the value passes.
				case LEVEL_EASY: if ( score > Setting.ACHIEVE_KING ) {
							final Achievement king = new Achievement(Setting.ACHIEVE_KING_ID);
		    				if ( !king.isUnlocked ) {
		    					mAchieves.add(king);
		    				}
		    			} else if ( score > Setting.ACHIEVE_ROOK ) {
		    				final Achievement rook = new Achievement(Setting.ACHIEVE_ROOK_ID);
		    				if ( !rook.isUnlocked ) {
		    					mAchieves.add(rook);
		    				}
		    			} else if ( score > Setting.ACHIEVE_PAWN ) {
		    				final Achievement pawn = new Achievement(Setting.ACHIEVE_PAWN_ID);
		    				if ( !pawn.isUnlocked ) {
		    					mAchieves.add(pawn);
		    				}
		    			}
							break;
							
				case LEVEL_MEDIUM: if ( score > Setting.ACHIEVE_STONE_MASTER ) {
							final Achievement stoneMaster = new Achievement(Setting.ACHIEVE_STONE_MASTER_ID);
		    				if ( !stoneMaster.isUnlocked ) {
		    					mAchieves.add(stoneMaster);
		    				}
		    			} else if ( score > Setting.ACHIEVE_STONE_EXPERT ) {
		    				final Achievement stoneExpert = new Achievement(Setting.ACHIEVE_STONE_EXPERT_ID);
		    				if ( !stoneExpert.isUnlocked ) {
		    					mAchieves.add(stoneExpert);
		    				}
		    			} else if ( score > Setting.ACHIEVE_STONE_PRO ) {
		    				final Achievement stonePro = new Achievement(Setting.ACHIEVE_STONE_PRO_ID);
		    				if ( !stonePro.isUnlocked ) {
		    					mAchieves.add(stonePro);
		    				}
		    			}
							break;
							
				case LEVEL_HARD: if ( score > Setting.ACHIEVE_REMEMBER_THE_NAME ) {
							final Achievement theName = new Achievement(Setting.ACHIEVE_REMEMBER_THE_NAME_ID);
		    				if ( !theName.isUnlocked ) {
		    					mAchieves.add(theName);
		    				}
		    			} else if ( score > Setting.ACHIEVE_BRING_EM_ON ) {
		    				final Achievement bringEmOn = new Achievement(Setting.ACHIEVE_BRING_EM_ON_ID);
		    				if ( !bringEmOn.isUnlocked ) {
		    					mAchieves.add(bringEmOn);
		    				}
		    			} else if ( score > Setting.ACHIEVE_BEGINNING ) {
		    				final Achievement beginning = new Achievement(Setting.ACHIEVE_BEGINNING_ID);
		    				if ( !beginning.isUnlocked ) {
		    					mAchieves.add(beginning);
		    				}
		    			}
				}
		    		
		    		// Spike break
		    		
		    		mPref.edit().putInt(PREF_SPIKES_BREAK, spikesBroken).commit();
		    		// Uses the lifetime count of broken spikes, just written back to preferences.
		    		if ( spikesBroken > Setting.ACHIEVE_IRON ) {
	    				final Achievement iron = new Achievement(Setting.ACHIEVE_IRON_ID);
	    				if ( !iron.isUnlocked ) {
	    					mAchieves.add(iron);
	    				}
	    			} else if ( spikesBroken > Setting.ACHIEVE_BRONZE ) {
	    				final Achievement bronze = new Achievement(Setting.ACHIEVE_BRONZE_ID);
	    				if ( !bronze.isUnlocked ) {
	    					mAchieves.add(bronze);
	    				}
	    			} else if ( spikesBroken > Setting.ACHIEVE_HARDSTONE ) {
	    				final Achievement hardStone = new Achievement(Setting.ACHIEVE_HARDSTONE_ID);
	    				if ( !hardStone.isUnlocked ) {
	    					mAchieves.add(hardStone);
	    				}
	    			}
		    		
		    		// Great falls
		    		
		    		mPref.edit().putInt(PREF_GREAT_FALLS, greatFalls).commit();
	    			if ( greatFalls > Setting.ACHIEVE_STYLE ) {
	    				final Achievement style = new Achievement(Setting.ACHIEVE_STYLE_ID);
	    				if ( !style.isUnlocked ) {
	    					mAchieves.add(style);
	    				}
	    			} else if ( greatFalls > Setting.ACHIEVE_LOOK ) {
	    				final Achievement look = new Achievement(Setting.ACHIEVE_LOOK_ID);
	    				if ( !look.isUnlocked ) {
	    					mAchieves.add(look);
	    				}
	    			} else if ( greatFalls > Setting.ACHIEVE_FALLING ) {
	    				final Achievement falling = new Achievement(Setting.ACHIEVE_FALLING_ID);
	    				if ( !falling.isUnlocked ) {
	    					mAchieves.add(falling);
	    				}
	    			}
		    		
		    		// Lifes no points
		    		
		    		mPref.edit().putInt(PREF_LIFES_WITHOUT_POINT, lifeNoPoints).commit();
		    		if ( lifeNoPoints > Setting.ACHIEVE_BON_COURAGE ) {
		    			final Achievement courage = new Achievement(Setting.ACHIEVE_BON_COURAGE_ID);
	    				if ( !courage.isUnlocked ) {
	    					mAchieves.add(courage);
	    				}
	    			}
		    		
		    		// Single Life
		    		
		    		mPref.edit().putInt(PREF_SINGLE_LIFE, singleLife).commit();
		    		if ( singleLife > Setting.ACHIEVE_IMMORTAL ) {
		    			final Achievement immortal = new Achievement(Setting.ACHIEVE_IMMORTAL_ID);
	    				if ( !immortal.isUnlocked ) {
	    					mAchieves.add(immortal);
	    				}
	    			} else if ( singleLife > Setting.ACHIEVE_DIE_HARD ) {
	    				final Achievement dieHard = new Achievement(Setting.ACHIEVE_DIE_HARD_ID);
	    				if ( !dieHard.isUnlocked ) {
	    					mAchieves.add(dieHard);
	    				}
	    			} else if ( singleLife > Setting.ACHIEVE_SURVIVOR ) {
	    				final Achievement survivor = new Achievement(Setting.ACHIEVE_SURVIVOR_ID);
	    				if ( !survivor.isUnlocked ) {
	    					mAchieves.add(survivor);
	    				}
	    			}
		    		
		    		// Achievements and scores are sent only for a logged-in user, from the update
		    		// thread; the callbacks ignore the results.
		    		if ( OpenFeint.isUserLoggedIn() ) {
		    			runOnUpdateThread( new Runnable() {

							
							@Override
							public void run() {
					    		for ( Achievement achieve : mAchieves ) {
					    			achieve.unlock(new UnlockCB() {
										
										@Override
										public void onSuccess(boolean newUnlock) {
										}
									});
					    		}
					    		for ( Score score : mLeaders.keySet() ) {
					    			score.submitTo(mLeaders.get(score), new SubmitToCB() {
										
										@Override
										public void onSuccess(boolean newHighScore) {
										}
									});
					    		}
							}
						});
		    		}
			}
			
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				
			}
		}));
		
		// Added to the last of the six layers, so it draws over the game.
		mScene.getLastChild().attachChild(rect);
		// Music stops before the fade begins.
		mMBG.stop();
	}
	
	private void floatText( final Text pText ) {
		pText.setVisible(true);
		pText.setIgnoreUpdate(false);
		float posX;
		// Centres the text on mStone.getPositionX() but keeps it inside the screen. If the width
		// were 480, a 100-pixel text would go to 0 at x 20 and to 380 at x 450.
		if ( mStone.getPositionX() - pText.getBaseWidth() / 2.0f > 0 ) {
			if ( mStone.getPositionX() + pText.getBaseWidth() / 2.0f > CAMERA_WIDTH ) {
				posX = CAMERA_WIDTH - pText.getBaseWidth();
			} else {
				posX = mStone.getPositionX() - pText.getBaseWidth() / 2.0f;
			}
		} else {
			posX = 0;
		}
		
		// Rises 290 pixels over 1.5 s, while the alpha modifier fades it out over the same time.
		PathModifier.Path path = new PathModifier.Path(2).to( posX, mStone.getPositionY() - 10 ).to( posX, mStone.getPositionY() - 300 );
		
		// Cancelling earlier modifiers lets a repeated bonus restart the float from the stone's
		// current position.
		pText.clearEntityModifiers();
		pText.registerEntityModifier(new PathModifier(1.5f, path, null, new IPathModifierListener() {
			
			@Override
			public void onPathStarted(PathModifier pPathModifier, IEntity pEntity) {
			}
			
			@Override
			public void onPathWaypointStarted(PathModifier pPathModifier, IEntity pEntity, int pWaypointIndex) {
			}
			
			@Override
			public void onPathWaypointFinished(PathModifier pPathModifier, IEntity pEntity, int pWaypointIndex) {
				switch ( pWaypointIndex ) {
					case 1 : {
						pText.setVisible(false);
						pText.setIgnoreUpdate(true);
						break;
					}
				}
			}
			
			@Override
			public void onPathFinished(PathModifier pPathModifier, IEntity pEntity) {
			}
		}, EaseLinear.getInstance() ));
		pText.registerEntityModifier( new AlphaModifier( 1.5f, 1, 0 ));
	}
	
	private void createPauseScreen() {
		// Single-layer overlay shown by onPause and the back key; it is drawn over the
		// still-visible game.
		mCSPause = new CameraScene(mCamera);
		mCSPause.attachChild(new Entity());
		
		final Rectangle rect = new Rectangle( 0, 0, CAMERA_WIDTH, CAMERA_HEIGHT );
		rect.setColor(0, 0, 0);
		// Half-transparent black dims the game behind the buttons.
		rect.setAlpha(0.5f);
		
		final ButtonSprite back = new ButtonSprite(108, CAMERA_HEIGHT * 0.5f + 100, mTRBack);
		final ButtonSprite play = new ButtonSprite(208, CAMERA_HEIGHT * 0.5f - 10, mTRPlay);
		play.setScale(1.5f);
		final ButtonSprite replay = new ButtonSprite(308, CAMERA_HEIGHT * 0.5f + 100, mTRReplay);
		
		mCSPause.registerTouchArea(back);
		mCSPause.registerTouchArea(play);
		mCSPause.registerTouchArea(replay);
		
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(ITouchArea area) {
				if ( isSoundEnable ) {
					mSClick.play();
				}
				finish();
			}
		});
		
		play.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(ITouchArea area) {
				if ( isSoundEnable ) {
					mSClick.play();
				}
				
				// The handler runs on the update thread, so the ad's View change is posted to the
				// UI thread.
				runOnUiThread(new Runnable() {
					
					public void run() {
						adView.setVisibility(View.INVISIBLE);
					}
				});
				// Discards forces accumulated on bodies before the game scene resumes updating.
				mPhysicsWorld.clearForces();
				mScene.clearChildScene();
				if ( isSoundEnable ) {
					mMBG.resume();
				}
			}
		});
		
		replay.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(ITouchArea area) {
				if ( isSoundEnable ) {
					mSClick.play();
				}
				
				// Restarting with the same intent keeps the chosen mode's "level" extra.
				Intent intent = getIntent();
				finish();
				startActivity(intent);
			}
		});
		
		mCSPause.getLastChild().attachChild(rect);
		mCSPause.getLastChild().attachChild(mTPause);
		mCSPause.getLastChild().attachChild(back);
		mCSPause.getLastChild().attachChild(play);
		mCSPause.getLastChild().attachChild(replay);
		
		mCSPause.setTouchAreaBindingEnabled(true);
		// No background of its own, so the game scene below stays visible.
		mCSPause.setBackgroundEnabled(false);
	} 
	
	public void createGameOverScreen() {
		// Built once in onLoadScene and shown when the game-over fade ends.
		mCSGameOver = new CameraScene(mCamera);
		mCSGameOver.attachChild(new Entity());
		
		mCSGameOver.getLastChild().attachChild(mTGameOver);
		mCSGameOver.getLastChild().attachChild(mTScore);
		mCSGameOver.getLastChild().attachChild(mTBest);
		
		final ButtonSprite back = new ButtonSprite(118, CAMERA_HEIGHT * 0.5f + 100, mTRBack);
		final ButtonSprite replay = new ButtonSprite(298, CAMERA_HEIGHT * 0.5f + 100, mTRReplay);
	
		mCSGameOver.registerTouchArea(back);
		mCSGameOver.registerTouchArea(replay);
		
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(ITouchArea area) {
				if ( isSoundEnable ) {
					mSClick.play();
				}
				finish();
			}
		});
		
		replay.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(ITouchArea area) {
				if ( isSoundEnable ) {
					mSClick.play();
				}
				Intent intent = getIntent();
				finish();
				startActivity(intent);
			}
		});
		
		mCSGameOver.getLastChild().attachChild(back);
		mCSGameOver.getLastChild().attachChild(replay);
		mCSGameOver.setTouchAreaBindingEnabled(true);
		mCSGameOver.setBackgroundEnabled(false);
	}
}

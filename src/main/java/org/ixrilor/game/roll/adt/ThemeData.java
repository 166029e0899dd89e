/*
 * Defines the six fixed game themes, each bundling gravity, friction and top speed with a display
 * label for each, plus a name and an availability flag. Callers reach them only through THEMES,
 * since the constructor is private.
 */
package org.ixrilor.game.roll.adt;

import org.ixrilor.game.roll.utils.Setting;

public class ThemeData
{
	private int mId;
	private String mName;
	/**
	 * Each value sits beside its display label; change both together, e.g. WEAK_FRICTION with
	 * "WEAK".
	 */
	private int mGravity;
	private String mGravityName;
	private float mFriction;
	private String mFrictionName;
	/**
	 * Speeds are 15 for CLASSIC and BEACH, 14 for DESERT and SNOW, 13 for AQUA and 11 for MOON;
	 * the labels call both 14 and 13 "NORMAL".
	 */
	private int mMaxSpeed;
	private String mMaxSpeedName;
	private boolean mAvailable;
	
	private ThemeData( int pId, String pName, int pGravity, String pGravityName, float pFriction, String pFrictionName, int pMaxSpeed, String pMaxSpeedName, boolean pAvailable )
	{
		mId = pId;
		mName = pName;
		mGravity = pGravity;
		mGravityName = pGravityName;
		mFriction = pFriction;
		mFrictionName = pFrictionName;
		mMaxSpeed = pMaxSpeed;
		mMaxSpeedName = pMaxSpeedName;
		mAvailable = pAvailable;
	}
	
	private static final ThemeData CLASSIC = new ThemeData( 0, "CLASSIC", Setting.STRONG_GRAVITY, "STRONG", Setting.NORMAL_FRICTION, "NORMAL", 15, "FAST", true );
	private static final ThemeData BEACH = new ThemeData( 1, "BEACH", Setting.STRONG_GRAVITY, "STRONG", Setting.NORMAL_FRICTION, "NORMAL", 15, "FAST", true );
	private static final ThemeData DESERT = new ThemeData( 2, "DESERT", Setting.STRONG_GRAVITY, "STRONG", Setting.STRONG_FRICTION, "STRONG", 14, "NORMAL", true );
	private static final ThemeData SNOW = new ThemeData( 3, "SNOW", Setting.STRONG_GRAVITY, "STRONG", Setting.WEAK_FRICTION, "WEAK", 14, "NORMAL", true );
	private static final ThemeData AQUA = new ThemeData( 4, "AQUA", Setting.NORMAL_GRAVITY, "NORMAL", Setting.STRONG_FRICTION, "STRONG", 13, "NORMAL", false );
	/**
	 * MOON's name and every label read "???", while its gravity, friction and speed hold real
	 * settings.
	 */
	private static final ThemeData MOON = new ThemeData( 5, "???", Setting.WEAK_GRAVITY, "???", Setting.WEAK_FRICTION, "???", 11, "???", false );
	
	/**
	 * Array order matches each id, so THEMES[2] is DESERT with id 2.
	 */
	public static final ThemeData[] THEMES = { CLASSIC, BEACH, DESERT, SNOW, AQUA, MOON };

	public int getId( )
	{
		return mId;
	}
	
	public String getName( )
	{
		return mName;
	}

	public int getGravity( )
	{
		return mGravity;
	}

	public String getGravityName( )
	{
		return mGravityName;
	}
	
	public float getFriction( )
	{
		return mFriction;
	}

	public String getFrictionName( )
	{
		return mFrictionName;
	}
	
	public int getMaxSpeed( )
	{
		return mMaxSpeed;
	}
	
	public String getMaxSpeedName( )
	{
		return mMaxSpeedName;
	}
	
	/**
	 * This is true for CLASSIC through SNOW and false for AQUA and MOON.
	 */
	public boolean isAvailable( )
	{
		return mAvailable;
	}
}

/*
 * Tracks a stone's remaining lives, a dead flag and a material. Calls to die and newLife
 * alternate, and a new life is granted only while lives remain.
 */
package org.ixrilor.game.roll.adt;

import org.ixrilor.game.roll.utils.Setting;

public class StoneData
{
	private boolean mIsDead;
	private int mLife;
	private int mMaterial;
	
	public StoneData( int pLife, int pMaterial )
	{
		mLife = pLife;
		mMaterial = pMaterial;
		// The stone starts dead, so newLife must succeed before it counts as alive.
		mIsDead = true;
	}
	
	public void extraLife( )
	{
		// Lives are capped at MAX_EXTRA_LIFE.
		mLife =  mLife < Setting.MAX_EXTRA_LIFE ? mLife + 1 : Setting.MAX_EXTRA_LIFE;
	}
	
	public void die( )
	{
		mIsDead = true;
		
		if( mLife > 0 )
			mLife--;
	}
	
	/**
	 * With one life, die leaves 0; newLife then returns false and the stone stays dead.
	 */
	public boolean newLife( )
	{
		boolean result = false;
			
		if( mLife > 0 )
		{
			mIsDead = false;
			result = true;
		}
		
		return result;
	}
	
	public int getLife( )
	{
		return mLife;
	}

	public boolean isDead( )
	{
		return mIsDead;
	}
	
	public void changeMaterial( int pMaterial )
	{
		mMaterial = pMaterial;
	}
	
	public int getMaterial( )
	{
		return mMaterial;
	}
}

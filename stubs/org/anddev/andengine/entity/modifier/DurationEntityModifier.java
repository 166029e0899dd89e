// Stand-in for the 2D engine's timed modifiers: sets a value for each update until its duration has gone by.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

public abstract class DurationEntityModifier implements IEntityModifier {

	private final float mDuration;
	private final IEntityModifierListener mModifierListener;
	private final IEaseFunction mEaseFunction;
	private float mSecondsElapsed;
	private boolean mStarted;
	private boolean mFinished;

	protected DurationEntityModifier(final float pDuration, final IEntityModifierListener pModifierListener, final IEaseFunction pEaseFunction) {
		mDuration = pDuration;
		mModifierListener = pModifierListener;
		mEaseFunction = pEaseFunction;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed, final IEntity pEntity) {
		if (mFinished) {
			return;
		}
		if (!mStarted) {
			mStarted = true;
			if (mModifierListener != null) {
				mModifierListener.onModifierStarted(this, pEntity);
			}
		}
		mSecondsElapsed = Math.min(mDuration, mSecondsElapsed + pSecondsElapsed);
		onSetValue(pEntity, mEaseFunction.getPercentage(mSecondsElapsed, mDuration));
		if (mSecondsElapsed >= mDuration) {
			mFinished = true;
			if (mModifierListener != null) {
				mModifierListener.onModifierFinished(this, pEntity);
			}
		}
	}

	@Override
	public boolean isFinished() {
		return mFinished;
	}

	protected abstract void onSetValue(final IEntity pEntity, final float pPercentage);
}

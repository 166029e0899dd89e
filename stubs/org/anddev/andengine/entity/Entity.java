// Stand-in for the 2D engine's Entity: position, look and children; updates run its modifiers, then its children.
package org.anddev.andengine.entity;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.modifier.IEntityModifier;

public class Entity implements IEntity {

	private final List<IEntity> mChildren = new ArrayList<IEntity>();
	private final List<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();

	protected float mX;
	protected float mY;
	protected float mScale = 1;
	private float mAlpha = 1;
	private float mRed = 1;
	private float mGreen = 1;
	private float mBlue = 1;
	private boolean mVisible = true;
	private boolean mIgnoreUpdate;

	public Entity() {
	}

	public Entity(final float pX, final float pY) {
		mX = pX;
		mY = pY;
	}

	/**
	 * An ignored entity skips its modifiers and its children.
	 */
	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if (mIgnoreUpdate) {
			return;
		}
		for (final IEntityModifier modifier : new ArrayList<IEntityModifier>(mEntityModifiers)) {
			modifier.onUpdate(pSecondsElapsed, this);
			if (modifier.isFinished()) {
				mEntityModifiers.remove(modifier);
			}
		}
		for (final IEntity child : new ArrayList<IEntity>(mChildren)) {
			child.onUpdate(pSecondsElapsed);
		}
	}

	/**
	 * Any entity is added, even one already attached here or elsewhere. AndEngine's Entity throws
	 * an IllegalStateException when the entity already has a parent.
	 */
	@Override
	public void attachChild(final IEntity pEntity) {
		mChildren.add(pEntity);
	}

	@Override
	public IEntity getChild(final int pIndex) {
		return mChildren.get(pIndex);
	}

	@Override
	public IEntity getLastChild() {
		return mChildren.get(mChildren.size() - 1);
	}

	@Override
	public int getChildCount() {
		return mChildren.size();
	}

	@Override
	public boolean isVisible() {
		return mVisible;
	}

	@Override
	public void setVisible(final boolean pVisible) {
		mVisible = pVisible;
	}

	@Override
	public void setIgnoreUpdate(final boolean pIgnoreUpdate) {
		mIgnoreUpdate = pIgnoreUpdate;
	}

	@Override
	public float getX() {
		return mX;
	}

	@Override
	public float getY() {
		return mY;
	}

	@Override
	public void setPosition(final float pX, final float pY) {
		mX = pX;
		mY = pY;
	}

	public float getAlpha() {
		return mAlpha;
	}

	@Override
	public void setAlpha(final float pAlpha) {
		mAlpha = pAlpha;
	}

	public void setColor(final float pRed, final float pGreen, final float pBlue) {
		mRed = pRed;
		mGreen = pGreen;
		mBlue = pBlue;
	}

	/**
	 * Scales around the centre, so the position stays where it was.
	 */
	public void setScale(final float pScale) {
		mScale = pScale;
	}

	@Override
	public void registerEntityModifier(final IEntityModifier pEntityModifier) {
		mEntityModifiers.add(pEntityModifier);
	}

	@Override
	public void clearEntityModifiers() {
		mEntityModifiers.clear();
	}
}

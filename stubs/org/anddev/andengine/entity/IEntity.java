// Stand-in for the 2D engine's IEntity: a node of the scene graph.
package org.anddev.andengine.entity;

import org.anddev.andengine.entity.modifier.IEntityModifier;

/**
 * Only part of the engine's IEntity; rotation, scale and colour are absent.
 */
public interface IEntity {

	public void onUpdate(final float pSecondsElapsed);

	public void attachChild(final IEntity pEntity);

	public IEntity getChild(final int pIndex);

	public IEntity getLastChild();

	public int getChildCount();

	public boolean isVisible();

	public void setVisible(final boolean pVisible);

	public void setIgnoreUpdate(final boolean pIgnoreUpdate);

	public float getX();

	public float getY();

	public void setPosition(final float pX, final float pY);

	public void setAlpha(final float pAlpha);

	public void registerEntityModifier(final IEntityModifier pEntityModifier);

	public void clearEntityModifiers();
}

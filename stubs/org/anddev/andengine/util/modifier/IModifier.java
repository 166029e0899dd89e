// Stand-in for the 2D engine's IModifier: changes an item over time.
package org.anddev.andengine.util.modifier;

public interface IModifier<T> {

	public void onUpdate(final float pSecondsElapsed, final T pItem);

	public boolean isFinished();
}

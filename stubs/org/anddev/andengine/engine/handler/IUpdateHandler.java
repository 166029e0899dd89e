// Stand-in for the 2D engine's IUpdateHandler: called once a frame with the seconds gone by.
package org.anddev.andengine.engine.handler;

public interface IUpdateHandler {

	public void onUpdate(final float pSecondsElapsed);

	public void reset();
}

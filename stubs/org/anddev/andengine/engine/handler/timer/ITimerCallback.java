// Stand-in for the 2D engine's ITimerCallback.
package org.anddev.andengine.engine.handler.timer;

public interface ITimerCallback {

	public void onTimePassed(final TimerHandler pTimerHandler);
}

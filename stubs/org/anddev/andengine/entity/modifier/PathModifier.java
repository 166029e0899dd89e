// Stand-in for the 2D engine's PathModifier: moves an entity through waypoints at an even speed.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

public class PathModifier extends DurationEntityModifier {

	public interface IPathModifierListener {
		public void onPathStarted(final PathModifier pPathModifier, final IEntity pEntity);

		public void onPathWaypointStarted(final PathModifier pPathModifier, final IEntity pEntity, final int pWaypointIndex);

		public void onPathWaypointFinished(final PathModifier pPathModifier, final IEntity pEntity, final int pWaypointIndex);

		public void onPathFinished(final PathModifier pPathModifier, final IEntity pEntity);
	}

	public static class Path {
		private final float[] mCoordinatesX;
		private final float[] mCoordinatesY;
		private int mCount;

		public Path(final int pLength) {
			mCoordinatesX = new float[pLength];
			mCoordinatesY = new float[pLength];
		}

		public Path to(final float pX, final float pY) {
			mCoordinatesX[mCount] = pX;
			mCoordinatesY[mCount] = pY;
			mCount++;
			return this;
		}
	}

	private final Path mPath;
	private final IPathModifierListener mPathModifierListener;
	/**
	 * Distance along the path from its start to each waypoint.
	 */
	private final float[] mDistances;
	/**
	 * The waypoint last reached, -1 before the start.
	 */
	private int mWaypoint = -1;

	public PathModifier(final float pDuration, final Path pPath, final IEntityModifierListener pModifierListener, final IPathModifierListener pPathModifierListener, final IEaseFunction pEaseFunction) {
		super(pDuration, pModifierListener, pEaseFunction);
		mPath = pPath;
		mPathModifierListener = pPathModifierListener;
		// A path of fewer than two waypoints is not refused here, unlike the engine, which throws
		// IllegalArgumentException.
		mDistances = new float[pPath.mCount];
		for (int i = 1; i < pPath.mCount; i++) {
			mDistances[i] = mDistances[i - 1] + (float) Math.hypot(pPath.mCoordinatesX[i] - pPath.mCoordinatesX[i - 1], pPath.mCoordinatesY[i] - pPath.mCoordinatesY[i - 1]);
		}
	}

	/**
	 * Waypoint i is finished when the entity reaches point i; the path is finished at the last one.
	 */
	@Override
	protected void onSetValue(final IEntity pEntity, final float pPercentage) {
		final int last = mPath.mCount - 1;
		// The ease is applied once over the whole path length; the engine runs one MoveModifier
		// per segment, timed by its length, and eases each segment on its own.
		final float distance = pPercentage * mDistances[last];
		if (mWaypoint < 0) {
			mWaypoint = 0;
			if (mPathModifierListener != null) {
				mPathModifierListener.onPathStarted(this, pEntity);
				mPathModifierListener.onPathWaypointStarted(this, pEntity, 0);
			}
		}
		while (mWaypoint < last && distance >= mDistances[mWaypoint + 1]) {
			mWaypoint++;
			if (mPathModifierListener != null) {
				mPathModifierListener.onPathWaypointFinished(this, pEntity, mWaypoint);
				if (mWaypoint < last) {
					mPathModifierListener.onPathWaypointStarted(this, pEntity, mWaypoint);
				} else {
					mPathModifierListener.onPathFinished(this, pEntity);
				}
			}
		}

		final int segment = Math.min(mWaypoint, last - 1);
		final float length = mDistances[segment + 1] - mDistances[segment];
		final float t = length == 0 ? 1 : Math.min(1, (distance - mDistances[segment]) / length);
		pEntity.setPosition(mPath.mCoordinatesX[segment] + (mPath.mCoordinatesX[segment + 1] - mPath.mCoordinatesX[segment]) * t, mPath.mCoordinatesY[segment] + (mPath.mCoordinatesY[segment + 1] - mPath.mCoordinatesY[segment]) * t);
	}
}

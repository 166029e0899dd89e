// Stand-in for the 2D engine's Debug: logs errors.
package org.anddev.andengine.util;

import android.util.Log;

public class Debug {

	public static void e(final Throwable pThrowable) {
		Log.e("Debug", pThrowable.getMessage(), pThrowable);
	}
}

// Stand-in for the 2D engine's GLHelper.
package org.anddev.andengine.opengl.util;

import javax.microedition.khronos.opengles.GL10;

public class GLHelper {

	public static void enableDither(final GL10 pGL) {
		pGL.glEnable(GL10.GL_DITHER);
	}
}

// Stand-in for the 2D engine's CameraScene: a scene shown over another; the camera is fixed, so its coordinates are the scene's.
package org.anddev.andengine.entity.scene;

import org.anddev.andengine.engine.camera.Camera;

public class CameraScene extends Scene {

	public CameraScene(final Camera pCamera) {
	}
}

/*
 * Drives a CheckBoxSprite through a bare Scene's onSceneTouchEvent, checking its tile after each
 * event and the values its change listener gets. A tap shows tile 1 while pressed and 2 once
 * checked, a second tap 3 then 0, and a press dragged off the box ends on tile 0 with no listener
 * call.
 */
package org.ixrilor.game.roll;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.ixrilor.game.roll.sprite.CheckBoxSprite;
import org.junit.Test;

/** A check box in a scene, touched through the scene as the engine hands touches on. */
public class CheckBoxSpriteTest {

	@Test
	public void aTapTogglesTheBoxAndAPressMovedOffItChangesNothing() {
		final Scene scene = new Scene();
		// The 256x64 region split 4 by 1 gives 64 px tiles, so the box spans 100 to 164 on both
		// axes: (132, 132) and (120, 140) fall inside it, x 300 outside.
		final CheckBoxSprite box = new CheckBoxSprite(100, 100, new TiledTextureRegion(null, 0, 0, 256, 64, 4, 1));
		scene.attachChild(box);
		scene.registerTouchArea(box);
		// With binding on, the move and release off the box still go to the box that took the
		// press.
		scene.setTouchAreaBindingEnabled(true);
		final List<Boolean> told = new ArrayList<Boolean>();
		box.setOnCheckedChangeListener((pTouchArea, pChecked) -> told.add(pChecked));

		scene.onSceneTouchEvent(new TouchEvent(TouchEvent.ACTION_DOWN, 132, 132));
		assertEquals(1, box.getCurrentTileIndex());
		scene.onSceneTouchEvent(new TouchEvent(TouchEvent.ACTION_UP, 132, 132));
		assertEquals(2, box.getCurrentTileIndex());
		scene.onSceneTouchEvent(new TouchEvent(TouchEvent.ACTION_DOWN, 120, 140));
		assertEquals(3, box.getCurrentTileIndex());
		scene.onSceneTouchEvent(new TouchEvent(TouchEvent.ACTION_UP, 120, 140));
		assertEquals(0, box.getCurrentTileIndex());
		assertEquals(Arrays.asList(true, false), told);

		scene.onSceneTouchEvent(new TouchEvent(TouchEvent.ACTION_DOWN, 132, 132));
		scene.onSceneTouchEvent(new TouchEvent(TouchEvent.ACTION_MOVE, 300, 132));
		assertEquals(0, box.getCurrentTileIndex());
		scene.onSceneTouchEvent(new TouchEvent(TouchEvent.ACTION_UP, 300, 132));
		assertEquals(0, box.getCurrentTileIndex());
		assertEquals(Arrays.asList(true, false), told);
	}
}

/*
 * Pool that recycles platform sprites for the physics scene. A new item is built only when the
 * pool has none free: it gets a random texture, a Box2D body and a place in the platform layer,
 * all once. After that, recycling only disables it and obtaining only enables it, so the sprite
 * stays attached to the scene between uses.
 */
package org.ixrilor.game.roll.utils;

import com.badlogic.gdx.physics.box2d.FixtureDef;

import java.util.Random;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.pool.GenericPool;
import org.ixrilor.game.roll.sprite.PlatformSprite;

public class PlatformPool extends GenericPool<PlatformSprite> {
    private TextureRegion[] mTRegions;
    private PhysicsWorld mPhysicsWorld;
    private Scene mScene;
    private FixtureDef mFixtureDef;
    private Random mRandom = new Random();

    public PlatformPool(TextureRegion[] pTRegions, PhysicsWorld pPhysicsWorld, Scene pScene, FixtureDef pFixtureDef) {
        mTRegions = pTRegions;
        mPhysicsWorld = pPhysicsWorld;
        mScene = pScene;
        mFixtureDef = pFixtureDef;
    }

    @Override
    protected PlatformSprite onAllocatePoolItem() {
        // nextInt(4) yields 0 to 3, so mTRegions must hold at least four regions or this line
        // throws an index exception.
        int index = mRandom.nextInt(4);
        PlatformSprite platform = new PlatformSprite(mTRegions[index]);
        platform.setBody(mPhysicsWorld, mFixtureDef);
        mScene.getChild(Constant.LAYER_FLATFORM).attachChild(platform);
        return platform;
    }

    @Override
    protected void onHandleRecycleItem(final PlatformSprite pItem) {
        super.onHandleRecycleItem(pItem);
        pItem.disable();
    }

    @Override
    protected void onHandleObtainItem(final PlatformSprite pItem) {
        super.onHandleObtainItem(pItem);
        pItem.enable();
    }
}

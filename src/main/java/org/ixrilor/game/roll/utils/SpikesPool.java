/*
 * Pool that recycles spike sprites. Each is built from two texture regions and two fixture
 * definitions, one pair for the spikes group and one for a single spike. A sprite is created,
 * given its physics setup and attached to the spike layer only when the pool has none free; after
 * that, recycling just disables it and obtaining enables it again.
 */
package org.ixrilor.game.roll.utils;

import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.pool.GenericPool;
import org.ixrilor.game.roll.sprite.SpikesSprite;

public class SpikesPool extends GenericPool<SpikesSprite> {
    private PhysicsWorld mPhysicsWorld;
    private Scene mScene;
    private TextureRegion mTRSpikes;
    private TextureRegion mTRSpike;
    private FixtureDef mFDSpikes;
    private FixtureDef mFDSpike;

    public SpikesPool(PhysicsWorld pPhysicsWorld, Scene pScene, TextureRegion pTRSpikes, TextureRegion pTRSpike, FixtureDef pFDSpikes, FixtureDef pFDSpike) {
        mPhysicsWorld = pPhysicsWorld;
        mScene = pScene;
        mTRSpikes = pTRSpikes;
        mTRSpike = pTRSpike;
        mFDSpikes = pFDSpikes;
        mFDSpike = pFDSpike;
    }

    @Override
    protected SpikesSprite onAllocatePoolItem() {
        SpikesSprite spikes = new SpikesSprite(mTRSpikes, mTRSpike);
        spikes.setBody(mPhysicsWorld, mFDSpikes, mFDSpike);
        // The sprite attaches itself using the layer index, unlike the platform pool, which
        // attaches straight to the scene child.
        spikes.attach(mScene, Constant.LAYER_SPIKE);
        return spikes;
    }

    @Override
    protected void onHandleRecycleItem(final SpikesSprite pItem) {
        super.onHandleRecycleItem(pItem);
        pItem.disable();
    }

    @Override
    protected void onHandleObtainItem(final SpikesSprite pItem) {
        super.onHandleObtainItem(pItem);
        pItem.enable();
    }
}

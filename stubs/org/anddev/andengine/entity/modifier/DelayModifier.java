// Stand-in for the 2D engine's DelayModifier: changes nothing, and tells its listener when its time is up.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.ease.EaseLinear;

public class DelayModifier extends DurationEntityModifier {

	public DelayModifier(final float pDuration, final IEntityModifierListener pModifierListener) {
		super(pDuration, pModifierListener, EaseLinear.getInstance());
	}

	@Override
	protected void onSetValue(final IEntity pEntity, final float pPercentage) {
	}
}

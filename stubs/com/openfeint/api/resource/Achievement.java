// Stand-in for the gaming network's Achievement: unlocks go to an in-memory record that stands for the server.
package com.openfeint.api.resource;

import java.util.HashMap;
import java.util.Map;

public class Achievement {

	public interface UnlockCB {
		public void onSuccess(final boolean newUnlock);
	}

	/** How often the server was asked to unlock each achievement. */
	private static final Map<String, Integer> UNLOCKS = new HashMap<String, Integer>();

	private final String mResourceID;
	public boolean isUnlocked;

	public Achievement(final String pResourceID) {
		mResourceID = pResourceID;
		isUnlocked = UNLOCKS.containsKey(pResourceID);
	}

	public static int getUnlockCount(final String pResourceID) {
		return UNLOCKS.getOrDefault(pResourceID, 0);
	}

	public void unlock(final UnlockCB pUnlockCB) {
		isUnlocked = true;
		pUnlockCB.onSuccess(UNLOCKS.merge(mResourceID, 1, Integer::sum) == 1);
	}
}

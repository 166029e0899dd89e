// Stand-in for the gaming network's Achievement: unlocks go to an in-memory record that stands for the server.
package com.openfeint.api.resource;

import java.util.HashSet;
import java.util.Set;

public class Achievement {

	public interface UnlockCB {
		public void onSuccess(final boolean newUnlock);
	}

	private static final Set<String> UNLOCKED = new HashSet<String>();

	private final String mResourceID;
	public boolean isUnlocked;

	public Achievement(final String pResourceID) {
		mResourceID = pResourceID;
		isUnlocked = UNLOCKED.contains(pResourceID);
	}

	public void unlock(final UnlockCB pUnlockCB) {
		isUnlocked = true;
		pUnlockCB.onSuccess(UNLOCKED.add(mResourceID));
	}
}

// Stand-in for the gaming network's Leaderboard: the best score of each board is kept in memory, standing for the server.
package com.openfeint.api.resource;

import java.util.HashMap;
import java.util.Map;

public class Leaderboard {

	private static final Map<String, Long> HIGH_SCORES = new HashMap<String, Long>();

	private final String mResourceID;

	public Leaderboard(final String pResourceID) {
		mResourceID = pResourceID;
	}

	public Long getHighScore() {
		return HIGH_SCORES.get(mResourceID);
	}

	boolean submit(final long pScore) {
		final Long highScore = HIGH_SCORES.get(mResourceID);
		if (highScore != null && highScore >= pScore) {
			return false;
		}
		HIGH_SCORES.put(mResourceID, pScore);
		return true;
	}
}

// Stand-in for the gaming network's Score: submitted to a leaderboard's in-memory record.
package com.openfeint.api.resource;

public class Score {

	public interface SubmitToCB {
		public void onSuccess(final boolean newHighScore);
	}

	private final long mScore;

	public Score(final long pScore, final String pDisplayText) {
		mScore = pScore;
	}

	public void submitTo(final Leaderboard pLeaderboard, final SubmitToCB pSubmitToCB) {
		pSubmitToCB.onSuccess(pLeaderboard.submit(mScore));
	}
}

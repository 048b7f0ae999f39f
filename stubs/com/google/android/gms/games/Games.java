/* Stand-in for Google Play Games services, which this build cannot use: leaderboards kept by the client, the best score of each. */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Games {
	public static final Object API = "Games.API";
	public static final Object SCOPE_GAMES = "https://www.googleapis.com/auth/games";
	public static final LeaderboardsClient Leaderboards = new LeaderboardsClient();

	public static class LeaderboardsClient {
		public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			Long old = client.bestScores.get(leaderboardId);
			if (old == null || score > old) client.bestScores.put(leaderboardId, score);
		}

		/** The leaderboard screen, naming the leaderboard. */
		public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
			return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD").putExtra("leaderboard", leaderboardId);
		}
	}
}

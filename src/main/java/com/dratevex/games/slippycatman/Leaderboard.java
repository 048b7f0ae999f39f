/*
 * Wraps a Google Play Games API client for sign-in and leaderboards. The constructor builds the
 * client and registers the connection listeners, and connect starts sign-in. A failed connection
 * that has a resolution launches it under REQUEST_CODE, and its outcome comes back through
 * onActivityResult, which the activity has to forward. showLeaderboard while disconnected stores
 * its arguments and connects, and onConnected replays the request. The Callback is told of
 * sign-in, sign-out and refused sign-in.
 */
package com.dratevex.games.slippycatman;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;

public class Leaderboard {
	public interface Callback {
		void onSignIn();
		void onSignOut();
		void onSignInCanceled();
		void onLoadGame();
	}

	/**
	 * The same request code is used for the resolution screen and the leaderboard screen.
	 * onActivityResult tells them apart only by whether the client is connected.
	 */
	private static final int REQUEST_CODE = 1154;
	private static final String TAG = "Leaderboard";

	private Activity activity;
	private GoogleApiClient client;
	private Callback callback;
	private int pendingScore;
	private String pendingLeaderboardId;
	/**
	 * "" means nothing pending and "leaderboard" means replay showLeaderboard after connecting.
	 * The pending id and score hold only the latest request, so a second call before connecting
	 * overwrites the first.
	 */
	private String afterConnect="";

	public Leaderboard(Activity activity, Callback callback) {
		this.activity = activity;
		this.callback = callback;
		createClient();
	}

	public void destroy(){
		if(client != null){
			client.disconnect();
		}
	}
	
	public void connect() {
		client.connect();
	}
	public void signOut()
	{
		// onSignOut is reported even when the client was not connected.
		if (client.isConnected())
			client.disconnect();
		callback.onSignOut();
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		// RESULT_OK after a resolution retries the connection. A cancel while not connected is a
		// refused sign-in; while connected it is the leaderboard screen closing.
		// RESULT_RECONNECT_REQUIRED disconnects and reports sign-out. Any result with this code
		// returns true, even unrecognised ones.
		if (requestCode == REQUEST_CODE) {
			if (resultCode == Activity.RESULT_OK) {
				Log.d(TAG, "result ok, reconnect");
				client.connect();
			} else if (resultCode == Activity.RESULT_CANCELED && !client.isConnected()) {
				Log.d(TAG, "canceled, user deny to login");
				callback.onSignInCanceled();
			} else if (resultCode == GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED) {
				client.disconnect();
				callback.onSignOut();
			} else {
				Log.d(TAG, "result not ok =" + resultCode);
			}
			return true;
		}
		return false;
	}

	public void uploadScore(String leaderboardId, int score) {
		// Only a score of exactly 0 is skipped. When disconnected the score is dropped, not
		// queued.
		if (score == 0) {
			Log.d(TAG, "score 0, no need to upload");
			return;
		}
		Log.d(TAG, "uploadScore = " + score);
		if (client.isConnected()) {
			Games.Leaderboards.submitScore(client, leaderboardId, score);
		} else {
			Log.d(TAG, "not connected, cancel upload");
		}
	}
	public void showLeaderboard(String leaderboardId) {
		showLeaderboard(leaderboardId, 0);
	}

	public void showLeaderboard(String leaderboardId,int score) {
		// When disconnected, this upload is skipped, but the replay after onConnected uploads
		// again. For example, showLeaderboard(id, 500) logs "not connected", connects, then on
		// connection submits 500 and opens the screen.
		if (score != 0)
			uploadScore(leaderboardId,score);
		Log.d(TAG, "showLeaderBoard");
		if (client.isConnected()) {
			activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(client, leaderboardId), REQUEST_CODE);
		} else {
			Log.d(TAG, "open login dialog");
			afterConnect = "leaderboard";
			pendingLeaderboardId = leaderboardId;
			pendingScore = score;
			connect();
		}

	}

	private GoogleApiClient.OnConnectionFailedListener onConnectionFailed = new GoogleApiClient.OnConnectionFailedListener() {
		@Override
		public void onConnectionFailed(ConnectionResult result) {
			Log.d(TAG, "onConnectionFailed " + result);
			if (result.hasResolution()) {
				Log.d(TAG, "onConnectionFailed hasResolution");
				try {
					// The resolution result comes back through onActivityResult. If the intent
					// cannot be sent, the exception is ignored and no callback fires.
					result.startResolutionForResult(activity, REQUEST_CODE);
				} catch (IntentSender.SendIntentException e) {
				}
			} else {
				Log.d(TAG, "onConnectionFailed has no idea");
			}
		}
	};

	private GoogleApiClient.ConnectionCallbacks connectionCallback = new GoogleApiClient.ConnectionCallbacks() {
		@Override
		public void onConnectionSuspended(int cause) {
			Log.d(TAG, "onConnectionSuspended " + cause);
		}
		@Override
		public void onConnected(Bundle bundle) {
			Log.d(TAG, "onConnected " + bundle);
			Log.d(TAG, "google play logged in!!");
			callback.onSignIn();
			
			if (afterConnect.equals("leaderboard"))
			{
				// Cleared before the replay. The replay then finds the client connected and opens
				// the screen directly.
				afterConnect="";
				showLeaderboard(pendingLeaderboardId,pendingScore);
			}
			
		}
	};

	private void createClient() {
		Log.d(TAG, "createClient ");
		// Requests the Games API and games scope, with Play Games popups shown at the top centre.
		client = new GoogleApiClient.Builder(activity)
						.addApi(Games.API)
						.addScope(Games.SCOPE_GAMES)
						.setGravityForPopups(Gravity.TOP | Gravity.CENTER_HORIZONTAL)
						.build();

		client.registerConnectionCallbacks(connectionCallback);
		client.registerConnectionFailedListener(onConnectionFailed);
	}
}

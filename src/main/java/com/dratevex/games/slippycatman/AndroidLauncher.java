/*
 * Runs the game inside an Android activity and acts as the Ihandler that CatmanMain sends its
 * messages to. onCreate builds the game, hands it to libGDX and then builds the Leaderboard, whose
 * sign-out and cancelled sign-in callbacks flag CatmanMain as logged out. Single-int messages are
 * reposted to the UI thread and dispatched in handle. Activity results and destruction are passed
 * on to the leaderboard.
 */
package com.dratevex.games.slippycatman;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import billing.CoinPack;

/**
 * Android start. CatmanMain's messages arrive on the render thread and are handled on the UI
 * thread; what changes the game goes back to the render thread. Ads, the +1 button and
 * analytics have no service here, so they are only logged.
 */
public class AndroidLauncher extends AndroidApplication implements Ihandler {
	private static final String TAG = "AndroidLauncher";
	private static final String LEADERBOARD_ID = "best_distance";
	private static final String STORE_URL = "https://play.google.com/store/apps/details?id=com.dratevex.games.slippycatman";

	private CatmanMain main;
	private Leaderboard leaderboard;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		main = new CatmanMain(this);
		// handle runs on the UI thread, which stays inside onCreate until it returns, so
		// leaderboard is set before any posted message reaches it.
		initialize(main, new AndroidApplicationConfiguration());
		leaderboard = new Leaderboard(this, new Leaderboard.Callback() {
			@Override
			public void onSignIn() {
				Log.d(TAG, "signed in");
			}

			@Override
			public void onSignOut() {
				CatmanMain.setLoggedOut(true);
			}

			@Override
			public void onSignInCanceled() {
				CatmanMain.setLoggedOut(true);
			}

			@Override
			public void onLoadGame() {
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Lets the leaderboard finish the sign-in or board activities it started for a result.
		leaderboard.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		leaderboard.destroy();
		super.onDestroy();
	}

	@Override
	public void sendMessage(final int message) {
		// startActivity, finish and the leaderboard calls belong on the UI thread, not on the
		// render thread these messages come from.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				handle(message);
			}
		});
	}

	private void handle(int message) {
		switch (message) {
		case CatmanMain.SHOW_LEADERBOARD:
			// The best distance is read when the message is handled, not when it was sent.
			leaderboard.showLeaderboard(LEADERBOARD_ID, CatmanMain.getBestDistance());
			break;
		case CatmanMain.SEND_SCORE:
			leaderboard.uploadScore(LEADERBOARD_ID, CatmanMain.getBestDistance());
			break;
		case CatmanMain.SHOW_SHARE:
			Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT,
					"My cat ran " + CatmanMain.getBestDistance() + " m! " + STORE_URL);
			startActivity(Intent.createChooser(send, "Share"));
			break;
		case CatmanMain.EXIT_GAME:
			finish();
			break;
		case CatmanMain.BUY_1:
			if (CoinPack.purchase()) {
				// Coins and the coin label are game state, so the grant goes back to the render
				// thread; nothing is added when purchase returns false.
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						CatmanMain.addCoins(CoinPack.COINS);
						main.updateTotalCoins();
					}
				});
			}
			break;
		case CatmanMain.INIT:
			LevelStart.addSku(CoinPack.TITLE, CoinPack.PRICE, "" + CoinPack.COINS);
			break;
		default:
			Log.d(TAG, "message " + message);
		}
	}

	@Override
	public void sendMessage(int message, String str) {
		Log.d(TAG, "message " + message + " " + str);
	}

	@Override
	public void sendMessage(int message, int i) {
		Log.d(TAG, "message " + message + " " + i);
	}

	@Override
	public void sendMessage(int message, String s, long i) {
		Log.d(TAG, "message " + message + " " + s + " " + i);
	}

	@Override
	public void trackEvent(String eventName) {
		Log.d(TAG, "event " + eventName);
	}
}

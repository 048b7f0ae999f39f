/*
 * Starts AndroidLauncher under Robolectric, wraps the CatmanMain it created in a GameHarness, and
 * sends it messages directly. Activities the launcher starts are read back from its
 * ShadowActivity. The leaderboard's client is reached by reflection to check the connection and
 * the best score it received. CoinPack's paid flag is static, so it is cleared after every test.
 */
package com.dratevex.games.slippycatman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.dratevex.games.slippycatman.sku.IabItem;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.GamesActivityResultCodes;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import billing.CoinPack;

/** The Android start under Robolectric, with Play Games and billing stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AndroidLauncherTest.ShadowAndroidGraphics.class)
public class AndroidLauncherTest {

	/** EGL is native: the test host reports OpenGL ES 2.0 without it. */
	@Implements(AndroidGraphics.class)
	public static class ShadowAndroidGraphics {
		@Implementation
		protected boolean checkGL20() {
			return true;
		}
	}

	private AndroidLauncher launcher;
	private ShadowActivity shadow;
	private GameHarness game;

	/** The activity started, and its game created as the GL surface would create it. */
	private void start(int bestDistance) {
		// setup drives the activity through onCreate, so the game and leaderboard already exist;
		// Gdx.app is then the launcher, whose listener is the game.
		launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
		shadow = shadowOf(launcher);
		// The harness mocks GL and the backend and renders until the title screen shows.
		game = new GameHarness((CatmanMain) Gdx.app.getApplicationListener());
		CatmanMain.saveDistance(bestDistance);
	}

	private GoogleApiClient client() {
		// Reads the launcher's private leaderboard, then that object's client field.
		return GameHarness.get(GameHarness.get(launcher, "leaderboard"), "client");
	}

	private Intent signIn() {
		Intent intent = shadow.getNextStartedActivityForResult().intent;
		assertEquals("com.google.android.gms.games.SIGN_IN", intent.getAction());
		return intent;
	}

	/** The best score that reached the leaderboard, null when none did. */
	private Long submitted() {
		return client().bestScores.get("best_distance");
	}

	@After
	public void unpaid() {
		CoinPack.setPaid(false);
	}

	@Test
	public void startsTheGameAndTheLeaderboard() {
		start(0);
		assertTrue(Gdx.app.getApplicationListener() instanceof CatmanMain);
		assertNotNull(GameHarness.get(launcher, "leaderboard"));
		assertTrue(game.screen() instanceof Intro);
	}

	@Test
	public void leaderboardSignsInThenOpensWithTheBestDistance() {
		start(120);
		// The client is not yet connected, so the request starts a sign-in instead of the board.
		launcher.sendMessage(CatmanMain.SHOW_LEADERBOARD);
		Intent signIn = signIn();
		assertFalse(client().isConnected());
		// A good result connects and replays the pending request: the board opens for
		// best_distance and 120 is submitted.
		shadow.receiveResult(signIn, Activity.RESULT_OK, null);
		assertTrue(client().isConnected());
		Intent board = shadow.getNextStartedActivityForResult().intent;
		assertEquals("com.google.android.gms.games.VIEW_LEADERBOARD", board.getAction());
		assertEquals("best_distance", board.getStringExtra("leaderboard"));
		assertEquals(120L, (long) submitted());

		shadow.receiveResult(signIn, Activity.RESULT_OK, null);
		assertNull("the pending request is replayed once", shadow.getNextStartedActivityForResult());

		// RECONNECT_REQUIRED disconnects the client and is counted as logged out once.
		shadow.receiveResult(signIn, GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED, null);
		assertFalse(client().isConnected());
		assertEquals(1, CatmanMain.getLoggedOUtCount());
	}

	@Test
	public void cancelledSignInCountsAsLoggedOut() {
		start(50);
		launcher.sendMessage(CatmanMain.SHOW_LEADERBOARD);
		// A cancelled sign-in is counted as logged out, leaves the client disconnected and submits
		// nothing.
		shadow.receiveResult(signIn(), Activity.RESULT_CANCELED, null);
		assertEquals(1, CatmanMain.getLoggedOUtCount());
		assertFalse(client().isConnected());
		assertNull(submitted());
	}

	@Test
	public void scoresReachTheLeaderboardOnlyWhileConnectedAndNeverZero() {
		start(0);
		launcher.sendMessage(CatmanMain.SHOW_LEADERBOARD);
		shadow.receiveResult(signIn(), Activity.RESULT_OK, null);
		// A best distance of 0 is held back, yet the board still opens.
		assertNull("0 is not sent", submitted());
		assertNotNull(shadow.getNextStartedActivityForResult());

		CatmanMain.saveDistance(300);
		launcher.sendMessage(CatmanMain.SEND_SCORE);
		assertEquals(300L, (long) submitted());

		// Once the client is disconnected, SEND_SCORE uploads nothing, so 300 stays the best on
		// record.
		client().disconnect();
		CatmanMain.saveDistance(400);
		launcher.sendMessage(CatmanMain.SEND_SCORE);
		assertEquals(300L, (long) submitted());
	}

	@Test
	public void shareStartsTheChooserAndExitFinishes() {
		start(77);
		// The share text carries the best distance as 77 m plus the store link, and is wrapped in
		// a chooser.
		launcher.sendMessage(CatmanMain.SHOW_SHARE);
		Intent chooser = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.contains("77 m") && text.contains("details?id=com.dratevex.games.slippycatman"));

		assertFalse(launcher.isFinishing());
		launcher.sendMessage(CatmanMain.EXIT_GAME);
		assertTrue(launcher.isFinishing());
	}

	@Test
	public void coinTotalOpensTheCoinStoreWhoseBuyAddsThePackWhenPaid() {
		start(0);
		game.toLevelStart(50);
		// openCoinStore returns the pack's entry; its fourth child shows the coin count that INIT
		// passed to LevelStart.addSku.
		IabItem pack = StoreTest.openCoinStore(game);
		assertEquals("" + CoinPack.COINS, ((Label) pack.getChildren().get(3)).getText().toString());

		// While unpaid, purchase fails: the store closes and the coins stay at 50.
		game.click(pack.getChildren().get(0));
		assertFalse(GameHarness.<Actor>get(game.screen(), "iabStore").hasParent());
		assertEquals("unpaid", 50, CatmanMain.getNumCoins());

		CoinPack.setPaid(true);
		game.click(StoreTest.openCoinStore(game).getChildren().get(0));
		// Under Robolectric the test thread is the UI thread, so handle runs at once, but the
		// grant waits in the launcher's runnable queue.
		assertEquals("changed on the render thread only", 50, CatmanMain.getNumCoins());
		// Running the queue, as the render thread would, applies the pack and refreshes
		// totalCoinsTF.
		for (Runnable r : launcher.getRunnables())
			r.run();
		assertEquals(50 + CoinPack.COINS, CatmanMain.getNumCoins());
		assertEquals("" + (50 + CoinPack.COINS), GameHarness.<Label>get(game.screen(), "totalCoinsTF").getText().toString());
	}
}

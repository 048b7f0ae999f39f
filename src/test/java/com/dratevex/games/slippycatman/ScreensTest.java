/*
 * Drives the game through GameHarness with taps, key presses, clicks and timed frames, then checks
 * which screen is current, which messages the main class sent, and the state of widgets looked up
 * by name. Most tests build a fresh harness and reach the start screen with toLevelStart and a
 * coin count. The last test builds later harnesses with a false argument and expects flags saved
 * by the first harness to still hold.
 */
package com.dratevex.games.slippycatman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;

import org.junit.Test;

/** The title, start and exit screens as CatmanMain joins them. */
public class ScreensTest {

	@Test
	public void startsWithLoadingThenShowsTheTitle() {
		GameHarness game = new GameHarness();
		// A second CatmanMain is built on the same harness, so its first screen can be checked
		// straight after create.
		CatmanMain main = new CatmanMain(game);
		main.create();
		assertTrue(main.getScreen() instanceof Loading);

		assertTrue(game.screen() instanceof Intro);
		assertTrue(game.messages.contains("" + CatmanMain.INIT));
		// Reads the current screen's field named fogs through the harness and watches the first
		// fog in it.
		Image fog = GameHarness.<Array<Image>>get(game.screen(), "fogs").first();
		float x = fog.getX();
		game.frames(0.5f);
		// Passes when x grew or is now negative; a fog that moved left but stayed at or above zero
		// fails.
		assertTrue("fog drifts", fog.getX() > x || fog.getX() < 0);
	}

	@Test
	public void tapLeadsToTheStartScreen() {
		GameHarness game = new GameHarness();
		// Two taps at the same point before any frame runs; the screen must change once, after
		// more than 0.2 and at most 0.5 seconds of frames.
		game.tap(100, 100);
		game.tap(100, 100);
		game.frames(0.2f);
		assertTrue(game.screen() instanceof Intro);
		game.frames(0.3f);
		assertTrue(game.screen() instanceof LevelStart);
		// Exactly one Level Start path message is expected, so the second tap must not send it
		// again.
		assertEquals("a double tap plays once", 1, game.messages.stream().filter((CatmanMain.PATH_NAME + " Level Start")::equals).count());
	}

	@Test
	public void escapeExitsThroughTheExitScreen() {
		GameHarness game = new GameHarness();
		// Escape on the title screen goes straight to the exit screen, and EXIT_GAME must be the
		// last message sent.
		game.key(Keys.ESCAPE);
		assertTrue(game.screen() instanceof ExitScreen);
		assertEquals("" + CatmanMain.EXIT_GAME, game.messages.get(game.messages.size() - 1));

		game = new GameHarness();
		// The same from the start screen; after 0.1 seconds of frames a CatExitScreen actor must
		// be found.
		game.toLevelStart(0);
		game.key(Keys.ESCAPE);
		assertTrue(game.screen() instanceof ExitScreen);
		game.frames(0.1f);
		assertTrue(game.find(CatExitScreen.class, null) != null);
	}

	@Test
	public void startScreenShowsLetsGoWithoutCoinsAndTotalsWithThem() {
		GameHarness game = new GameHarness();
		game.toLevelStart(0);
		// With no coins the start screen shows letsGo and hides the group named itemGroup.
		assertTrue(game.find(Image.class, "letsGo").isVisible());
		assertFalse(game.find(com.badlogic.gdx.scenes.scene2d.Group.class, "itemGroup").isVisible());

		game = new GameHarness();
		// The best distance is saved after the harness is built but before toLevelStart, so the
		// start screen it returns can show it.
		CatmanMain.saveDistance(850);
		game.toLevelStart(120);
		assertFalse(game.find(Image.class, "letsGo").isVisible());
		assertEquals("120", game.find(Label.class, "totalCoinsTF").getText().toString());
		assertEquals("Best : 850 m", game.find(Label.class, "bestDist").getText().toString());
		assertTrue(game.find(com.badlogic.gdx.scenes.scene2d.Group.class, "itemGroup").isVisible());
	}

	@Test
	public void bestDistanceAbove1000IsShownInKm() {
		GameHarness game = new GameHarness();
		CatmanMain.saveDistance(12345);
		game.toLevelStart(1);
		// 12345 m is expected as 12.34 km: 12345 / 1000 = 12.345, kept to two decimals and not
		// rounded up to 12.35.
		assertEquals("Best : 12.34 km", game.find(Label.class, "bestDist").getText().toString());
	}

	@Test
	public void startScreenButtonsOpenAddressesAndSendMessages() {
		GameHarness game = new GameHarness();
		game.toLevelStart(0);
		game.click(game.find(ImageButton.class, "rateMe"));
		// Mockito's verify needs Gdx.net to be a mock, so the harness must have put one there;
		// rate and privacy each open one fixed address.
		verify(Gdx.net).openURI("https://play.google.com/store/apps/details?id=com.dratevex.games.slippycatman");
		game.click(game.find(ImageButton.class, "privacyMe"));
		verify(Gdx.net).openURI("https://studio.example/p/slippy-catman-privacy-policy.html");
		// The scores and share buttons are checked only for the message each sends.
		game.click(game.find(ImageButton.class, "scores"));
		assertTrue(game.messages.contains("" + CatmanMain.SHOW_LEADERBOARD));
		game.click(game.find(ImageButton.class, "shareMe"));
		assertTrue(game.messages.contains("" + CatmanMain.SHOW_SHARE));
	}

	@Test
	public void exitRefundsBoughtItems() {
		GameHarness game = new GameHarness();
		LevelStart start = game.toLevelStart(100);
		// With 100 coins, buying item 1 into slot 0 leaves 90, so item 1 costs 10.
		StoreTest.buy(game, 0, 1);
		assertEquals(90, CatmanMain.getNumCoins());
		// Leaving by the exit button must give the 10 back before the exit screen shows.
		game.click(game.find(ImageButton.class, "exit"));
		assertEquals(100, CatmanMain.getNumCoins());
		assertTrue(game.screen() instanceof ExitScreen);
		// A second refund must not pay again: coins stay at 100, so bought items are given back
		// once.
		start.refundAllItems();
		assertEquals("a second refund gives nothing", 100, CatmanMain.getNumCoins());
	}

	@Test
	public void instructionsShowOnceEachAndAreRememberedAfterARestart() {
		GameHarness game = new GameHarness();
		game.toLevelStart(0);
		game.click(game.find(ImageButton.class, "play"));
		// Play, then 2.1 seconds of frames, brings up the instruction while the level waits in
		// SHOW_INSTRUCTION.
		game.frames(2.1f);
		Instruction instruction = game.find(Instruction.class, null);
		assertEquals(Level.SHOW_INSTRUCTION, ((Level) game.screen()).state);
		// The instruction's button, read from its field btn, moves the level to PLAY.
		game.click((ImageButton) GameHarness.get(instruction, "btn"));
		assertEquals(Level.PLAY, ((Level) game.screen()).state);

		// A harness built with false; the first-play flag saved by the first harness must keep the
		// instruction from showing again.
		game = new GameHarness(false);
		game.toLevelStart(10);
		// Buying item 1 spends all 10 coins, and with an item bought the item instruction must
		// show instead.
		StoreTest.buy(game, 0, 1);
		game.click(game.find(ImageButton.class, "play"));
		game.frames(2.1f);
		assertNull(game.find(Instruction.class, null));
		assertTrue(game.find(InstructionItem.class, null) != null);

		// A third harness only reloads the saved flags, which must both read false now.
		new GameHarness(false);
		assertFalse(CatmanMain.isFirstPlay());
		assertFalse(CatmanMain.isFirstItem());
	}
}

/*
 * Tests the start screen's item store and coin store through GameHarness clicks and key presses.
 * Static helpers open a slot's store, an item's detail and the coin store, and buy an item in one
 * call. Each helper needs the harness to be on the start screen, reached with toLevelStart and a
 * coin count. ScreensTest also buys through buy.
 */
package com.dratevex.games.slippycatman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.utils.Array;
import com.boontaran.MessageListener;
import com.dratevex.games.slippycatman.sku.IabItem;
import com.dratevex.games.slippycatman.sku.IabStore;
import com.dratevex.games.slippycatman.sku.Sku;

import org.junit.Test;

import billing.CoinPack;

/** The item store of the start screen. */
public class StoreTest {

	/**
	 * Slots count from 0 while button names count from 1: slot 0 is the button item1.
	 */
	static Store openStore(GameHarness game, int slot) {
		game.click(game.find(ItemButton.class, "item" + (slot + 1)));
		return game.find(Store.class, null);
	}

	/**
	 * Clicks each item in the store's items with the given id, then returns the store's detail
	 * field whether or not a click opened it; callers check detailOpened where that matters.
	 */
	static ItemDetail openItem(GameHarness game, Store store, int id) {
		for (Item it : GameHarness.<Array<Item>>get(store, "items"))
			if (it.id == id) game.click(it);
		return GameHarness.get(store, "detail");
	}

	/** The coin store opened from the start screen's coin total; its last coin pack. */
	static IabItem openCoinStore(GameHarness game) {
		game.click(GameHarness.<Actor>get(game.screen(), "totalCoins"));
		IabStore store = GameHarness.get(game.screen(), "iabStore");
		assertTrue(store.hasParent());
		IabItem pack = null;
		// Keeps the last IabItem child, so with several packs the last is returned, and null when
		// there is none.
		for (Actor a : store.getChildren())
			if (a instanceof IabItem) pack = (IabItem) a;
		return pack;
	}

	/**
	 * Opens the slot's store and the item's detail and clicks its buyBtn; the store is returned so
	 * callers can check it closed.
	 */
	static Store buy(GameHarness game, int slot, int id) {
		Store store = openStore(game, slot);
		game.click((Actor) GameHarness.get(openItem(game, store, id), "buyBtn"));
		return store;
	}

	@Test
	public void blankSlotOpensTheStoreAndAnItemItsDetail() {
		GameHarness game = new GameHarness();
		game.toLevelStart(100);
		Store store = openStore(game, 1);
		assertTrue(store.hasParent());
		// Item 1 costs 10 and lasts 100 seconds.
		ItemDetail detail = openItem(game, store, 1);
		assertTrue(store.detailOpened());
		assertEquals("Energy Drink", GameHarness.<TextField>get(detail, "name").getText());
		assertEquals("10", GameHarness.<TextField>get(detail, "priceTF").getText());
		assertEquals("Expired in 100 sec", GameHarness.<TextField>get(detail, "expired").getText());

		// Escape shuts the open detail alone and leaves the store up.
		game.key(Keys.ESCAPE);
		assertFalse(store.detailOpened());
		assertTrue(store.hasParent());
		// The same ItemDetail is reused: the object read for item 1 now shows item 3, which lasts
		// 25 hits.
		openItem(game, store, 3);
		assertEquals("Expired in 25 hits", GameHarness.<TextField>get(detail, "expired").getText());
		Item unlimited = Store.createItem(2, 20);
		// A usage of -1 must give an empty expiry text.
		unlimited.usage = -1;
		detail.setItem(unlimited);
		assertEquals("", GameHarness.<TextField>get(detail, "expired").getText());
		game.click((Actor) GameHarness.get(store, "closeBtn"));
		assertFalse("close shuts the detail alone", store.detailOpened());
		assertTrue(store.hasParent());
		openItem(game, store, 3);
		// With the detail open, the first Escape shuts it and the second shuts the store, back to
		// the start screen.
		game.key(Keys.ESCAPE);
		game.key(Keys.ESCAPE);
		assertFalse(store.hasParent());
		assertTrue(game.screen() instanceof LevelStart);

		store = openStore(game, 0);
		// With no detail open, closeBtn shuts the whole store.
		game.click((Actor) GameHarness.get(store, "closeBtn"));
		assertFalse(store.hasParent());
	}

	@Test
	public void buyingTakesThePriceMarksItSoldAndFillsTheSlot() {
		GameHarness game = new GameHarness();
		game.toLevelStart(30);
		// 30 coins buy item 3 into slot 2 (button item3) and leave 0, so item 3 costs 30.
		Store store = buy(game, 2, 3);
		assertEquals(0, CatmanMain.getNumCoins());
		ItemButton slot = game.find(ItemButton.class, "item3");
		assertFalse(slot.isBlank);
		assertEquals(3, slot.item.id);
		assertTrue(slot.item.purchased && slot.item.sold.isVisible());
		assertFalse(store.hasParent());
		// Buying sends a message named after the item id.
		assertTrue(game.messages.contains("purchase_item_3"));
		assertEquals("0", GameHarness.<Label>get(game.screen(), "totalCoinsTF").getText().toString());

		// Reopens a store from slot 0 but checks the Store returned by buy, so the test expects
		// the same Store object to come back.
		openStore(game, 0);
		openItem(game, store, 3);
		assertFalse("a sold item opens no detail", store.detailOpened());
	}

	@Test
	public void withoutEnoughCoinsNotEnoughShowsInsteadOfBuy() {
		GameHarness game = new GameHarness();
		game.toLevelStart(15);
		Store store = openStore(game, 0);
		// With 15 coins item 2 cannot be afforded, so its detail shows notEnough in place of
		// buyBtn.
		ItemDetail detail = openItem(game, store, 2);
		Actor notEnough = GameHarness.get(detail, "notEnough");
		assertTrue(notEnough.isVisible());
		assertFalse(GameHarness.<Actor>get(detail, "buyBtn").isVisible());
		// Clicking notEnough must spend nothing and fill no slot.
		game.click(notEnough);
		assertEquals(15, CatmanMain.getNumCoins());
		assertTrue(game.find(ItemButton.class, "item1").isBlank);
	}

	@Test
	public void aLowerDifficultyDoesNotReplaceTheSavedBest() {
		new GameHarness();
		// Saving 3 then 1 must keep 3 as the best difficulty.
		CatmanMain.saveDifficulty(3);
		CatmanMain.saveDifficulty(1);
		assertEquals(3, CatmanMain.getBestDifficulty());
	}

	@Test
	public void coinStoreShowsEachPackAndReadsItsBuyAsABuyAlone() {
		GameHarness game = new GameHarness();
		game.toLevelStart(0);
		Sku pack = new Sku();
		pack.title = "Coin pack";
		pack.price = "$0.99";
		pack.description = "100";
		IabStore store = new IabStore(CatmanMain.atlas);
		// One Sku listed twice gives two packs built from the same data.
		store.setItems(new Array<Sku>(new Sku[] { pack, pack }));
		game.stage().addActor(store);
		Array<Integer> read = new Array<Integer>();
		// Records each message type the store's own listeners get; the stub MessageEvent does not
		// bubble, so only messages fired on the store itself arrive here.
		store.addListener(new MessageListener() {
			@Override
			protected void receivedMessage(int type, Actor actor) {
				read.add(type);
			}
		});
		// The test expects the two packs at child indices 2 and 3.
		Group first = (Group) store.getChildren().get(2);
		Group second = (Group) store.getChildren().get(3);
		assertTrue("side by side", second.getX() >= first.getRight());
		game.click(first.getChildren().get(0));
		// Clicking the first child of the first pack must send ON_BUY1 once and nothing else; the
		// Array prints as one bracketed item.
		assertEquals("[" + IabStore.ON_BUY1 + "]", read.toString());
	}

	@Test
	public void desktopCoinStoreListsThePackAndAddsItOnlyWhenPaid() {
		GameHarness game = new GameHarness();
		// Wires a DesktopLauncher and the harness's CatmanMain to each other through their main
		// and handler fields, then sends INIT through the launcher.
		DesktopLauncher desktop = new DesktopLauncher();
		GameHarness.set(desktop, "main", game.main);
		GameHarness.set(game.main, "handler", desktop);
		desktop.sendMessage(CatmanMain.INIT);
		game.toLevelStart(50);
		game.click(openCoinStore(game).getChildren().get(0));
		// Unpaid, CoinPack.purchase answers false, and the 50 coins stay.
		assertEquals("unpaid", 50, CatmanMain.getNumCoins());

		// The paid flag is static, so finally puts it back even if the click throws, keeping it
		// from reaching later tests.
		CoinPack.setPaid(true);
		try {
			game.click(openCoinStore(game).getChildren().get(0));
		} finally {
			CoinPack.setPaid(false);
		}
		// Paid, the pack adds CoinPack.COINS: 50 + 100 = 150, and the start screen's label must
		// show the same total.
		assertEquals(50 + CoinPack.COINS, CatmanMain.getNumCoins());
		assertEquals("" + (50 + CoinPack.COINS), GameHarness.<Label>get(game.screen(), "totalCoinsTF").getText().toString());
	}
}

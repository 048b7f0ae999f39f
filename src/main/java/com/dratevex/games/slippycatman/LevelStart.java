/*
 * Builds the menu screen shown before a run: the background, the coin total, the best distance,
 * three item slots, action buttons, a coin store panel and an in-app purchase panel. Buttons
 * report to the owning game through call() with the ON_* codes. Tapping a blank slot opens the
 * Store for that slot, and a purchase comes back through addItem, which charges the coins, records
 * the item and reports ON_PURCHASE_ITEM. create() must build the store, the labels and the slots
 * before it runs reset() and checkRemainingItems, because both read them. Coin counts and best
 * distance are read from static CatmanMain state.
 */
package com.dratevex.games.slippycatman;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.boontaran.MessageListener;
import com.boontaran.games.StageGame;
import com.boontaran.games.Util;
import com.dratevex.games.slippycatman.media.MediaManager;
import com.dratevex.games.slippycatman.sku.IabStore;
import com.dratevex.games.slippycatman.sku.Sku;

public class LevelStart extends StageGame {

	private MediaManager media;
	private IabStore iabStore;

	private Image bg;
	private Group totalCoinGroup;
	private Image totalCoins;
	private Label totalCoinsTF;
	private Image bring;
	private Label bestDist;

	private Group itemGroup;
	private ImageButton play;
	private ImageButton scores;
	private ImageButton rateMe;
	private ImageButton shareMe;
	private ImageButton privacyMe;
	private Image letsGo;
	private ImageButton exit;
	/**
	 * Last coin count read by updateTotalCoins.
	 */
	private int total;
	private ImageButton plus;
	/**
	 * Id of the latest purchase; addItem sets it before sending ON_PURCHASE_ITEM, so the receiver
	 * can read it during that call.
	 */
	public int purchasedItemId;

	private final TextureAtlas atlas;
	/**
	 * Ids of powers still held; used once at the end of create to blank any slot whose item is not
	 * among them.
	 */
	private final Array<Integer> remPowerIds;

	/**
	 * Message codes passed to call(); the receiver tells the screen's requests apart by these
	 * values.
	 */
	public final static int ON_LEVEL_START = 1;
	public final static int ON_BACK = 2;
	public final static int ON_SHOW_LEADERBOARD = 3;
	public final static int ON_RATE_BTN = 4;
	public final static int ON_PURCHASE_ITEM = 5;
	public final static int ON_MORE_GAMES = 6;
	public final static int ON_IAB_BUY_1 = 7;
	public final static int ON_OPEN_GIFT = 8;
	public final static int ON_SHOW_STORE = 9;
	public final static int ON_HIDE_STORE = 10;
	public final static int ON_SHARE = 11;

	private Store store;

	private ItemButton item1;
	private ItemButton item2;
	private ItemButton item3;
	/**
	 * addItem fills itemIds and items together; refundAllItems refunds from them and then empties
	 * both.
	 */
	private Array<Integer> itemIds = new Array<Integer>();
	private Array<Item> items = new Array<Item>();

	public LevelStart(TextureAtlas atlas, MediaManager media, Array<Integer> remPowerIds) {
		super();
		this.media = media;
		this.atlas = atlas;
		this.remPowerIds = remPowerIds;
	}

	@Override
	protected void create() {
		bg = new Image(atlas.findRegion("bgs/start_bg"));
		fitSize(bg, getWidth(), getHeight(), true, false);
		addChild(bg);

		totalCoinGroup = new Group();
		totalCoins = new Image(atlas.findRegion("total_coins"));
		totalCoinGroup.addActor(totalCoins);

		totalCoinsTF = Util.createLabel("", CatmanMain.font72b, new Color(0xeff3ffff));
		// The coin label sits 40 px right of the coin icon; the same 40 goes into the group width
		// here and in updateTotalCoins.
		totalCoinsTF.setX(totalCoins.getWidth() + 40);
		totalCoinsTF.setTouchable(Touchable.disabled);
		totalCoinsTF.setY(0);
		totalCoinGroup.addActor(totalCoinsTF);

		// The label is still empty here, so this width is provisional; updateTotalCoins recomputes
		// it after setting the text.
		totalCoinGroup.setWidth(totalCoins.getWidth() + 40 + totalCoinsTF.getWidth());

		addChild(totalCoinGroup);
		centerActorX(totalCoinGroup);
		totalCoinGroup.setY(320);

		bring = new Image(atlas.findRegion("bring"));
		addChild(bring);
		bring.setY(270);
		centerActorX(bring);

		bestDist = Util.createLabel("", CatmanMain.font72b, new Color(0xeff3ffff));
		addChild(bestDist);

		itemGroup = new Group();
		addChild(itemGroup);

		item1 = new ItemButton(new TextureRegionDrawable(atlas.findRegion("item_not_blank")),
				new TextureRegionDrawable(atlas.findRegion("item_blank")),
				new TextureRegionDrawable(atlas.findRegion("item_blank_down")));

		item2 = new ItemButton(new TextureRegionDrawable(atlas.findRegion("item_not_blank")),
				new TextureRegionDrawable(atlas.findRegion("item_blank")),
				new TextureRegionDrawable(atlas.findRegion("item_blank_down")));

		item3 = new ItemButton(new TextureRegionDrawable(atlas.findRegion("item_not_blank")),
				new TextureRegionDrawable(atlas.findRegion("item_blank")),
				new TextureRegionDrawable(atlas.findRegion("item_blank_down")));

		itemGroup.addActor(item1);
		item1.setX(0);

		itemGroup.addActor(item2);
		// Slots are spaced 32 px apart, so the group width is three slot widths plus 2 × 32 = 64,
		// assuming equal-sized slots.
		item2.setX(item1.getRight() + 32);

		itemGroup.addActor(item3);
		item3.setX(item2.getRight() + 32);

		itemGroup.setWidth(item1.getWidth() * 3 + 64);
		itemGroup.setHeight(item1.getHeight());

		centerActorXY(itemGroup);
		// This overrides the vertical part of centerActorXY, so only the horizontal centring
		// remains.
		itemGroup.setY(130);

		item1.addListener(item1Listener);
		item2.addListener(item2Listener);
		item3.addListener(item3Listener);

		TextureRegionDrawable upDrawable = new TextureRegionDrawable(atlas.findRegion("play"));
		TextureRegionDrawable downDrawable = new TextureRegionDrawable(atlas.findRegion("play_down"));

		play = new ImageButton(upDrawable, downDrawable);

		addChild(play);
		centerActorX(play);
		play.setY(20);

		play.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				media.playBtnClick();
				call(ON_LEVEL_START);
			}
		});

		upDrawable = new TextureRegionDrawable(atlas.findRegion("scores"));
		downDrawable = new TextureRegionDrawable(atlas.findRegion("scores_down"));

		scores = new ImageButton(upDrawable, downDrawable);
		// scores is always created and positioned even when it is not added, because rateMe and
		// shareMe are placed from its position.
		if (CatmanMain.showHiScoreBtn)
			addChild(scores);
		scores.setPosition(this.getWidth() - scores.getWidth() - 40, play.getY());
		scores.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				media.playBtnClick();
				call(ON_SHOW_LEADERBOARD);
			}
		});

		upDrawable = new TextureRegionDrawable(atlas.findRegion("rate_me"));
		downDrawable = new TextureRegionDrawable(atlas.findRegion("rate_me_down"));

		rateMe = new ImageButton(upDrawable, downDrawable);
		addChild(rateMe);
		// Centres rateMe over scores: for example, a 120 px scores button and a 100 px rateMe
		// gives an x offset of (120 − 100) / 2 = 10.
		rateMe.setX(scores.getX() + (scores.getWidth() - rateMe.getWidth()) / 2);
		rateMe.setY(scores.getTop() + 20);
		rateMe.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				String url = "https://play.google.com/store/apps/details?id=com.dratevex.games.slippycatman";
				Gdx.net.openURI(url);
				media.playBtnClick();
			}
		});

		upDrawable = new TextureRegionDrawable(atlas.findRegion("share_me"));
		downDrawable = new TextureRegionDrawable(atlas.findRegion("share_me_down"));

		shareMe = new ImageButton(upDrawable, downDrawable);
		addChild(shareMe);
		shareMe.setX(rateMe.getX() + (rateMe.getWidth() - shareMe.getWidth()) / 2);
		shareMe.setY(rateMe.getTop() + 20);
		shareMe.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				media.playBtnClick();
				call(ON_SHARE);
			}
		});

		// The store must exist before reset() runs at the end of create, because reset calls
		// store.reset().
		store = new Store(this, atlas, media);
		store.reset();
		updateTotalCoins();

		letsGo = new Image(atlas.findRegion("lets_go"));
		addChild(letsGo);
		centerActorXY(letsGo);

		upDrawable = new TextureRegionDrawable(atlas.findRegion("exit"));
		downDrawable = new TextureRegionDrawable(atlas.findRegion("exit_down"));
		exit = new ImageButton(upDrawable, downDrawable);
		exit.setPosition(20, 20);
		addChild(exit);
		exit.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				call(ON_BACK);
			}
		});

		// exit is built and positioned even when it is removed, because privacyMe is placed from
		// exit's position.
		if (!CatmanMain.showExitBtn)
			exit.remove();

		upDrawable = new TextureRegionDrawable(atlas.findRegion("privacy_me"));
		downDrawable = new TextureRegionDrawable(atlas.findRegion("privacy_me_down"));

		privacyMe = new ImageButton(upDrawable, downDrawable);
		addChild(privacyMe);
		privacyMe.setX(exit.getX() + (exit.getWidth() - privacyMe.getWidth()) / 2);
		privacyMe.setY(exit.getTop() + 20);

		privacyMe.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				String url = "https://studio.example/p/slippy-catman-privacy-policy.html";
				Gdx.net.openURI(url);
				media.playBtnClick();
			}
		});

		// Created centred but not added; onIABClicked adds it. ON_CLOSE closes it. ON_BUY1
		// reports ON_IAB_BUY_1 first, then closes it.
		centerActorXY(iabStore = new IabStore(atlas));
		// Gives the panel the SKUs that addSku has gathered so far.
		iabStore.setItems(skus);
		// Tapping the coin counter opens the purchase panel.
		totalCoinGroup.addListener(onIABClicked);
		iabStore.addListener(new MessageListener() {
			@Override
			protected void receivedMessage(int type, Actor actor) {
				if (type == IabStore.ON_CLOSE)
					iabStore.remove();
				else if (type == IabStore.ON_BUY1) {
					call(ON_IAB_BUY_1);
					iabStore.remove();
				}
			}
		});

		reset();
		// Runs after reset(); it blanks the slots whose items are no longer held.
		checkRemainingItems(remPowerIds);
	}

	@Override
	public void resume() {
		super.resume();
	}

	/**
	 * Static, so it is shared by every LevelStart instance; addSku appends to it and nothing here
	 * clears it.
	 */
	private static Array<Sku> skus = new Array<Sku>();

	public static void addSku(String title, String price, String description) {
		Sku sku = new Sku();
		sku.title = title;
		sku.price = price;
		sku.description = description;
		skus.add(sku);

		Gdx.app.log("LevelStart", "add SKU " + title + " - " + price + " - " + description);
	}

	private ClickListener onIABClicked = new ClickListener() {
		public void clicked(InputEvent event, float x, float y) {
			addChild(iabStore);
		}
	};

	/**
	 * Escape or Back closes the store while it is on screen (hideStore may only close its detail
	 * view); otherwise it reports ON_BACK. The key always goes on to super.keyUp.
	 */
	public boolean keyUp(int keycode) {
		if (keycode == Keys.ESCAPE || keycode == Keys.BACK) {
			if (store.getParent() != null)
				hideStore();
			else
				call(ON_BACK);
		}
		return super.keyUp(keycode);
	}

	/**
	 * Refreshes the coin and distance labels and the store, then chooses which widgets are visible
	 * from the coin count.
	 */
	private void reset() {

		int coins = updateTotalCoins();
		updateBestDistance();
		store.reset();

		// without coins only the "let's go" banner is shown
		if (coins == 0) {
			totalCoinGroup.setVisible(false);
			bring.setVisible(false);
			itemGroup.setVisible(false);
			letsGo.setVisible(true);
		} else {
			totalCoinGroup.setVisible(true);
			bring.setVisible(true);
			itemGroup.setVisible(true);
			letsGo.setVisible(false);
		}

		if (CatmanMain.retryNum > 2) {
			if (CatmanMain.revmobLinkLoaded)
			{
			}
		}
	}

	/**
	 * Records a purchase of it into slot item. It deducts it.price, refreshes the labels, fills
	 * the slot and sets purchasedItemId, and only then sends ON_PURCHASE_ITEM.
	 */
	public void addItem(ItemButton item, Item it) {
		itemIds.add(it.id);
		items.add(it);
		CatmanMain.decCoins(it.price);
		updateTotalCoins();
		updateBestDistance();
		item.setItem(it);
		purchasedItemId = it.id;
		call(ON_PURCHASE_ITEM);
	}

	/**
	 * Does nothing when the best distance is 0 or less, so the label keeps its previous text,
	 * which starts empty.
	 */
	private void updateBestDistance() {
		int dst = CatmanMain.getBestDistance();
		if (dst > 0) {
			String txt = "Best : " + dst + " m";
			// Exactly 1000 m stays in metres. Above that, the value is floored to two decimals:
			// 12345 → 12.345 × 100 = 1234.5 → 1234 → 12.34 km.
			if (dst > 1000) {
				float km = (float) (Math.floor(dst / 1000f * 100) / 100);
				txt = "Best : " + km + " km";
			}

			bestDist.setText(txt);
			bestDist.pack();
			centerActorX(bestDist);
			bestDist.setY(380);
		}
	}

	public Array<Integer> getItemIds() {
		return itemIds;
	}

	/**
	 * Each slot listener opens the store only for a blank slot; taps on filled slots are ignored.
	 */
	private ClickListener item1Listener = new ClickListener() {
		public void clicked(InputEvent event, float x, float y) {
			if (item1.isBlank) {
				media.playBtnClick();
				showStore(item1);
			}
		}
	};

	private ClickListener item2Listener = new ClickListener() {
		public void clicked(InputEvent event, float x, float y) {
			if (item2.isBlank) {
				media.playBtnClick();
				showStore(item2);
			}
		}
	};

	private ClickListener item3Listener = new ClickListener() {
		public void clicked(InputEvent event, float x, float y) {
			if (item3.isBlank) {
				media.playBtnClick();
				showStore(item3);
			}
		}
	};

	/**
	 * Puts the store on screen bound to the slot. hideStore removes storeListener again, and the
	 * ON_SHOW_STORE / ON_HIDE_STORE pair lets the receiver track visibility.
	 */
	private void showStore(ItemButton item) {
		addChild(store);
		store.setItem(item);

		centerActorXY(store);
		store.addListener(storeListener);
		call(ON_SHOW_STORE);
	}

	/**
	 * Works in two stages: if a detail view is open, it only unselects and returns; a second call
	 * unbinds the slot, detaches the listener and removes the store.
	 */
	private void hideStore() {
		if (store.detailOpened()) {
			store.unSelect();
			return;
		}

		store.setItem(null);
		store.removeListener(storeListener);
		removeChild(store);
		call(ON_HIDE_STORE);
	}

	/**
	 * Reacts to any store event whose target is an ImageButton named close_btn; returning false
	 * leaves the event unhandled for other listeners.
	 */
	private EventListener storeListener = new EventListener() {
		public boolean handle(Event event) {

			if (event.getTarget() instanceof ImageButton) {
				if (((ImageButton) event.getTarget()).getName() == "close_btn") {
					media.playBtnClick();
					hideStore();
				}
			}
			return false;
		}
	};

	/**
	 * Reads the coin count, resizes the label and re-centres the group to fit the new text width,
	 * and returns the count so reset can choose the layout.
	 */
	public int updateTotalCoins() {
		total = CatmanMain.getNumCoins();
		totalCoinsTF.setText("" + total);
		totalCoinsTF.pack();
		totalCoinGroup.setWidth(totalCoins.getWidth() + 40 + totalCoinsTF.getWidth());
		centerActorX(totalCoinGroup);

		return total;
	}

	private void checkRemainingItems(Array<Integer> powers) {
		checkItemBtn(item1, powers);
		checkItemBtn(item2, powers);
		checkItemBtn(item3, powers);
	}

	/**
	 * A slot is left alone if it has no item or if its item id is still in powers; otherwise its
	 * item goes back to the store and the slot is cleared.
	 */
	private void checkItemBtn(ItemButton btn, Array<Integer> powers) {

		if (btn.item == null)
			return;

		if (powers.contains(btn.item.id, false))
			return;

		store.releaseItem(btn.item.id);
		btn.setBlank();
	}

	/**
	 * Refunds each recorded item whose id is in itemIds: for example, items priced 100 and 50
	 * return 150 coins. Both lists are then cleared.
	 */
	public void refundAllItems() {
		Gdx.app.log("LevelStart", "refund " + itemIds);
		for (Item it : items) {
			if (itemIds.contains(it.id, false))
				CatmanMain.addCoins(it.price);
		}

		items.clear();
		itemIds.clear();
	}

	/**
	 * Returns the same array as getItemIds.
	 */
	public Array<Integer> getPowerIds() {
		return itemIds;
	}
}

/*
 * Runs the game. create() queues the atlas, sounds and music on an AssetManager behind a Loading
 * screen, and render() polls it until loading finishes, then builds the fonts and the MediaManager
 * and opens the intro. Screens then pass from Intro to LevelStart to Level through StageGame
 * callbacks, each disposed when left, and exits end on ExitScreen. Item and leftover power id
 * lists pass from one screen to the next through fields. Stored counters sit behind static helpers
 * over one DataManager that create() sets, so those helpers work only after create(); platform
 * requests go out as the integer codes below through the Ihandler.
 */
package com.dratevex.games.slippycatman;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.FPSLogger;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.boontaran.DataManager;
import com.boontaran.games.GdxGame;
import com.boontaran.games.StageGame;
import com.dratevex.games.slippycatman.media.MediaManager;

public class CatmanMain extends GdxGame {
	/**
	 * Message codes passed to handler.sendMessage; what each one does is up to the handler.
	 */
	public static final int EXIT_GAME = 1;
	private static final int INTERSTITIALS_COUNT = 1;
	public static final int HIDE_BANNER1 = 4;
	public static final int SHOW_BANNER1 = 3;
	public static final int CLIENT_CONNECT = 6;
	public static final int SEND_SCORE = 7;
	public static final int SHOW_LEADERBOARD = 8;
	public static final int INIT = 9;
	public static final int START_LEVEL = 10;
	public static final int STOP_LEVEL = 11;
	public static final int RATE_APP = 12;
	public static final int PATH_NAME = 13;
	public static final int EVENT = 14;
	public static final int GAME_OVER = 15;
	public static final int MORE_GAMES = 16;
	public static final int LOAD_INTERSTITIALS = 17;
	public static final int SHOW_INTERSTITIALS = 18;
	public static final int BUY_1 = 19;
	public static final int OPEN_GIFT = 20;
	public static final int SHOW_PLUS_ONE = 21;
	public static final int HIDE_PLUS_ONE = 22;
	public static final int SHOW_SHARE = 23;

	/**
	 * Set by onAssetsLoaded and shared with the screens; null until then, as are the fonts below.
	 */
	public static TextureAtlas atlas;

	public static BitmapFont font24;
	public static BitmapFont font32;
	public static BitmapFont font48;
	public static BitmapFont font72b;
	public static BitmapFont font32b;

	/**
	 * Static so the static helpers can reach it; null until create() runs.
	 */
	private static DataManager dataManager;
	private static final String coinKey = "eragsdfgf";
	private static final String distKey = "eragsdfgw";
	private static final String difficultyKey = "e11fw";

	private static final String hasLoggedOutKey = "ulo3";

	private AssetManager manager;
	private boolean assetLoading;
	private Ihandler handler;


	private FPSLogger fpsLogger = new FPSLogger();
	/**
	 * Counts retries this session and is sent as an event when the game exits.
	 */
	public static int retryNum;

    public static boolean showExitBtn = true;
    public static boolean showHiScoreBtn = true;
    public static boolean showRateBtn = false;


	private Level level;
	private LevelStart levelStart;
	private Intro intro;

	/**
	 * Kept statically so a padding received while no level exists is still applied to the next
	 * Level in showLevel.
	 */
	private static int levelTopPadding;
	private static int levelScreenHeight;

	private MediaManager media;
	private float time;

	public static boolean revmobLinkLoaded;

	public CatmanMain(Ihandler handler) {
		// Fixed 960x540 size handed to GdxGame.
		super(960, 540);

		this.handler = handler;
	}

	/**
	 * Reading consumes the flag: the first call ever stores false and returns true, and every
	 * later call returns false. isFirstItem follows the same pattern.
	 */
	public static boolean isFirstPlay() {
		if (dataManager.getBoolean("is_first", true)) {
			dataManager.setBoolean("is_first", false);
			return true;
		}

		return false;
	}

	public static boolean isFirstItem() {
		if (dataManager.getBoolean("is_first_item", true)) {
			dataManager.setBoolean("is_first_item", false);
			return true;
		}

		return false;
	}

	/**
	 * Read-modify-write on the stored play count; create() calls it once per launch.
	 */
	public static void incNumPlayed() {
		int val = getNumPlayed() + 1;
		dataManager.saveInt("we32rr", val);
	}

	public static int getNumPlayed() {
		return dataManager.getInt("we32rr", 0);
	}

	public static void saveDifficulty(int diff) {
		// Keeps only a maximum: with a best of 3, saving 2 leaves 3 and saving 5 stores 5.
		if (diff > getBestDifficulty()) {
			dataManager.saveInt(difficultyKey, diff);
		}
	}

	public static int getBestDifficulty() {
		return dataManager.getInt(difficultyKey, 0);
	}




	public static int getNumCoins() {
		return dataManager.getInt(coinKey, 0);
	}

	public static void decCoins(int amount) {
		// The balance is one stored int, adjusted here and in addCoins by reading the current
		// value first.
		dataManager.saveInt(coinKey, getNumCoins() - amount);
	}

	public static void addCoins(int delta) {
		dataManager.saveInt(coinKey, getNumCoins() + delta);
	}

	// -------- dist ------------
	public static boolean saveDistance(int dist) {

		// Only a strictly greater distance is stored, so with a best of 120 a run of 120 returns
		// false; the result tells the caller whether this is a new record.
		if (getBestDistance() < dist) {
			dataManager.saveInt(distKey, dist);
			return true;
		}
		return false;
	}

	public static int getBestDistance() {
		return dataManager.getInt(distKey, 0);
	}

	public static int getLoggedOUtCount() {
		return dataManager.getInt(hasLoggedOutKey, 0);
	}

	public static void setLoggedOut(boolean val) {
        // Only true has an effect, adding one to the stored count; false changes nothing.
        if (val) {
			dataManager.saveInt(hasLoggedOutKey, getLoggedOUtCount() + 1);
		}
	}

	public static boolean plusOneHasClicked() {
		return dataManager.getBoolean("plus1", false);
	}

	public static void clickPlusOne() {
		dataManager.setBoolean("plus1", true);
	}


	@Override
	public void create() {
		// Catching BACK keeps the system from handling the back key itself, so screens can react
		// to it.
		Gdx.input.setCatchKey(Keys.BACK, true);
		// The Loading screen goes up first because loading is asynchronous and advances only in
		// render().
		setScreen(new Loading());

		dataManager = new DataManager("meauww3");

		assetLoading = true;

		manager = new AssetManager();
		manager.load("images/pack.atlas", TextureAtlas.class);

		manager.load("sounds/click.ogg", Sound.class);
		manager.load("sounds/click2.ogg", Sound.class);
		manager.load("sounds/coin.ogg", Sound.class);
		manager.load("sounds/hit.ogg", Sound.class);
		manager.load("sounds/hit2.ogg", Sound.class);
		manager.load("sounds/laugh1.ogg", Sound.class);
		manager.load("sounds/laugh2.ogg", Sound.class);
		manager.load("sounds/laugh3.ogg", Sound.class);
		manager.load("sounds/foot_step.ogg", Sound.class);
		manager.load("sounds/flap.ogg", Sound.class);
		manager.load("sounds/jump.ogg", Sound.class);
		manager.load("sounds/wheee.ogg", Sound.class);
		manager.load("sounds/ting.ogg", Sound.class);
		manager.load("sounds/meaw.ogg", Sound.class);
		manager.load("sounds/cash.ogg", Sound.class);

		manager.load("musics/flying.ogg", Music.class);
		manager.load("musics/step.ogg", Music.class);


		// INIT is sent once the loads are queued; none of them has finished at this point.
		handler.sendMessage(INIT);
		incNumPlayed();
	}

	private void onAssetsLoaded() {
		Gdx.app.log("Main", "assets loaded");

		// The atlas is fetched first because each font takes its glyph page as a region of it.
		atlas = manager.get("images/pack.atlas", TextureAtlas.class);
		font24 = new BitmapFont(Gdx.files.internal("fonts/wumpa24.fnt"), atlas.findRegion("wumpa24"));
		font32 = new BitmapFont(Gdx.files.internal("fonts/wumpa32.fnt"), atlas.findRegion("wumpa32"));
		font48 = new BitmapFont(Gdx.files.internal("fonts/wumpa48.fnt"), atlas.findRegion("wumpa48"));

		font72b = new BitmapFont(Gdx.files.internal("fonts/font72.fnt"), atlas.findRegion("font72"));
		font32b = new BitmapFont(Gdx.files.internal("fonts/font32.fnt"), atlas.findRegion("font32"));

		// Built from the same manager so it can fetch the sounds and music queued in create().
		media = new MediaManager(manager);

		showIntro();
	}

	private void showIntro() {
		// An existing intro is reused rather than rebuilt.
		if (intro == null)
			intro = new Intro(atlas, media);

		setScreen(intro);
		intro.setCallback(introCallback);
		handler.sendMessage(PATH_NAME, "Intro");
		handler.sendMessage(HIDE_BANNER1);
	}

	protected void hideIntro() {
		// After this, intro is null, so showIntro would build a new one.
		intro.dispose();
		intro = null;
	}

	private void showLevelStart() {
		// remPowerIds carries powers left from the last level, or kept on a back press, into the
		// new start screen.
		levelStart = new LevelStart(atlas, media, remPowerIds);
		setScreen(levelStart);
		levelStart.setCallback(levelStartCallback);

		handler.sendMessage(PATH_NAME, "Level Start");
		handler.sendMessage(SHOW_BANNER1);
		handler.sendMessage(SHOW_PLUS_ONE);

	}

	private void hideLevelStart() {
		// Pairs with the SHOW_PLUS_ONE sent in showLevelStart.
		handler.sendMessage(HIDE_PLUS_ONE);
		levelStart.dispose();
		levelStart = null;
	}

	private void showLevel() {
		// itemIds holds the start screen's selection, read before that screen was disposed.
		level = new Level(atlas, itemIds, media);
		setScreen(level);
		level.setCallback(levelCallback);

		// Zero means no padding was ever set, so the level keeps its own layout.
		if (levelTopPadding != 0)
			level.setTopPadding(levelTopPadding, levelScreenHeight);

		handler.sendMessage(START_LEVEL);
		handler.sendMessage(PATH_NAME, "Level");

		handler.sendMessage(LOAD_INTERSTITIALS);
	}

	private void hideLevel() {
		// The callback is detached first so no level event reaches levelCallback during teardown,
		// and the remaining power ids are read before dispose while the level is still intact.
		level.setCallback(null);
		remPowerIds = level.getRemainingPowerIds();
		level.dispose();
		level = null;
		handler.sendMessage(STOP_LEVEL);
	}

	private void onExitGame() {
		setScreen(new ExitScreen(atlas, this));
		handler.sendMessage(EVENT, "retry num", retryNum);
		handler.sendMessage(EXIT_GAME);
	}

	@Override
	public void render() {
		// The && skips manager.update() once loading is done, and the flag is cleared before
		// onAssetsLoaded so that runs only once.
		if (assetLoading && manager.update()) {
			assetLoading = false;
			onAssetsLoaded();
		}

		// advance the media manager by the frame time
		if (media != null) {
			media.media.update(Gdx.graphics.getDeltaTime());
		}

		// The current screen renders after the loading and media steps of this frame.
		super.render();
	}

	private Array<Integer> itemIds;
	private Array<Integer> remPowerIds = new Array<Integer>();

	private StageGame.Callback introCallback = new StageGame.Callback() {

		@Override
		public void call(int event, int value) {
			// levelStart is usually null here, hence the check.
			if (event == Intro.ON_PLAY) {
				hideIntro();
				showLevelStart();
			}
			if (event == Intro.ON_EXIT) {
                // Leaving from the intro refunds the items of a start screen if one exists.
                if (levelStart != null) {
                   levelStart.refundAllItems();
                }
				onExitGame();
			}
		}
	};

	private StageGame.Callback levelStartCallback = new StageGame.Callback() {

		@Override
		public void call(int event, int value) {
			if (event == LevelStart.ON_LEVEL_START) {
				// Item ids are read before hideLevelStart, which disposes and nulls levelStart.
				itemIds = levelStart.getItemIds();
				hideLevelStart();
				showLevel();
			} else if (event == LevelStart.ON_BACK) {
                // Power ids are kept for a later start screen, then the items are refunded before
                // exiting.
                remPowerIds = levelStart.getPowerIds();
                levelStart.refundAllItems();
				onExitGame();
			} else if (event == LevelStart.ON_SHOW_LEADERBOARD) {
				handler.sendMessage(SHOW_LEADERBOARD);
				handler.sendMessage(EVENT, "leaderboard", 1L);
			} else if (event == LevelStart.ON_RATE_BTN) {
				handler.sendMessage(RATE_APP);
				handler.sendMessage(EVENT, "rate_app", 1L);
			} else if (event == LevelStart.ON_PURCHASE_ITEM) {
				handler.trackEvent("purchase_item_" + levelStart.purchasedItemId);
			} else if (event == LevelStart.ON_MORE_GAMES) {
				handler.sendMessage(MORE_GAMES);
				handler.sendMessage(EVENT, "more_games", 1L);
			} else if (event == LevelStart.ON_IAB_BUY_1) {
				handler.sendMessage(BUY_1);
			} else if (event == LevelStart.ON_OPEN_GIFT) {
				handler.sendMessage(OPEN_GIFT);
			} else if (event == LevelStart.ON_SHOW_STORE) {
				// The banner is hidden while the store is open and shown again when it closes.
				handler.sendMessage(HIDE_BANNER1);
			} else if (event == LevelStart.ON_HIDE_STORE) {
				handler.sendMessage(SHOW_BANNER1);
			} else if (event == LevelStart.ON_SHARE) {
				handler.sendMessage(SHOW_SHARE);
			}

		}
	};

	private StageGame.Callback levelCallback = new StageGame.Callback() {

		@Override
		public void call(int event, int value) {
			// A retry shows an interstitial and returns to the start screen.
			if (event == Level.ON_RETRY) {
				retryNum++;
				handler.sendMessage(SHOW_INTERSTITIALS);
				// hideLevel runs before showLevelStart so remPowerIds already holds this level's
				// leftover powers when the new start screen is built.
				hideLevel();
				showLevelStart();
			} else if (event == Level.ON_GAME_OVER) {
				// Game over reports the run. Buckets include the lower bound and exclude the upper,
				// e.g. 20 gives dist_20_50 and 600 gives dist_more_than_600.
				handler.sendMessage(EVENT, "distance", level.getDistance());
				handler.sendMessage(EVENT, "num_coins", level.getNumCoins());

				int d = level.getDistance();

				if (d < 20)
					handler.trackEvent("dist_less_than_20");
				else if (d < 50)
					handler.trackEvent("dist_20_50");
				else if (d < 100)
					handler.trackEvent("dist_50_100");
				else if (d < 150)
					handler.trackEvent("dist_100_150");
				else if (d < 200)
					handler.trackEvent("dist_150_200");
				else if (d < 250)
					handler.trackEvent("dist_200_250");
				else if (d < 300)
					handler.trackEvent("dist_250_300");
				else if (d < 400)
					handler.trackEvent("dist_300_400");
				else if (d < 500)
					handler.trackEvent("dist_400_500");
				else if (d < 600)
					handler.trackEvent("dist_500_600");
				else
					handler.trackEvent("dist_more_than_600");

			} else if (event == Level.ON_SEND_SCORE) {
				handler.sendMessage(SEND_SCORE);
			}

		}
	};

	@Override
	public void dispose() {
		Gdx.app.log("Main", "dispose");

		// Releases the assets the manager loaded, including the atlas the fonts draw from.
		manager.dispose();
		super.dispose();
	}

	@Override
	public void pause() {
		super.pause();
	}

	@Override
	public void resume() {
		super.resume();
		Gdx.app.log("Main", "resume");
	}

	public void updateTotalCoins() {
		// Does nothing unless the start screen is showing.
		if (levelStart != null) {
			levelStart.updateTotalCoins();
		}
	}

	public void setTopPadding(int topPadding, int sHeight) {
		// Stored statically for later levels and pushed to the current level if one is running.
		levelTopPadding = topPadding;
		levelScreenHeight = sHeight;

		if (level != null) {
			level.setTopPadding(topPadding, sHeight);
		}

	}

}

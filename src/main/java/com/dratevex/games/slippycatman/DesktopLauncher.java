package com.dratevex.games.slippycatman;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.utils.Timer;

import billing.CoinPack;

/**
 * Desktop start: a 960x540 window. Ads, analytics, leaderboard and share have no desktop host, so
 * the handler only logs them; the coin store sells through the billing stand-in, and EXIT_GAME
 * ends the program once the exit screen has shown.
 */
public class DesktopLauncher implements Ihandler {
	private CatmanMain main;

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setWindowedMode(960, 540);
		DesktopLauncher launcher = new DesktopLauncher();
		launcher.main = new CatmanMain(launcher);
		new Lwjgl3Application(launcher.main, config);
	}

	@Override
	public void sendMessage(int message) {
		Gdx.app.log("Handler", "message " + message);
		if (message == CatmanMain.INIT) {
			LevelStart.addSku(CoinPack.TITLE, CoinPack.PRICE, "" + CoinPack.COINS);
		} else if (message == CatmanMain.BUY_1 && CoinPack.purchase()) {
			CatmanMain.addCoins(CoinPack.COINS);
			main.updateTotalCoins();
		} else if (message == CatmanMain.EXIT_GAME) {
			Timer.schedule(new Timer.Task() {
				@Override
				public void run() {
					Gdx.app.exit();
				}
			}, 1);
		}
	}

	@Override
	public void sendMessage(int message, String str) {
		Gdx.app.log("Handler", "message " + message + " " + str);
	}

	@Override
	public void sendMessage(int message, int i) {
		Gdx.app.log("Handler", "message " + message + " " + i);
	}

	@Override
	public void sendMessage(int message, String s, long i) {
		Gdx.app.log("Handler", "message " + message + " " + s + " " + i);
	}

	@Override
	public void trackEvent(String eventName) {
		Gdx.app.log("Handler", "event " + eventName);
	}
}

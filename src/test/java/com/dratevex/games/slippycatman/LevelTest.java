/*
 * Plays the level headless through GameHarness. Each test starts a fresh harness, reaches the
 * start screen with 60 coins and may buy items into the slots through StoreTest. It then opens the
 * level and reads or sets its private state by reflection. The tests cover the jump gauge, coins
 * and bananas, death with its saved result, falling, the difficulty steps, flight, bought items,
 * pausing, km distances and the gauge cap.
 */
package com.dratevex.games.slippycatman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;

import org.junit.Test;

/** A run of the level, from the start screen, with and without items. */
public class LevelTest {
	private GameHarness game;
	private Level level;
	private Cat cat;

	/** A level after the first run, with the items of these ids bought into the slots. */
	private void play(int... itemIds) {
		game = new GameHarness();
		CatmanMain.isFirstPlay();
		CatmanMain.isFirstItem();
		game.toLevelStart(60);
		for (int i = 0; i < itemIds.length; i++)
			StoreTest.buy(game, i, itemIds[i]);
		level = game.toLevel();
		cat = GameHarness.get(level, "cat");
		game.frames(0.3f);
	}

	/** Keeps the cat on the first roof for tests that take longer than the roof lasts. */
	private void stand() {
		// getSpeed is baseSpeed times speedR, so a speedR of 0 stops the forward run.
		cat.speedR = 0;
	}

	private <T> T get(String name) {
		return GameHarness.get(level, name);
	}

	private String label(Actor box) {
		Object tf = GameHarness.get(box, "tf");
		return tf instanceof Label ? ((Label) tf).getText().toString() : ((com.badlogic.gdx.scenes.scene2d.ui.TextField) tf).getText();
	}

	@Test
	public void holdingChargesTheGaugeAndReleasingJumps() {
		play();
		assertEquals(Level.PLAY, level.state);
		float x = cat.getX();
		game.frames(0.2f);
		// With speedR 1 the cat runs 500 px a second: about 100 px in 12 frames, within 5.
		assertEquals(cat.getSpeed() * 0.2f, cat.getX() - x, 5);
		Gauge gauge = get("gauge");
		game.touchDown(700, 300);
		game.frames(0.3f);
		float factor = gauge.getFactor();
		assertEquals("capped near the gauge's 0.5 start", 0.5f, factor, 0.05f);
		game.touchUp(700, 300);
		// Release jumps with 450 + 500 * factor: a factor of 0.5 gives 700.
		assertEquals(450 + 500 * factor, cat.v.y, 1);
		assertEquals(0, gauge.getFactor(), 0);
		stand();
		game.frames(1.3f);
		// The label shows whole metres at 100 px each: an x of 2350 reads 23 m.
		assertEquals((int) (cat.getX() / 100) + " m", label(get("boxDist")));
	}

	@Test
	public void coinsCountAndBananasSlip() {
		play();
		stand();
		Coin coin = new Coin(CatmanMain.atlas);
		// Either argument order collects the coin, so one coin counted twice gives 2.
		level.onCollide(cat, coin, 0);
		level.onCollide(coin, cat, 0);
		assertEquals(2, level.getNumCoins());
		assertEquals("2", label(get("boxCoin")));

		Banana banana = new Banana(CatmanMain.atlas);
		level.onCollide(banana, cat, 0);
		assertTrue(banana.throwed);
		float vy = cat.v.y;
		// The slip set slipTime, so jump returns before touching the speed.
		cat.jump(0.5f);
		assertEquals("a slipping cat cannot jump", vy, cat.v.y, 0);
	}

	@Test
	public void runEndsInDeathWithTheResultSaved() {
		play();
		// The best distance is set to 1, so only a run over 1 m is a new record sent as
		// SEND_SCORE; the loop gives the cat up to 3600 frames, 60 s, to die.
		CatmanMain.saveDistance(1);
		for (int i = 0; i < 3600 && level.state == Level.PLAY; i++)
			game.frames(GameHarness.FRAME);
		assertEquals(Level.GAME_OVER, level.state);
		int dist = level.getDistance();
		// Matches the harness's format for sendMessage with a string and a long.
		assertTrue(game.messages.contains(CatmanMain.EVENT + " distance " + dist));
		WindowAnim laugh = null;
		for (Building b : GameHarness.<Array<Building>>get(level, "buildings"))
			if (GameHarness.<Actor>get(b, "wAnim").hasParent()) laugh = GameHarness.get(b, "wAnim");
		assertNotNull("the building laughs", laugh);
		Result result = get("result");
		assertFalse(result.hasParent());
		game.frames(4.6f);
		assertTrue(result.hasParent());
		assertEquals(dist + " METERS", GameHarness.<Label>get(result, "distTF").getText().toString());
		assertEquals(Math.max(1, dist), CatmanMain.getBestDistance());
		// No items were bought, so the total is the 60 start coins plus those collected.
		assertEquals(60 + level.getNumCoins(), CatmanMain.getNumCoins());
		assertEquals(dist > 1, GameHarness.<Actor>get(result, "newRecordImg").isVisible());
		assertEquals(dist > 1, game.messages.contains("" + CatmanMain.SEND_SCORE));

		game.frames(1);
		Actor retry = result.getChildren().get(1);
		game.click(retry);
		assertTrue(game.screen() instanceof LevelStart);
	}

	@Test
	public void fallingOffTheBottomKillsAndSavesTheBest() {
		play();
		stand();
		// The best difficulty is reset to 0 and the level set to 3; below the world the cat dies
		// within two frames, and once the result shows, 3 becomes the best.
		CatmanMain.saveDifficulty(0);
		GameHarness.set(level, "difficulty", 3);
		cat.setY(-100);
		game.frames(GameHarness.FRAME * 2);
		assertEquals(Level.GAME_OVER, level.state);
		game.frames(4.6f);
		assertEquals(3, CatmanMain.getBestDifficulty());
		// saveDistance reports false for a distance equal to the best.
		assertFalse("the same distance again is no record", CatmanMain.saveDistance(CatmanMain.getBestDistance()));
	}

	@Test
	public void difficultyRisesAt50_100_150_300And450Metres() {
		play();
		int[] at = { 50, 100, 150, 300, 450 };
		float[] speed = { 1, 1.1f, 1.2f, 1.3f, 1.5f };
		for (int i = 0; i < at.length; i++) {
			// Each mark is met with the cat one and a half frames of travel short of it at the
			// current speed: for 50 m at speed 500, 5000 - 12.5 = 4987.5 px. The camera is moved
			// with it.
			cat.setPosition(at[i] * 100 - 1.5f * cat.getSpeed() * GameHarness.FRAME, 1100);
			level.camController.lookAt(cat.getX(), cat.getY());
			game.frames(GameHarness.FRAME);
			assertEquals(i + 1, (int) GameHarness.<Integer>get(level, "difficulty"));
			// speedR follows the table, from 1 at 50 m up to 1.5 at 450 m.
			assertEquals(speed[i], cat.speedR, 0.001f);
		}
		assertEquals(100, GameHarness.<Float>get(level, "markSpace"), 0);
	}

	@Test
	public void fullGaugeJumpFliesAndTapsFlap() {
		play();
		stand();
		Gauge gauge = get("gauge");
		// Lifting the cap to 1 lets a 0.6 s hold reach a full factor, which starts a flight.
		GameHarness.set(gauge, "curMaxFactor", 1f);
		game.touchDown(700, 300);
		game.frames(0.6f);
		game.touchUp(700, 300);
		assertTrue(cat.isFlying());
		assertTrue(GameHarness.<Actor>get(level, "flyTimer").isVisible());
		assertFalse(gauge.isVisible());
		assertTrue(GameHarness.<Array<?>>get(level, "fogs").size > 0);
		assertTrue(GameHarness.<Array<?>>get(level, "items").size > 0);
		game.frames(0.3f);
		assertTrue(cat.getFlyTimeRatio() < 1);
		game.touchDown(700, 300);
		// A tap while flying flaps and sets the vertical speed to 350.
		assertEquals(350, cat.v.y, 0);
		game.touchUp(700, 300);

		// One update as long as the whole flight drains flyTime to 0, which stops the flight; the
		// gauge shows again.
		cat.update(cat.getFlyTime());
		assertFalse("the flight ends on time", cat.isFlying());
		assertTrue(gauge.isVisible());
		assertFalse(GameHarness.<Actor>get(level, "flyTimer").isVisible());
	}

	@Test
	public void flightEndsNearARoof() {
		play();
		stand();
		GameHarness.set(get("gauge"), "curMaxFactor", 1f);
		game.touchDown(700, 300);
		game.frames(0.6f);
		game.touchUp(700, 300);
		Building b = GameHarness.<Array<Building>>get(level, "buildings").first();
		// Placed 40 px over the first building's roof and sinking, the cat stops flying within a
		// frame.
		cat.setPosition(b.getX(), b.roof.getTop() + 40);
		cat.setVY(-10);
		game.frames(GameHarness.FRAME);
		assertFalse(cat.isFlying());
	}

	@Test
	public void boughtItemsStartWhenTapped() {
		// Items 1, 2 and 3 go into slots 0, 1 and 2.
		play(1, 2, 3);
		stand();
		PowerContainer power = get("power");
		assertEquals(3, power.getChildren().size);
		for (Actor button : power.getChildren().toArray()) {
			game.click(button);
			game.frames(0.5f);
		}
		assertTrue(power.isBlank());
		Group icons = get("powerGroup");
		assertEquals(3, icons.getChildren().size);
		assertEquals(100, GameHarness.<Float>get(level, "enegyTime"), 2);

		Box box = new Box(CatmanMain.atlas);
		cat.justHit = null;
		// A side hit fires cat_die; with the box destroyer the level keeps playing and leaves 6
		// BoxBreak pieces.
		cat.landHit(box, false);
		assertEquals("the box destroyer breaks the box", Level.PLAY, level.state);
		int debris = 0;
		for (Actor a : cat.getParent().getChildren())
			if (a instanceof BoxBreak) debris++;
		assertEquals(6, debris);

		Banana banana = new Banana(CatmanMain.atlas);
		level.onCollide(cat, banana, 0);
		assertTrue(banana.throwed);
		assertEquals("no slip with the anti banana", 0, GameHarness.<Float>get(cat, "slipTime"), 0);

		PowerIcon antiBanana = (PowerIcon) icons.getChildren().get(2);
		assertEquals(24, ((Item) GameHarness.get(antiBanana, "item")).usage);
		// 24 uses empty the anti banana: its icon leaves and Level's antiBanana flag goes false.
		for (int i = 0; i < 24; i++)
			antiBanana.consume();
		assertFalse("used up", antiBanana.hasParent());
		assertFalse(GameHarness.<Boolean>get(level, "antiBanana"));

		// With 2.9 left, 30 frames take 0.5 s off, and 2.6 s more passes the remaining 2.4 and
		// removes the icon.
		GameHarness.set(level, "enegyTime", 2.9f);
		PowerIcon energy = (PowerIcon) icons.getChildren().get(0);
		Actor img = GameHarness.get(energy, "img");
		boolean seenHidden = false;
		for (int i = 0; i < 30; i++) {
			game.frames(GameHarness.FRAME);
			seenHidden |= !img.isVisible();
		}
		assertTrue("blinks at the end", seenHidden);
		game.frames(2.6f);
		assertFalse(energy.hasParent());
	}

	@Test
	public void escapePausesWithAPanelAndPWithout() {
		play();
		stand();
		// ESC pauses with the panel showing the distance; P toggles the pause without it.
		game.key(Keys.ESCAPE);
		assertEquals(Level.PAUSE, level.state);
		PauseScreen panel = get("pauseScreen");
		assertTrue(panel.hasParent());
		assertEquals(level.getDistance() + " m", GameHarness.<Label>get(panel, "dist").getText().toString());
		float x = cat.getX();
		game.frames(0.5f);
		assertEquals(x, cat.getX(), 0);
		game.click((Actor) GameHarness.get(panel, "resumeBtn"));
		assertEquals(Level.PLAY, level.state);
		assertFalse(panel.hasParent());

		game.key(Keys.P);
		assertEquals(Level.PAUSE, level.state);
		assertFalse(panel.hasParent());
		game.key(Keys.P);
		assertEquals(Level.PLAY, level.state);

		game.key(Keys.ESCAPE);
		game.click((Actor) GameHarness.get(panel, "quitBtn"));
		assertTrue(game.screen() instanceof LevelStart);
	}

	@Test
	public void distancesOver1000MetresShowInKm() {
		play();
		stand();
		PauseScreen panel = get("pauseScreen");
		panel.setResult(2567.9f, 3);
		// Kilometres keep three digits and cut the rest: 2567.9 m is 2.56 km, not 2.57, and 12345
		// m is 12.3 km.
		assertEquals("2.56 km", GameHarness.<Label>get(panel, "dist").getText().toString());
		DistanceMarker marker = new DistanceMarker(CatmanMain.atlas);
		marker.setLabel(1234);
		assertEquals("1.23 km", GameHarness.<Label>get(marker, "tf").getText().toString());
		marker.setLabel(12345);
		assertEquals("12.3 km", GameHarness.<Label>get(marker, "tf").getText().toString());
		// 123450 px is 1234.5 m, shown as 1.23 km; updateDistTime is nearly spent, so the box
		// refreshes on the next frame.
		cat.setPosition(123450, 1100);
		level.camController.lookAt(cat.getX(), cat.getY());
		GameHarness.set(level, "updateDistTime", 0.001f);
		game.frames(GameHarness.FRAME);
		assertEquals("1.23 km", label(get("boxDist")));
	}

	@Test
	public void gaugeIsCappedUntilItFills() {
		new GameHarness();
		Gauge gauge = new Gauge(CatmanMain.atlas);
		gauge.setFactor(0.9f);
		// Until the gauge has filled, any factor is held at 0.5.
		assertEquals(0.5f, gauge.getFactor(), 0);
		// These two updates leave fullTime at 0; two of (1, 1) then bring it to 1, after which the
		// cap is 1.
		gauge.updateBar(16, 1);
		gauge.updateBar(0.1f, 1);
		assertEquals(0, gauge.fullTime, 0);
		gauge.updateBar(1, 1);
		gauge.updateBar(1, 1);
		assertEquals(1, gauge.fullTime, 0);
		gauge.setFactor(2);
		assertEquals(1, gauge.getFactor(), 0);
		gauge.setFactor(0.15f);
		assertTrue("a 32 px bar shows", GameHarness.<Actor>get(gauge, "gauge").isVisible());

		gauge.reset();
		gauge.setFactor(0.9f);
		assertEquals(0.5f, gauge.getFactor(), 0);
		// With 1.3 as the second argument, one update of 13 and one of 1 already bring fullTime to
		// 1.
		gauge.updateBar(13, 1.3f);
		gauge.updateBar(1, 1.3f);
		assertEquals("energy drink fills it sooner", 1, gauge.fullTime, 0);
	}
}

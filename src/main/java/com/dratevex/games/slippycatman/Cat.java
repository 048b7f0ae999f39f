package com.dratevex.games.slippycatman;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.boontaran.games.Clip;
import com.boontaran.games.platformerLib.Entity;
import com.dratevex.games.slippycatman.media.MediaManager;

/**
 * The player. It runs at getSpeed(), jumps by the gauge factor, flies on a full gauge and fires
 * "cat_fly", "cat_stop_fly" and "cat_die" to its listeners. Clip frames: 0-1 run, 2 jump, 3-4
 * fly, 5 slip, 6 dead.
 */
public class Cat extends Entity {
	private float baseSpeed = 500;
	private float flyDuration = 8;
	private float slipDuration = 0.8f;

	/** Raised by Level with the difficulty. */
	public float speedR = 1;
	/** The land, pipe or box that the cat ran into last; null for a fall or a plane. */
	public Entity justHit;

	private final MediaManager media;
	private boolean running;
	private boolean flying;
	private boolean dead;
	private float flyTime;
	private float slipTime;

	public Cat(TextureAtlas atlas, MediaManager media) {
		this.media = media;
		setClip(new Clip(atlas.findRegion("cat"), 64, 64));
		clip.setFPS(10);
		setSize(50, 56);
		friction = 0;
		airFriction = 0;
		clip.singleFrame(2);
	}

	public float getSpeed() {
		return baseSpeed * speedR;
	}

	public float getFlyTime() {
		return flyDuration;
	}

	public float getFlyTimeRatio() {
		return flyTime / flyDuration;
	}

	public boolean isFlying() {
		return flying;
	}

	/** A tap flaps the wings while flying. */
	public void onScreenTouch() {
		if (!flying || dead) return;
		setVY(350);
		media.playSnd("flap");
	}

	/**
	 * Jumps from the ground only, higher with a bigger factor. A full factor of 1 starts a flight
	 * instead.
	 */
	public void jump(float factor) {
		if (dead || flying || !running || slipTime > 0) return;
		leaveGround();
		if (factor >= 1) {
			flying = true;
			flyTime = flyDuration;
			setVY(900);
			clip.playFrames(3, 4, true);
			media.playSnd("wheee");
			fire(new CatmanEvent("cat_fly"));
		} else {
			setVY(450 + 500 * factor);
			media.playSnd("jump");
		}
	}

	public void stopFly() {
		if (!flying) return;
		flying = false;
		flyTime = 0;
		clip.singleFrame(2);
		fire(new CatmanEvent("cat_stop_fly"));
	}

	/** A banana takes the cat's footing: it cannot jump for a moment. */
	public void slip() {
		if (dead || flying) return;
		slipTime = slipDuration;
		clip.singleFrame(5);
		media.playSnd("hit2");
	}

	public void hitPipe(Pipe pipe) {
		hit(pipe);
	}

	public void hitPlane() {
		hit(null);
	}

	/** Fell off the bottom of the world. */
	public void lost() {
		hit(null);
	}

	private void hit(Entity entity) {
		if (dead) return;
		justHit = entity;
		fire(new CatmanEvent("cat_die"));
	}

	public void die() {
		if (dead) return;
		dead = true;
		flying = false;
		stopStepMusic();
		media.playSnd("hit");
		clip.singleFrame(6);
		setNoLandCollision(true);
		setV(-150, 400);
	}

	public void playStepMusic() {
		media.playMusic("step.ogg");
	}

	public void stopStepMusic() {
		media.stopMusic("step.ogg");
	}

	private void leaveGround() {
		running = false;
		stopStepMusic();
		if (!flying) clip.singleFrame(2);
	}

	@Override
	protected void landHit(Entity land, boolean onTop) {
		if (!onTop) {
			hit(land);
			return;
		}
		if (running || dead) return;
		running = true;
		media.playSnd("foot_step");
		playStepMusic();
		if (slipTime <= 0) clip.playFrames(0, 1, true);
	}

	@Override
	public void update(float delta) {
		if (running && !onLand) leaveGround();
		super.update(delta);
		if (dead) return;
		if (flying) {
			flyTime -= delta;
			if (flyTime <= 0) stopFly();
		}
		if (slipTime > 0) {
			slipTime -= delta;
			if (slipTime <= 0 && running) clip.playFrames(0, 1, true);
		}
	}
}

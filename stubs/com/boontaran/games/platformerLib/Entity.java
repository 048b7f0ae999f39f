/*
 * Stand-in for the com.boontaran helper library, which no registry serves: a body moved by a
 * World. Its x and y are its centre; w and h its size.
 */
package com.boontaran.games.platformerLib;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.boontaran.games.ActorClip;

public class Entity extends ActorClip {
	public float w, h, r;
	public final Vector2 pos = new Vector2();
	public final Vector2 v = new Vector2();
	public boolean noGravity;
	/** Share of the horizontal speed lost per second, on land and in the air. */
	public float friction = 3, airFriction = 0.1f;
	/** The world updates the entity only while it is within this many screen widths of the view. */
	public float edgeUpdateLimRatio = 1;
	protected boolean noLandCollision;
	/** Set by the world while the entity stands on a land. */
	protected boolean onLand;
	World world;
	private float aSpeed;
	private Actor image;

	public void setImage(Actor image) {
		this.image = image;
	}

	public void setRadius(float r) {
		this.r = r;
		setSize(r * 2, r * 2);
	}

	public void setNoLandCollision(boolean noLandCollision) {
		this.noLandCollision = noLandCollision;
	}

	public void setV(float vx, float vy) {
		v.set(vx, vy);
	}

	public void setVX(float vx) {
		v.x = vx;
	}

	public void setVY(float vy) {
		v.y = vy;
	}

	/** Spin in degrees per second. */
	public void setASpeed(float aSpeed) {
		this.aSpeed = aSpeed;
	}

	/** One step of motion; the world calls it each frame while it runs. */
	public void update(float delta) {
		if (!noGravity && world != null) v.mulAdd(world.gravity, delta);
		v.x -= v.x * Math.min(1, (onLand ? friction : airFriction) * delta);
		moveBy(v.x * delta, v.y * delta);
		rotateBy(aSpeed * delta);
	}

	/** Told by the world when a land stops this entity: onTop when it stands on it, else a hit from the side or below. */
	protected void landHit(Entity land, boolean onTop) {
	}

	@Override
	protected void positionChanged() {
		pos.set(getX(), getY());
	}

	@Override
	protected void sizeChanged() {
		w = getWidth();
		h = getHeight();
	}

	@Override
	public float getRight() {
		return getX() + w / 2;
	}

	@Override
	public float getTop() {
		return getY() + h / 2;
	}

	boolean overlaps(Entity o) {
		return Math.abs(getX() - o.getX()) < (w + o.w) / 2 && Math.abs(getY() - o.getY()) < (h + o.h) / 2;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (image != null) {
			image.setColor(getColor());
			image.setOrigin(image.getWidth() / 2, image.getHeight() / 2);
			image.setRotation(getRotation());
			image.setPosition(getX() - image.getWidth() / 2, getY() - image.getHeight() / 2);
			image.draw(batch, parentAlpha);
		}
		if (clip != null) {
			float fw = clip.frameWidth, fh = clip.frameHeight;
			drawFrame(batch, parentAlpha, getX() - fw / 2, getY() - fh / 2, fw / 2, fh / 2, fw, fh);
		}
	}
}

/* Stand-in for the com.boontaran helper library, which no registry serves: an actor that plays and draws a Clip. */
package com.boontaran.games;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class ActorClip extends Actor {
	protected Clip clip;

	public void setClip(Clip clip) {
		this.clip = clip;
		setSize(clip.frameWidth, clip.frameHeight);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (clip != null) clip.update(delta);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (clip != null) {
			drawFrame(batch, parentAlpha, getX(), getY(), getOriginX(), getOriginY(), getWidth(),
					getHeight());
		}
	}

	/** Draws the clip's current frame in the actor's colour, scale and rotation. */
	protected void drawFrame(Batch batch, float parentAlpha, float x, float y, float originX, float originY, float width,
			float height) {
		Color c = getColor();
		batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
		batch.draw(clip.getFrame(), x, y, originX, originY, width, height, getScaleX(), getScaleY(), getRotation());
		batch.setColor(Color.WHITE);
	}
}

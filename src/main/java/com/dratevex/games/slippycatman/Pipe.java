/*
 * Pipe obstacle entity with no gravity, no friction, no land collision and a fixed width of 90. It
 * holds two nine-patch images, and setTop or setBottom picks which one to show and where to place
 * the pipe. As a Pool.Poolable, its reset only zeroes the horizontal speed.
 */
package com.dratevex.games.slippycatman;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Pool;
import com.boontaran.games.platformerLib.Entity;

public class Pipe extends Entity implements Pool.Poolable {
	private TextureAtlas.AtlasRegion regTop;
	private TextureAtlas.AtlasRegion regBot;
	private Image imgTop;
	private Image imgBot;
	public boolean isTop;

	public Pipe(TextureAtlas atlas) {
		super();
		noGravity = true;
		setNoLandCollision(true);
		friction = 0;
		airFriction = 0;

		regBot = atlas.findRegion("pipe_bot");
		// The arguments are left, right, top and bottom caps. The bottom pipe keeps a 70 px top
		// cap and the top pipe a 70 px bottom cap, so a taller pipe stretches only the middle.
		NinePatch p = new NinePatch(regBot, 30, 30, 70, 15);
		NinePatchDrawable pd = new NinePatchDrawable(p);

		imgBot = new Image(pd);

		regTop = atlas.findRegion("pipe_top");
		p = new NinePatch(regTop, 30, 30, 15, 70);
		pd = new NinePatchDrawable(p);
		imgTop = new Image(pd);
		
		setWidth(90);
	}

	/**
	 * Both images are resized, so whichever one is shown matches the entity height.
	 */
	@Override
	public void setHeight(float height) {
		super.setHeight(height);
		imgTop.setHeight(height);
		imgBot.setHeight(height);
	}

	/**
	 * Offsets the position by half of h, so set the height before calling this.
	 */
	public void setTop(float pos) {
		setY(pos + h / 2);
		setImage(imgTop);
	}

	public void setBottom(float pos) {
		setY(pos - h / 2);
		setImage(imgBot);
	}

	public void reset() {
		setVX(0);
	}
}

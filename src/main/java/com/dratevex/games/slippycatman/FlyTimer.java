/*
 * Fly-time bar: a title image, a gauge background and a nine-patch bar whose width follows a ratio
 * set by setRatio.
 */
package com.dratevex.games.slippycatman;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;

public class FlyTimer extends Group {
	private Image title;
	private Image bg;
	private Image timer;
	
	public FlyTimer(TextureAtlas atlas) {
		setTransform(false);
		
		title = new Image(atlas.findRegion("fly_time"));
		addActor(title);
		setSize(title.getWidth(),title.getHeight());
		
		bg = new Image(atlas.findRegion("gauge_bg"));
		addActor(bg);
		bg.setPosition(11, 7.6f);

		final NinePatch patch = new NinePatch(atlas.findRegion("gauge"), 6, 6, 6, 6);
		NinePatchDrawable barPatch = new NinePatchDrawable(patch);
		
		timer = new Image(barPatch);
		addActor(timer);
		timer.setX(bg.getX()+5);
		timer.setY(bg.getY()+5);

	}
	
	public void setRatio(float r){
		// A ratio of 0 to 1 maps to 0 to 213 px; widths of 10 or less are ignored and the bar
		// keeps its last width, e.g. r = 0.04 gives 8.52 and nothing changes.
		float w = r*213f;
		if (w>10){
			timer.setWidth(w);
		}
		
	}
	
}

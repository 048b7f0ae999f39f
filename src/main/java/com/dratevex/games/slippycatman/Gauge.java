/*
 * Energy gauge with two values: a cap (curMaxFactor), drawn as a cursor, that starts at 0.5 and
 * grows in updateBar, and a fill (curFactor) set by setFactor and held under that cap. Once the
 * cap reaches 1 the cursor hides, a full image shows and fullTime adds up the time spent full.
 * While decTime is positive the cap neither grows nor moves its cursor.
 */
package com.dratevex.games.slippycatman;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;

public class Gauge  extends Group{
	private float gWidth = 213f;
	private Image gaugeBg;
	private float gFullWidth;
	private Image gauge;
	public float fullTime;
	
	private Image full;

	
	private Image cursor;
	
	private float minFactor = .5f;
	private float curFactor;
	
	private float speed = .03f;
	private float curMaxFactor;
	
	private float decTime;
	private float consumeFactor = .2f;
	
	public Gauge(TextureAtlas atlas) {
		setTransform(false);
		
		Image energy = new Image(atlas.findRegion("energy"));
		setSize(energy.getWidth(),energy.getHeight());
		addActor(energy);

		
		gaugeBg = new Image(atlas.findRegion("gauge_bg"));
		addActor(gaugeBg);
		gaugeBg.setPosition(11, 7.6f);
		
		gFullWidth = gaugeBg.getWidth();

		final NinePatch patch = new NinePatch(atlas.findRegion("gauge"), 6, 6, 6, 6);
		NinePatchDrawable barPatch = new NinePatchDrawable(patch);
		
		gauge = new Image(barPatch);
		addActor(gauge);
		gauge.setX(gaugeBg.getX()+5);
		gauge.setY(gaugeBg.getY()+5);

		cursor = new Image(atlas.findRegion("gauge_max_cursor"));
		addActor(cursor);
		cursor.setY(-12);
		
		full = new Image(atlas.findRegion("full_energy"));
		addActor(full);
		full.setY(4);
		full.setX((getWidth() - full.getWidth())/2);
		full.setVisible(false);

		setMaxPower(minFactor);
	}
	
	public void reset() {
		// Puts the cap back to 0.5 and clears the time spent full.
		setMaxPower(minFactor);
		fullTime = 0;
	}
	
	private void setMaxPower(float f) {
		curMaxFactor = f;
		if (decTime>0) {
			return;
		}
		
		cursor.setX(gaugeBg.getX() + gFullWidth * curMaxFactor
				- cursor.getWidth() / 2);
		

	}

	
	public void updateBar(float dt,float rate) {
		
		// The cap grows by speed times rate per second, so at rate 1 it goes from 0.5 to 1 in 0.5
		// / 0.03, about 16.7 s; it may pass 1 on one call, and the next call clamps it to 1.
		if (curMaxFactor<1){
			if (decTime<=0)
				curMaxFactor += speed*dt*rate;
			setMaxPower(curMaxFactor);
			full.setVisible(false);
			cursor.setVisible(true);
			fullTime = 0;
		}else {
			curMaxFactor = 1;
			full.setVisible(true);
			cursor.setVisible(false);
			fullTime += dt;
		}
		
		if (decTime>0) {
			decTime -= dt;
		}
		
	}
	
	
	public float getFactor() {
		
		return curFactor;
	}
	
	public void setFactor(float f){
		// Clamped to 1, then to the cap: with a cap of 0.6, f = 0.9 becomes 0.6 and the bar is
		// 127.8 px wide; bars under 8 px are hidden.
		if (f>1)
			f=1;
		
		if (f>curMaxFactor)
			f = curMaxFactor;
		
		curFactor = f;
		gauge.setWidth(gWidth*curFactor);
		
		if (gauge.getWidth()<8){
			gauge.setVisible(false);
		}
		else {
			gauge.setVisible(true);
		}
	}
}

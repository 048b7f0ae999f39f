/*
 * Poolable box fragment with one of six random images. Once explode gives it a random velocity,
 * spin and lifetime, it asks the level to remove it when that lifetime runs out.
 */
package com.dratevex.games.slippycatman;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Pool;
import com.boontaran.games.platformerLib.Entity;

public class BoxBreak extends Entity implements Pool.Poolable{

	private Level level;
	private float time;

	public BoxBreak(TextureAtlas atlas, Level level) {
		this.level = level;
		setSize(10,10);
		String d = "box_d1";
		switch ((int)(Math.random()*6)){
		case 0:
			d = "box_d1";
			break;
		case 1:
			d = "box_d2";
			break;
		case 2:
			d = "box_d3";
			break;
		case 3:
			d = "box_d4";
			break;
		case 4:
			d = "box_d5";
			break;
		case 5:
			d = "box_d6";
			break;
		}

		setImage(new Image(atlas.findRegion(d)));
	}

	public void explode(){
		// Horizontal speed falls in [100, 600), vertical speed in [0, 400) and spin in [-600,
		// 600).
		setVX((float) (Math.random()*500+ 100));
		setVY((float) (Math.random()*400));
		setASpeed((float) (Math.random()*1200-600));
		
		// Lifetime falls in [0.5, 1.0) seconds. Before explode is called, time stays 0, so update
		// never removes the fragment.
		time = (float) (Math.random()*.5+.5);
	}
	@Override
	public void reset() {
	
	}
	
	@Override
	public void update(float deltaTime) {
		super.update(deltaTime);
		if (time>0){
			time = time - deltaTime;
			if (time<=0){
				level.removeDebris(this);
			}
		}
	}
	

}

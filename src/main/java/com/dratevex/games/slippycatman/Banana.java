/*
 * Poolable banana entity that throwAway launches spinning, that update hides one second later, and
 * that reset readies for reuse from a pool.
 */
package com.dratevex.games.slippycatman;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Pool;
import com.boontaran.games.platformerLib.Entity;

public class Banana extends Entity  implements Pool.Poolable{
	public boolean throwed;
	private float time;

	public Banana(TextureAtlas atlas) {
		setImage(new Image(atlas.findRegion("banana")));
		setSize(20, 32);
	}

	@Override
	public void reset(){
		time = 0;
		setVisible(true);
		setV(0, 0);
		setASpeed(0);
		throwed = false;
		setRotation(0);
	}

	/**
	 * Launches only the first time after reset. It sets velocity (500, 400), spin 660 and a
	 * one-second timer that update counts down before hiding the banana.
	 */
	public void throwAway(){
		if (throwed) return;
		throwed = true;
		time = 1;
		setV(500, 400);
	    setASpeed(600+60);
	}

	@Override
	public void update (float deltaTime) {
		super.update(deltaTime);
		if (time>0){
			time = time-deltaTime;
			if (time<=0){
				setVisible(false);				
			}
		}

	}


}

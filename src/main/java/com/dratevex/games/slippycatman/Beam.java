/*
 * Beam actor that flickers between two atlas images, choosing one each frame from elapsed draw
 * time and drawing it at the actor's position.
 */
package com.dratevex.games.slippycatman;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.boontaran.games.ActorClip;

public class Beam extends ActorClip{

	private float time;
	private Image img;
	private Image img1;
	private Image img2;

	public Beam(TextureAtlas atlas) {
		img1 = new Image(atlas.findRegion("beam1"));
		img2 = new Image(atlas.findRegion("beam2"));

	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		time += Gdx.graphics.getDeltaTime();
		// Wrapping at 0.1 s gives a 0.025 s beam2 flash followed by 0.075 s of beam1. The clock
		// only advances while draw runs.
		time = time % 0.1f;

		if (time<0.025f){
			img = img2;
		}else{
			img = img1;
		}
		img.setPosition(getX(), getY());
		img.draw(batch, parentAlpha);
	}
}

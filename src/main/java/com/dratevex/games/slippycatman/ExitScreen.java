/*
 * Screen shown on exit: the start background, a cat figure at 30% of the width, and an
 * "Exiting......" label placed 100 px right of the cat.
 */
package com.dratevex.games.slippycatman;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.boontaran.games.StageGame;
import com.boontaran.games.Util;

public class ExitScreen extends StageGame{
	
	private CatmanMain main;
	private final TextureAtlas atlas;
	
	public ExitScreen(TextureAtlas atlas, CatmanMain main) {
		this.main = main;
		this.atlas = atlas;
	}

	/**
	 * Children are built here rather than in the constructor, so the atlas is kept until StageGame
	 * calls create.
	 */
	@Override
	protected void create() {

		Image bg =  new Image(atlas.findRegion("start_bg"));
		addChild(bg);
		
		CatExitScreen cat = new CatExitScreen(atlas);
		addChild(cat);
		cat.setPosition(getWidth()*.3f, 35);
		
		Label lbl = Util.createLabel("Exiting......" ,  CatmanMain.font72b, new Color(0xffffffff));
		addChild(lbl);
		lbl.setX(cat.getX()+100);

	}

	private void adsClosed() {
	}
}

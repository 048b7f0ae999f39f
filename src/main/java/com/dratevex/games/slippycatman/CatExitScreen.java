/*
 * Shows the atlas region named cat_exit as a plain scene2d image.
 */
package com.dratevex.games.slippycatman;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * The cat shown on ExitScreen.
 */
public class CatExitScreen extends Image {

	public CatExitScreen(TextureAtlas atlas) {
		super(atlas.findRegion("cat_exit"));
	}
}

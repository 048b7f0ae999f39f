package com.dratevex.games.slippycatman;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.boontaran.games.StageGame;
import com.boontaran.games.Util;

/**
 * Shown while the assets load. The game's fonts are not loaded yet, so it uses libGDX's own.
 */
public class Loading extends StageGame {

	@Override
	protected void create() {
		Label lbl = Util.createLabel("Loading...", new BitmapFont(), Color.WHITE);
		addChild(lbl);
		centerActorXY(lbl);
	}
}

/*
 * Score-background panel showing a label that setText re-centres horizontally after every text
 * change.
 */
package com.dratevex.games.slippycatman;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.boontaran.games.Util;

public class BoxDistance extends Group {

	private Label tf;

	public BoxDistance(TextureAtlas atlas) {
		setTransform(false);
		Image img = new Image(atlas.findRegion("score_bg"));
		addActor(img);

		setSize(img.getWidth(), img.getHeight());
		tf = Util.createLabel("", CatmanMain.font32, new Color(0x164460ff));

		addActor(tf);
		tf.setY(10);

	}
	
	public void setText(String txt){
		tf.setText(txt);
		// pack sizes the label to its new text, so centring uses the real width. For example, a
		// panel 200 wide and a label 80 wide give x = 60.
		tf.pack();
		tf.setX((getWidth()-tf.getWidth())/2);
	}

}

/*
 * HUD panel that stacks a score background, a coin icon scaled to 60 percent and a text field.
 * setText replaces the coin count the field shows.
 */
package com.dratevex.games.slippycatman;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;

public class BoxCoin extends Group {

	private TextField tf;
	private TextField.TextFieldStyle style;

	public BoxCoin(TextureAtlas atlas) {
		setTransform(false);
		Image img = new Image(atlas.findRegion("score_bg"));
		addActor(img);

		setSize(img.getWidth(), img.getHeight());

		Image coin = new Image(atlas.findRegion("store_coin"));
		addActor(coin);
		coin.setScale(.6f);
		// getHeight ignores scale, so the scaled height is used to centre the icon vertically in
		// the panel.
		coin.setPosition(25, (getHeight()-coin.getHeight()*.6f)/2);


		style = new TextField.TextFieldStyle();
		style.font = CatmanMain.font32;
		style.fontColor = new Color(0x164460ff);

		tf = new TextField("0",style);
		tf.setWidth(img.getWidth());
		tf.setY((getHeight()-tf.getHeight())/2);
		// The text starts 60 units right of the coin icon's unscaled left edge.
		tf.setX(coin.getX()+60f);
		addActor(tf);
		// Disabling touch keeps the field from taking focus or taps.
		tf.setTouchable(Touchable.disabled);
	}
	
	public void setText(String txt){
		tf.setText(txt);
	}

}

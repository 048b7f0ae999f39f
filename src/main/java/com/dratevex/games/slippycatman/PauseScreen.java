/*
 * Pause overlay sized to its background image, with distance and coin labels and resume and quit
 * buttons. The buttons fire CatmanEvent "resume" or "quit" from this group, so listeners on its
 * ancestors receive them. setResult fills the labels and is meant to run before the overlay is
 * shown.
 */
package com.dratevex.games.slippycatman;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.boontaran.games.Util;

public class PauseScreen extends Group {

	private Image bg;
	private TextField.TextFieldStyle style;
	private ImageButton resumeBtn;
	private ImageButton quitBtn;
	private Label coins;
	private Label dist;

	public PauseScreen(TextureAtlas atlas) {
		bg = new Image(atlas.findRegion("pause"));
		addActor(bg);

		setSize(bg.getWidth(), bg.getHeight());

		dist = Util.createLabel("", CatmanMain.font72b, new Color(0xeff3ffff));
		addActor(dist);
		dist.setPosition(55, 120);

		coins = Util.createLabel("", CatmanMain.font72b, new Color(0xeff3ffff));
		addActor(coins);
		coins.setPosition(542, 180);

		resumeBtn = new ImageButton(new TextureRegionDrawable(atlas.findRegion("resume")), new TextureRegionDrawable(atlas.findRegion("resume_down")));
		// The buttons sit symmetrically about the centre, 30 px on each side. A y of −24 lets them
		// overhang the bottom of the background.
		resumeBtn.setX(bg.getWidth()/2 - resumeBtn.getWidth() -30);
		resumeBtn.setY(-24);
		addActor(resumeBtn);
		
		quitBtn = new ImageButton(new TextureRegionDrawable(atlas.findRegion("quit")), new TextureRegionDrawable(atlas.findRegion("quit_down")));
		quitBtn.setX(bg.getWidth()/2+30);
		quitBtn.setY(resumeBtn.getY());
		addActor(quitBtn);

		resumeBtn.addListener(new ClickListener() {
			public void clicked(InputEvent e, float x, float y) {
				CatmanEvent event = new CatmanEvent("resume");
				fire(event);
			}
		});
		
		quitBtn.addListener(new ClickListener() {
			public void clicked(InputEvent e, float x, float y) {
				CatmanEvent event = new CatmanEvent("quit");
				fire(event);
			}
		});

	}

	/**
	 * The distance is cut to whole metres. Above 1000 it shows kilometres floored to two decimals:
	 * 2567.8 → 2.56 km.
	 */
	public void setResult(float d, int c) {
		coins.setText("" + c);
		// pack resizes the label to its new text.
		coins.pack();

		String txt = (int) d + " m";
		if (d > 1000) {
			float km = (float) (Math.floor(d / 1000f * 100) / 100);
			txt = km + " km";
		}

		dist.setText(txt);
		dist.pack();
	}
}

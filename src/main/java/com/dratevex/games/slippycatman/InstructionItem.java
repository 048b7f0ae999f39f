/*
 * Builds the item-use instruction overlay: a dim backdrop that stays hidden until init fades it
 * in, two instruction images, two arrow images at fixed spots, and a button near the bottom-right
 * corner. Clicking the button fires a CatmanEvent named "instruction_done" from this group for
 * ancestor listeners, then frees the backdrop's texture, so the overlay is not meant to be shown
 * again afterwards.
 */
package com.dratevex.games.slippycatman;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class InstructionItem extends Group {
	private Image bg;
	private ImageButton btn;
	private Image ins1, ins2;
	private Group cont;

	public InstructionItem(TextureAtlas atlas, float w, float h) {
		// A 2x2 pixmap of black at 80% alpha becomes a texture stretched to w by h. The pixmap is
		// disposed once the texture has been built from it.
		Pixmap pix = new Pixmap(2, 2, Pixmap.Format.RGBA8888);
		pix.setColor(0, 0, 0, .8f);
		pix.fillRectangle(0, 0, 2, 2);

		bg = new Image(new Texture(pix));
		bg.setSize(w, h);
		pix.dispose();

		addActor(bg);
		bg.setVisible(false);

		cont = new Group();
		addActor(cont);
		
		Image arrow = new Image(atlas.findRegion("arrow"));
		cont.addActor(arrow);
		// The arrow and instruction positions are fixed offsets rather than values scaled to w or
		// h.
		arrow.setPosition(120, 200);
		

		ins1 = new Image(atlas.findRegion("item_ins1"));
		ins1.setPosition(236, 236);
		cont.addActor(ins1);

		ins2 = new Image(atlas.findRegion("item_ins2"));
		ins2.setPosition(121, 153);
		cont.addActor(ins2);

		Image arrow2 = new Image(atlas.findRegion("arrow"));
		// The second arrow is turned 90 degrees and placed 50 units right of centre, 43 units up.
		arrow2.setRotation(90);
		arrow2.setPosition(w/2 + 50, 43);
		cont.addActor(arrow2);

		TextureRegionDrawable upDraw = new TextureRegionDrawable(
				atlas.findRegion("retry"));
		TextureRegionDrawable downDraw = new TextureRegionDrawable(
				atlas.findRegion("retry_down"));
		btn = new ImageButton(upDraw, downDraw);
		addActor(btn);
		// Right-aligns the button with a 70-unit margin, so w=800 and a 100-wide button give
		// x=630.
		btn.setX(w - btn.getWidth() - 70);
		btn.setY(20);
		btn.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {

				CatmanEvent ce = new CatmanEvent("instruction_done");
				fire(ce);
				// The level has removed the overlay for good, so the backdrop's texture is freed.
				((TextureRegionDrawable) bg.getDrawable()).getRegion().getTexture().dispose();
			}

		});
		
		
	}

	public void init() {
		// init fades the backdrop in from transparent over 0.4 seconds.
		bg.setVisible(true);
		bg.setColor(1, 1, 1, 0);
		bg.addAction(Actions.alpha(1, .4f));
	}
}

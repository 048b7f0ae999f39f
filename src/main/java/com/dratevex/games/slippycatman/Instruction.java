/*
 * Builds a full-size instruction overlay: a dim backdrop that stays hidden until init fades it in,
 * three instruction images stacked down from the top, and a button at the bottom centre. Clicking
 * the button fires a CatmanEvent named "instruction_done" from this group so that ancestor
 * listeners can react, then frees the backdrop's texture.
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

public class Instruction extends Group {
	private Image bg;
	private ImageButton btn;
	private Image ins1,ins2,ins3;
	private Group cont;
	public Instruction(TextureAtlas atlas,float w,float h) {
		// A 2x2 pixmap filled with black at 80% alpha becomes a texture stretched to w by h. The
		// pixmap can be disposed once the texture exists.
		Pixmap pix = new Pixmap(2, 2, Pixmap.Format.RGBA8888);
		pix.setColor(0,0,0,.8f);
		pix.fillRectangle(0, 0, 2, 2);
		
		bg = new Image(new Texture(pix));
		bg.setSize(w, h);
		pix.dispose();
		
		addActor(bg);
		bg.setVisible(false);
		
		
		TextureRegionDrawable upDraw = new TextureRegionDrawable(atlas.findRegion("retry"));
		TextureRegionDrawable downDraw = new TextureRegionDrawable(atlas.findRegion("retry_down"));
		btn = new ImageButton(upDraw, downDraw);
		addActor(btn);
		// Centres the button horizontally, 20 units above the bottom edge.
		btn.setX((w-btn.getWidth())/2);
		btn.setY(20);
		btn.addListener(new ClickListener()
		{

			@Override
			public void clicked(InputEvent event, float x, float y) {
				
				CatmanEvent ce = new CatmanEvent("instruction_done");
				fire(ce);
				// The level has removed the overlay for good, so the backdrop's texture is freed.
				((TextureRegionDrawable) bg.getDrawable()).getRegion().getTexture().dispose();
			}
			
		});
		
		cont = new Group();
		addActor(cont);
		ins1 = new Image(atlas.findRegion("ins1"));
		// Rows are stacked from h-100 downward with gaps of 80 and then 120, so h=480 gives y
		// values of 380, 300 and 180.
		ins1.setY(h-100);
		cont.addActor(ins1);
		
		ins2 = new Image(atlas.findRegion("ins2"));
		ins2.setY(ins1.getY()-80);
		cont.addActor(ins2);
		
		ins3 = new Image(atlas.findRegion("ins3"));
		ins3.setY(ins2.getY()-120);
		cont.addActor(ins3);
		
		cont.setX(80);
	}
	public void init()
	{
		bg.setVisible(true);
		// Starting the tint at alpha 0 makes the backdrop fade up to its 80% darkness over 0.4
		// seconds. Calling init again restarts the fade from transparent.
		bg.setColor(1, 1, 1, 0);
		bg.addAction(Actions.alpha(1, .4f));
	}
}

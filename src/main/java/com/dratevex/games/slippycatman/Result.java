/*
 * Builds the end-of-run panel: a group sized to its background, with distance and coin labels, a
 * hidden new-record badge and a retry button. setData fills the labels and newRecord toggles the
 * badge. Pressing retry fires a "level_completed" CatmanEvent from this group for its listeners to
 * act on, then plays the click sound.
 */
package com.dratevex.games.slippycatman;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.boontaran.games.Util;
import com.dratevex.games.slippycatman.media.MediaManager;

public class Result extends Group
{
	private Label distTF;
	private Label coinTF;
	private Image newRecordImg;
	private MediaManager media;
	
	public Result(TextureAtlas atlas,MediaManager media)
	{
		this.media = media;
		Image bg = new Image(atlas.findRegion("result"));
		
		TextureRegionDrawable retryUp = new TextureRegionDrawable(atlas.findRegion("retry"));
		TextureRegionDrawable retryDown = new TextureRegionDrawable(atlas.findRegion("retry_down"));
		
		ImageButton retryBtn = new ImageButton(retryUp,retryDown);
		addActor(bg);
		addActor(retryBtn);
		
		setSize(bg.getWidth(),bg.getHeight());
		// Centres the button horizontally on the background, which needs setSize above to have run
		// first.
		retryBtn.setX((getWidth() - retryBtn.getWidth()) / 2);
		retryBtn.setY(-30);
		
		distTF = Util.createLabel("",CatmanMain.font48,new Color(0xeff3ffff));
		addActor(distTF);
		
		distTF.setY(145);
		distTF.setX(50);
		
		coinTF = Util.createLabel("",CatmanMain.font48,new Color(0xeff3ffff));
		addActor(coinTF);
		
		coinTF.setPosition(555, 225);
		
		newRecordImg = new Image(atlas.findRegion("new_record"));
		addActor(newRecordImg);
		newRecordImg.setPosition(55, 31);
		// Stays hidden until newRecord(true) is called.
		newRecordImg.setVisible(false);
		
		retryBtn.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				CatmanEvent cevent = new CatmanEvent("level_completed");
				fire(cevent);
				Result.this.media.playBtnClick();
			}
		});
	}
	
	public void setData(float dist,int coins)
	{
		String distString = "";
		// The cast truncates toward zero, so 123.9 shows as "123 METERS".
		int meters = (int)dist;
		
		if (dist < 100)
		{
			distString = meters + " METERS";
		}
		else
		{
			distString = meters + " METERS";
		}
		
		distTF.setText(distString);
		// pack resizes the label to fit the new text, so longer text grows rightward from the
		// fixed position set in the constructor.
		distTF.pack();
		
		coinTF.setText(coins + "");
		coinTF.pack();
	}
	
	public void newRecord(boolean record)
	{
		newRecordImg.setVisible(record);
	}
}

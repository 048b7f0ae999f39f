/*
 * Store tile: a group sized to its background, with the given icon centred and raised 10 units,
 * the price as non-touchable text, a hidden "sold" badge and a lock badge. The capture listener
 * sets the target of every event passing through to the Item itself, so a click on any child
 * reaches listeners with this tile as its target. Returning false lets the event carry on.
 * setPurchased and setLock keep each flag and its badge in step.
 */
package com.dratevex.games.slippycatman;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;

public class Item extends Group {
	public int id;
	public int price;
	public int minDif = 0;
	private Image bg;
	public Image icon;
	private TextField priceTF;
	public boolean purchased;
	public boolean isLocked;
	public Image sold,lockImg;
	public String name,description;
	/**
	 * expire and usage both default to -1. ItemDetail only shows them when they are positive.
	 */
	public float expire = -1;
	public int usage = -1;
	public Item(TextureAtlas atlas,int id,Image icon,int price,int minDif)
	{
		setTransform(false);
		this.price = price;
		this.id = id;
		this.minDif = minDif;
		bg = new Image(atlas.findRegion("item_bg"));
		addActor(bg);
		
		setSize(bg.getWidth(), bg.getHeight());
		
		
		this.icon = icon;
		addActor(icon);
		icon.setX((getWidth()-icon.getWidth())/2);
		icon.setY((getHeight()-icon.getHeight())/2 + 10);
		
		TextField.TextFieldStyle tfs = new TextField.TextFieldStyle();
		tfs.font = CatmanMain.font32b;
		// The colour is given as a packed RGBA integer, with the last byte ff making it fully
		// opaque.
		tfs.fontColor = new Color(0xf8e609ff);
		
		
		priceTF = new TextField(""+price, tfs);
		addActor(priceTF);
		priceTF.setX(30);
		priceTF.setTouchable(Touchable.disabled);
		
		sold = new Image(atlas.findRegion("sold"));
		addActor(sold);
		sold.setPosition(-6, 30);
		sold.setVisible(false);
		
		// The lock badge is visible from the start, until setLock(false) hides it.
		lockImg = new Image(atlas.findRegion("lock"));
		addActor(lockImg);
		lockImg.setPosition(68,-16);
		addCaptureListener(new EventListener()
		{

			@Override
			public boolean handle(Event event) {
				event.setTarget(Item.this);
				return false;
			}
			
		});
		
		
	}
	public void setPurchased(boolean b) {
		purchased = b;
		if (b)
			sold.setVisible(true);
		else
			sold.setVisible(false);
		
		
	}
	public void setLock(boolean b) {
		isLocked = b;
		lockImg.setVisible(b);
	}

	
	

}

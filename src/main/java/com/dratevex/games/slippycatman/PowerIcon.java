/*
 * Shows a small item icon in a group sized to that icon and tracks the item's remaining uses.
 * consume spends one use and has the level drop the icon once none remain, while update makes only
 * the icon whose id matches blink.
 */
package com.dratevex.games.slippycatman;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class PowerIcon extends Group
{
	private Image img;
	public int id;
	private Level level;
	private Item item;
	
	public PowerIcon(TextureAtlas atlas,Level level,Item item)
	{
		setTransform(false);
		id = item.id;
		this.item = item;
		this.level = level;
		
		TextureAtlas.AtlasRegion reg = null;
		
		if (id == 1)
		{
			reg = atlas.findRegion("item1_small");
		}
		if (id == 2)
		{
			reg = atlas.findRegion("item2_small");
		}
		if (id == 3)
		{
			reg = atlas.findRegion("item3_small");
		}
		
		img = new Image(reg);
		addActor(img);
		setSize(img.getWidth(), img.getHeight());
	}
	
	public void consume()
	{
		item.usage--;
		
		// At or below zero the level removes this icon, so an item that started with no uses goes
		// on its first consume.
		if (item.usage <= 0)
		{
			level.removePowerGroup(this);
		}
	}
	
	public void update(int targetId,float time)
	{
		if (targetId != id) return;
		
		// blink the icon during the last seconds
		if (time < 3)
		{
			
			// The cycle is half a second, hidden for its first quarter: time 2.1 leaves 0.1 and
			// hides, while 2.3 leaves 0.3 and shows.
			if (time % 0.5f < 0.25f)
			{
				img.setVisible(false);
			}
			else
			{
				img.setVisible(true);
			}
		}
	}
}

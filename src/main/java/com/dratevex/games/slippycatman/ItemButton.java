/*
 * Button that is either blank, showing the blank up and down drawables, or bound to an Item,
 * showing the not-blank background with a copy of the item's icon drawn on top. setItem and
 * setBlank swap the button's whole style. draw paints the button and then the icon, centring the
 * icon on the button every frame.
 */
package com.dratevex.games.slippycatman;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class ItemButton extends ImageButton {
	private Image notBlank,blankUp,blankDown;
	public Item item;
	private Image icon;
	public boolean isBlank = true;
	public ItemButton(Drawable nb, Drawable blank,Drawable blank2)
	{
		super(blank,blank2);
		
		notBlank = new Image(nb);
		blankUp = new Image(blank);
		blankDown = new Image(blank2);
	}
	public void setBlank()
	{
		// The blank style uses only the checked-up and checked-down slots and leaves the other
		// four null.
		setStyle(new ImageButton.ImageButtonStyle(null,null,null,blankUp.getDrawable(),blankDown.getDrawable(),null));
		isBlank = true;
		item = null;
		icon = null;
	}
	public void setItem(Item item)
	{
		this.item = item;
		setNotBlank(item.icon);
	}
	private void setNotBlank(Image image)
	{
		setStyle(new ImageButton.ImageButtonStyle(null,null,null,notBlank.getDrawable(),null,null));
		isBlank = false;
		// Each new item replaces the previous icon copy, so only one is ever drawn.
		if (icon != null)
			icon.remove();
		icon = new Image(image.getDrawable());
		
		
	}
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		if (icon != null)
		{
			// Recentred on each draw so the icon follows the button when it moves. A 100-wide
			// button at x=10 with a 60-wide icon puts the icon at x=30.
			icon.setPosition(getX() + ((getWidth()-icon.getWidth())/2), getY() + ((getHeight()-icon.getHeight())/2));
			icon.draw(batch, parentAlpha);
		}
			
	}
	
}

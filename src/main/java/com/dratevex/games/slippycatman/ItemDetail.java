/*
 * Detail panel for one store Item: name, a multi-line description, an expiry line, the price
 * beside a coin, a buy button, an icon slot and two notices, "not enough" and "still locked".
 * setItem decides which of the buy button and the two notices is visible, fills the texts, and
 * replaces the icon with a copy centred on the icon background. getItem returns the last item
 * passed to setItem. Until setItem runs, the buy button and both notices are all visible.
 */
package com.dratevex.games.slippycatman;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextArea;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class ItemDetail extends Group {
	private Image iconBg;
	private Image icon;
	private TextField name,desc;
	private TextField expired;
	private TextField priceTF;
	private ImageButton buyBtn;
	private Item item;
	private Image notEnough,stillLocked;
	public ItemDetail(TextureAtlas atlas)
	{
		setTransform(false);
		
		
		TextField.TextFieldStyle nameStyle = new TextField.TextFieldStyle();
		nameStyle.font = CatmanMain.font72b;
		nameStyle.fontColor = new Color(0x000a26ff);
		name = new TextField("",nameStyle);
		name.setWidth(406);
		name.setY(405);
		name.setX(48);
		name.setTouchable(Touchable.disabled);
		addActor(name);
		
		TextField.TextFieldStyle descStyle = new TextField.TextFieldStyle();
		descStyle.fontColor = new Color(0x000a26ff);
		descStyle.font = CatmanMain.font32b;
		// A TextArea, so longer descriptions wrap over several lines inside the 298 by 258 box.
		desc = new TextArea("",descStyle);
		desc.setWidth(298);
		desc.setHeight(258);
		desc.setTouchable(Touchable.disabled);
		desc.setPosition(164,130);
		
		
		addActor(desc);
		
		

		
		expired = new TextField("",descStyle);
		addActor(expired);
		expired.setWidth(300);
		expired.setPosition(42, 172);
	
		TextField.TextFieldStyle priceStyle = new TextField.TextFieldStyle();
		priceStyle.fontColor = new Color(0x000a26ff);
		priceStyle.font = CatmanMain.font72b;
		priceTF = new TextField("",priceStyle);
		addActor(priceTF);
		priceTF.setPosition(111, 36);
		
		Image coin = new Image(atlas.findRegion("store_coin"));
		addActor(coin);
		coin.setPosition(42, 42);
		
		TextureRegionDrawable tUp = new TextureRegionDrawable(atlas.findRegion("buy_up"));
		TextureRegionDrawable tDown = new TextureRegionDrawable(atlas.findRegion("buy_down"));
		buyBtn = new ImageButton(tUp,tDown);
		buyBtn.setPosition(315, 38);
		addActor(buyBtn);
		// Naming the button lets other code look it up by this name.
		buyBtn.setName("buy_btn");
		
		iconBg = new Image(atlas.findRegion("store_icon_bg"));
		addActor(iconBg);
		iconBg.setPosition(42.4f, 282);
		
		
		
		
		// Both notices sit near the buy button's position, because only one of the three is meant
		// to be visible after setItem.
		notEnough = new Image(atlas.findRegion("not_enough"));
		notEnough.setPosition(292,48);
		addActor(notEnough);
		
		stillLocked = new Image(atlas.findRegion("still_locked"));
		stillLocked.setPosition(281,43);
		addActor(stillLocked);
		
	}
	public void setItem(Item item)
	{
		// Coins equal to the price count as enough, so 50 coins and a price of 50 show the buy
		// button.
		if (CatmanMain.getNumCoins() < item.price)
		{
			buyBtn.setVisible(false);
			notEnough.setVisible(true);
		}
		else
		{
			buyBtn.setVisible(true);
			notEnough.setVisible(false);
		}
		// The lock check runs after the coin check and overrides it. A locked item shows only the
		// "still locked" notice, whatever the coin count.
		if (item.isLocked)
		{
			buyBtn.setVisible(false);
			notEnough.setVisible(false);
			stillLocked.setVisible(true);
		}
		else
			stillLocked.setVisible(false);
		
		
			
		this.item = item;
		name.setText(item.name);
		desc.setText(item.description);
		
		priceTF.setText(""+item.price);
		
		
		
		// The previous icon copy is removed so the slot never holds two icons.
		if (icon != null)
			icon.remove();
		
		icon = new Image(item.icon.getDrawable());
		// Centres the icon inside iconBg. A 100-high background at y=282 with a 60-high icon gives
		// y=302.
		icon.setY(iconBg.getY()+(iconBg.getHeight()-icon.getHeight())/2);
		icon.setX(iconBg.getX()+(iconBg.getWidth()-icon.getWidth())/2);
		
		
		// expire is truncated to whole seconds, so 12.7 shows "Expired in 12 sec". usage is shown
		// only when expire is not positive, and an item with neither shows no line.
		if (item.expire>0)
		{
			expired.setText("Expired in "+(int)item.expire+" sec");
		}
		else if (item.usage > 0)
		{
			expired.setText("Expired in " + item.usage + " hits");
		}
		else
			expired.setText("");
		// Added last so the icon draws on top of iconBg.
		addActor(icon);
		
		
	}
	public Item getItem()
	{
		return item;
	}
}

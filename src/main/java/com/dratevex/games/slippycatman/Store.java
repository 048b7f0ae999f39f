/*
 * Runs the shop: three items in a grid, a detail view for one item and a close button. Clicking an
 * item not yet purchased swaps the grid for an ItemDetail, whose "buy_btn" button calls buyItem.
 * buyItem checks coins, marks the item purchased and hands it to the LevelStart along with the
 * ItemButton given to setItem; unSelect then restores the grid.
 */
package com.dratevex.games.slippycatman;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.dratevex.games.slippycatman.media.MediaManager;

public class Store extends Group
{
	private Array<Item> items = new Array<Item>();
	private Group cont = new Group();
	private static TextureAtlas atlas;
	private Image bg;
	private ImageButton closeBtn;
	private ItemDetail detail;
	private ItemButton itemButton;
	private LevelStart main;
	private MediaManager media;
	
	
	/**
	 * Attached to the detail view only while it is open, it reacts only to an ImageButton named
	 * "buy_btn" and returns true for every event.
	 */
	private EventListener detailListener = new EventListener()
	{
		@Override
		public boolean handle(Event event)
		{
			if (event.getTarget() instanceof ImageButton)
			{
				if (((ImageButton)event.getTarget()).getName() == "buy_btn") buyItem();
			}
			return true;
		}
	};

	public Store(LevelStart main,TextureAtlas atlas,MediaManager media)
	{
		// The static atlas must be set before the createItem calls below, which read it.
		Store.atlas = atlas;
		this.main = main;
		this.media = media;
		
		bg = new Image(atlas.findRegion("store_bg"));
		addActor(bg);
		
		bg.setPosition(-50,-50);
		
		setSize(500,500);
		
		addActor(cont);
		
		items.add(createItem(1, 10));
		items.add(createItem(2, 20));
		items.add(createItem(3, 30));
		
		arrange();
		
		addListener(new ClickListener()
		{
			
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				// Item clicks bubble up to the store, so this one listener covers every item.
				if (event.getTarget() instanceof Item)
				{
					Store.this.media.playBtnClick();
					itemSelected((Item)event.getTarget());
				}
			}
		});
		
		detail = new ItemDetail(atlas);
		
		closeBtn = new ImageButton(new TextureRegionDrawable(atlas.findRegion("close_up")),new TextureRegionDrawable(atlas.findRegion("close_down")));
		closeBtn.setPosition(443, 423);
		addActor(closeBtn);
		
		closeBtn.setName("close_btn");
		
		closeBtn.addListener(new ClickListener()
		{
			
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				// Acts only while the detail view is attached; with the grid showing, this
				// listener does nothing.
				if (detail.getParent() != null)
				{
					Store.this.media.playBtnClick();
					unSelect();
				}
			}
		});
	}
	
	protected void itemSelected(Item item)
	{
		// Purchased items stay in the grid and open no detail.
		if (item.purchased) return;
		
		
		cont.setVisible(false);
		detail.setItem(item);
		addActor(detail);
		
		closeBtn.setName("not_close_btn");
		
		detail.addListener(detailListener);
	}

	public boolean detailOpened()
	{
		return detail.getParent() != null;
	}

	private void buyItem()
	{
		Item item = detail.getItem();
		
		// With too few coins nothing is bought, but the sound, unSelect and the event below still
		// run.
		if (CatmanMain.getNumCoins() >= item.price)
		{
			item.setPurchased(true);
			main.addItem(itemButton,item);
		}
		media.playSnd("cash");
		unSelect();
		// This is a plain Event, not an InputEvent, so the button's ClickListener does not take it
		// as a click.
		closeBtn.fire(new Event());
	}

	public void unSelect()
	{
		cont.setVisible(true);
		detail.removeListener(detailListener);
		detail.remove();
		closeBtn.setName("close_btn");
	}

	private void arrange()
	{
		// Fills rows of three left to right, top row first, and stops once every item is placed;
		// index 4 would land at row 1, column 1, at x 190, y 210.
		int index = 0;
		mainloop:
		for (int row = 0; row < 10; row++)
		{
			for (int col = 0; col < 3; col++)
			{
				if (index == items.size) break mainloop;

				Item item = items.get(index);
				item.setPosition(50 + col * 140, 400 - (50 + row * 140));

				cont.addActor(item);

				++index;

			}
		}
	}

	public void close()
	{
	}

	public static Image createItemIcon(int id, boolean small)
	{
		switch (id)
		{
		case 1:
			return small ? new Image(atlas.findRegion("item1_small")) : new Image(atlas.findRegion("item1"));
			 

		case 2:
			return small ? new Image(atlas.findRegion("item2_small")) : new Image(atlas.findRegion("item2"));

		case 3:
			return small ? new Image(atlas.findRegion("item3_small")) : new Image(atlas.findRegion("item3"));

		}

		// Ids other than 1 to 3 return null.
		return null;
	}

	public static Item createItem(int id, int price)
	{
		Image icon = createItemIcon(id, false);

		Item item = null;

		switch (id)
		{
		case 1:
			item = new Item(atlas, id, icon, price, 0);
			item.name = "Energy Drink";
			item.description = "Increase the recovering rate of your full energy by 30%";
			item.expire = 100;
			break;

		case 2:
			item = new Item(atlas, id, icon, price, 0);
			item.name = "Box Destroyer";
			item.description = "It will destroy the box in front of you";
			item.usage = 25;
			break;
		case 3:
			item = new Item(atlas, id, icon, price, 0);
			item.name = "Anti Banana";
			item.description = "No need to wory about banana";
			item.usage = 25;
			break;
		}
		return item;
	}
	
	public void setItem(ItemButton button)
	{
		itemButton = button;
	}

	/**
	 * Clears the purchased flag of only the first item with this id.
	 */
	public void releaseItem(int itemId)
	{
		for(Item item:items)
		{
			if (item.id == itemId)
			{
				item.setPurchased(false);
				break;
			}
		}
	}

	public void reset()
	{
		int dif = CatmanMain.getBestDifficulty();
		
		for(Item item:items)
		{
			// Locks each item whose minDif is above the best difficulty reached; for example, a
			// best of 2 locks an item with minDif 3.
			if (item.minDif > dif)
			{
				item.setLock(true);
			}
			else
			{
				item.setLock(false);
			}
		}
	}
	
	public ItemButton getItemButton()
	{
		return itemButton;
	}
}

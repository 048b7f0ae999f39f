package com.dratevex.games.slippycatman;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;

/**
 * Vertical column of power buttons, one per id, that eases toward the level's vertical centre each
 * frame. A tap during PLAY slides the button out, drops it from the list and hands its item to
 * level.addPower. busy blocks further taps until that slide ends, after which act removes the
 * button and rearrange slides the rest into place.
 */
public class PowerContainer extends Group {
	
	private Array<FloatItemButton> itemButtons;
	private Level level;
	private int itemSpaceY = 10;
	private boolean busy;
	private FloatItemButton removedItem;
	private ClickListener onItemSelect = new ClickListener() {
		
		public void clicked(InputEvent event, float x, float y) {
			// only while the level is running
			if (level.state != Level.PLAY)
				return;
			
			if (event.getTarget() instanceof FloatItemButton)
				selectItem((FloatItemButton)event.getTarget());
		}
	};
	
	
	public PowerContainer(TextureAtlas atlas, Level level, Array<Integer> powerIds) {
		super();
		
		this.level = level;
		itemButtons = new Array<FloatItemButton>();
		
		int numItem = 0;
		
		for (int id : powerIds) {
			FloatItemButton btn = new FloatItemButton(atlas, Store.createItem(id, 0));
			itemButtons.add(btn);
			addActor(btn);
			btn.setPosition(0, numItem*(btn.getHeight()+itemSpaceY));
			// This running height is later replaced by the fixed 146 px per button set below.
			setHeight(getHeight()+btn.getHeight()+itemSpaceY);
			numItem++;
		}
		
		setX(-40);
		setWidth(96+44);
		setHeight(itemButtons.size*(itemSpaceY+146));
		
		addListener(onItemSelect);
		rearrange();
	}
	
	public void act(float delta) {
		super.act(delta);
		
		// Each frame, the column moves delta × 10 of its remaining gap to the centre: at delta
		// 0.0167, a 60 px gap shrinks by about 10 px.
		float dif = level.getHeight()/2 - (getY() + getHeight()/2);
		
		setY (getY() + dif*delta*10);
		
		// removedItem is set whenever busy is true; the button is removed only after its slide
		// action has finished.
		if (busy && removedItem.getActions().size == 0) {
			busy = false;
			removedItem.remove();
			removedItem = null;
			rearrange();
		}
	}
	
	protected void selectItem(FloatItemButton itemButton) {
		if (busy)
			return;
		
		removedItem = itemButton;
		itemButton.addAction(Actions.moveBy(-200, 0, 0.4f, Interpolation.fade));
		itemButtons.removeValue(itemButton, true);
		busy = true;
		
		level.addPower(itemButton.item);
	}
	
	private void rearrange() {
		setHeight(itemButtons.size*(itemSpaceY+146));
		for (int i = 0;i<itemButtons.size;i++) {
			FloatItemButton button = itemButtons.get(i);
			// Stacks the buttons from the bottom, shifted down 30 px, and eases each one into
			// place over 0.4 s.
			float yy = i*(button.getHeight() + itemSpaceY) -30;
			button.addAction(Actions.moveTo(button.getX(), yy, 0.4f, Interpolation.fade));
		}
	}
	
	/**
	 * True once every power has been used.
	 */
	public boolean isBlank() {
		return itemButtons.size == 0;
	}

}

/*
 * Button for one item: the power item background with the item's icon centred vertically and set
 * 20 px right of centre. itemId and item are public so code handling its events can tell which
 * item was chosen.
 */
package com.dratevex.games.slippycatman;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class FloatItemButton extends Group {

  private Image bg;
  private Image icon;
  public int itemId;
  public Item item;

  public FloatItemButton(TextureAtlas atlas,Item item) {
    setTransform(false);

    bg = new Image(atlas.findRegion("power_item_bg"));
    addActor(bg);

    itemId = item.id;
    this.item = item;

    icon = new Image(item.icon.getDrawable());

    icon.setY((bg.getHeight() - icon.getHeight()) / 2);
    icon.setX((bg.getWidth() - icon.getWidth()) / 2+20);
    addActor(icon);

    setSize(bg.getWidth(), bg.getHeight());

    // report every captured event as coming from this button
    addCaptureListener(new EventListener() {

      @Override
      public boolean handle(Event e) {
        e.setTarget(FloatItemButton.this);
        return false;
      }
    });
  }


}

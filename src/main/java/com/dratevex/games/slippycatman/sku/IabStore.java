/*
 * Builds an in-app store panel sized to its background image, with a close button and a row of
 * purchase cards added by setItems. Clicks are reported upward as MessageEvents. The close button
 * fires ON_CLOSE, and each card's buy message is caught by a shared listener and fired again from
 * the store as ON_BUY1. Cards are positioned from the store's width, so setItems relies on the
 * constructor having sized the group first.
 */
package com.dratevex.games.slippycatman.sku;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.boontaran.MessageEvent;
import com.boontaran.MessageListener;

public class IabStore extends Group
{
    public static final int ON_CLOSE = 1;
    /**
     * This differs from IabItem.ON_BUY1, which is 1 and equal to ON_CLOSE, so the store passes the
     * buy message on under its own number.
     */
    public static final int ON_BUY1 = 2;

    private TextureAtlas atlas;
    private Image bg;
    private ImageButton closeBtn;

    public IabStore(TextureAtlas atlas)
    {
        this.atlas = atlas;

        bg = new Image(atlas.findRegion("store_bg"));
        addActor(bg);

        setSize(bg.getWidth(), bg.getHeight());

        closeBtn = new ImageButton(new TextureRegionDrawable(atlas.findRegion("close_up")), new TextureRegionDrawable(atlas.findRegion("close_down")));

        // These are fixed coordinates in the store's local space, where bg sits at the origin.
        closeBtn.setPosition(493, 473);
        addActor(closeBtn);
        closeBtn.setName("close_btn");
        closeBtn.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                fire(new MessageEvent(ON_CLOSE));
            }
        });

    }

    /**
     * One instance is shared by every card. It ignores any type other than the card's buy message,
     * and the event it fires carries only the type.
     */
    private MessageListener itemListener = new MessageListener()
    {
        @Override
        protected void receivedMessage(int type, Actor actor)
        {
            if (type == IabItem.ON_BUY1)
            {
                fire(new MessageEvent(ON_BUY1));
            }
        }
    };

    public void setItems(Array<Sku> items)
    {
        int i = 0;
        // Every call adds items without removing earlier ones, and an empty array adds nothing.
        // The items stand side by side, their row centered on bg.
        for (Sku sku : items)
        {
            // The sku's description is shown as the card's coin text.
            IabItem item = new IabItem(atlas, sku.title,sku.price,sku.description);
            addActor(item);
            // Each card is vertically centered on bg, using the height the card computed for
            // itself.
            item.setY(bg.getY()+ (bg.getHeight()-item.getHeight())/2);
            // For example, 3 cards of width 150 on a 600-wide store make a 450-wide row that
            // starts at (600-450)/2 = 75, so the cards sit at 75, 225 and 375.
            item.setX(i*item.getWidth()+ (getWidth()-items.size*item.getWidth())/2);
            item.addListener(itemListener);
            i++;
        }
    }


}

/*
 * Builds one purchase card 150 units wide. A buy button sits at the bottom, with a price label, a
 * coin icon and a coin-count label stacked above it, each centered horizontally. A click on the
 * button fires a MessageEvent of type ON_BUY1 from the card, for a parent listener to handle.
 */
package com.dratevex.games.slippycatman.sku;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.boontaran.MessageEvent;
import com.dratevex.games.slippycatman.CatmanMain;

public class IabItem extends Group
{
    public static final int ON_BUY1 = 1;

    public IabItem(TextureAtlas atlas, String title, String price, String coins)
    {
        // The width must be set before any child is centered, because centerX reads getWidth.
        setWidth(150);
        final ImageButton buyBtn = new ImageButton(new TextureRegionDrawable(atlas.findRegion("buy_up")), new TextureRegionDrawable(atlas.findRegion("buy_down")));
        addActor(buyBtn);
        centerX(buyBtn);

        buyBtn.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                // fire resolves to the enclosing group's method, so the event starts at this card
                // and not at the button.
                fire(new MessageEvent(ON_BUY1));
            }
        });



        Label.LabelStyle valueStyle = new Label.LabelStyle();
        valueStyle.font = CatmanMain.font72b;
        valueStyle.fontColor = new Color(0xffed0bff);

        Label priceLabel = new Label(price,valueStyle);
        addActor(priceLabel);
        // Each offset is measured from the previous child's y, not its top. With the button at y
        // 0, the price sits at 100, the icon at 160 and the coin label at 276.
        priceLabel.setY(buyBtn.getY() + 100);
        centerX(priceLabel);

        Image coinIcon = new Image(atlas.findRegion("extra_coin_icon"));
        addActor(coinIcon);
        coinIcon.setY(priceLabel.getY() + 60);
        centerX(coinIcon);

        Label coinLabel = new Label(coins,valueStyle);
        addActor(coinLabel);
        coinLabel.setY(coinIcon.getY()+116);
        centerX(coinLabel);

        // The height is taken from the top of the highest child, so the card's bounds cover the
        // whole stack.
        setHeight(coinLabel.getTop());

    }

    private void centerX(Actor actor)
    {
        actor.setX((getWidth() - actor.getWidth()) / 2);
    }

}

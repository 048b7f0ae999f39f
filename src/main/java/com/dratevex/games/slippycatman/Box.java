/*
 * Static 40 by 40 box entity drawn from the atlas region "box". The public width constant gives
 * its side length.
 */
package com.dratevex.games.slippycatman;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.boontaran.games.platformerLib.Entity;

public class Box extends Entity {


    public static final int width = 40;

    public Box(TextureAtlas atlas){
        setImage(new Image(atlas.findRegion("box")));
        setSize(width,width);
    }

}

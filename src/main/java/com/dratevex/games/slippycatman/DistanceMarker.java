/*
 * Sign that shows a distance label centred on a marker image; it uses CatmanMain.font32, so assets
 * must be loaded before one is built.
 */
package com.dratevex.games.slippycatman;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.boontaran.games.Util;

public class DistanceMarker extends Group {
  private Label tf;

  public DistanceMarker(TextureAtlas atlas) {

    setTransform(false);

    Image bg = new Image(atlas.findRegion("dist_marker"));
    addActor(bg);
    setSize(bg.getWidth(), bg.getHeight());

    tf = Util.createLabel("   ", CatmanMain.font32, new Color(0xb87817ff));
    addActor(tf);
  }

  public void setLabel(int dist) {
    final float num;
    final String str;

    // Under 1000 shows metres; below 10000 shows km floored to two decimals, e.g. 2567 gives 2.56
    // km; from 10000 one decimal, e.g. 12345 gives 12.3 km.
    if (dist < 1000)
      str = dist + " m";
    else if (dist < 10000) {
      num = (float) (Math.floor(((float) dist / 1000) * 100) / 100);
      str = num + " km";

    } else {
      num = (float) (Math.floor(((float) dist / 1000) * 10) / 10);
      str = num + " km";
    }

    tf.setText(str);
    // pack sizes the label to the new text so the centring below uses its real width.
    tf.pack();
    tf.setX((getWidth() - tf.getWidth()) / 2);
    tf.setY(44);
  }

}

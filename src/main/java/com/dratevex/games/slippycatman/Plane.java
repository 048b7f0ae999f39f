/*
 * Background plane entity with no gravity, collision or friction; after reset it moves left at 450
 * units per second.
 */
package com.dratevex.games.slippycatman;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.boontaran.games.platformerLib.Entity;

public class Plane extends Entity {

	public Plane(TextureAtlas atlas) {
		setSize(228,54);
		setImage(new Image(atlas.findRegion("plane")));
		noGravity = true;
		setNoLandCollision(true);
		airFriction = 0;
		friction = 0;
	}

	public void reset() {
		setVX(-450);
	}
}

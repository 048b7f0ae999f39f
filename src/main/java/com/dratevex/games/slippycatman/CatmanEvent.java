package com.dratevex.games.slippycatman;

import com.badlogic.gdx.scenes.scene2d.Event;

/**
 * Event fired by the game's actors; listeners tell them apart by message.
 */
public class CatmanEvent extends Event {
	public final String message;

	public CatmanEvent(String message) {
		this.message = message;
	}
}

/*
 * Stand-in for the com.boontaran helper library, which no registry serves: an event that carries one
 * int to the listeners of the actor that fires it, not on to its parents.
 */
package com.boontaran;

import com.badlogic.gdx.scenes.scene2d.Event;

public class MessageEvent extends Event {
	public final int type;

	public MessageEvent(int type) {
		this.type = type;
		setBubbles(false);
	}
}

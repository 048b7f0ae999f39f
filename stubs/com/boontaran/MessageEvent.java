/* Stand-in for the com.boontaran helper library, which no registry serves: an event that carries one int. */
package com.boontaran;

import com.badlogic.gdx.scenes.scene2d.Event;

public class MessageEvent extends Event {
	public final int type;

	public MessageEvent(int type) {
		this.type = type;
	}
}

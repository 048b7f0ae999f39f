/* Stand-in for the com.boontaran helper library, which no registry serves: a Game whose screens share one design size. */
package com.boontaran.games;

import com.badlogic.gdx.Game;

public abstract class GdxGame extends Game {
	static float width, height;

	public GdxGame(int width, int height) {
		GdxGame.width = width;
		GdxGame.height = height;
	}
}

/*
 * Game subclass whose create does nothing, so it shows no screen.
 */
package com.dratevex.games.slippycatman;

import com.badlogic.gdx.Game;

public class TestGame extends Game
{

	@Override
	public void create()
	{
	}

}

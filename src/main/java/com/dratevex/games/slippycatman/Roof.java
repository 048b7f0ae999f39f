/*
 * Platform entity that records which Building it belongs to.
 */
package com.dratevex.games.slippycatman;

import com.boontaran.games.platformerLib.Entity;

public class Roof extends Entity
{
	public Building owner;
	
	public Roof(Building building)
	{
		owner = building;
	}
}

/*
 * Entry point with an empty main, so running it does nothing.
 */
package com.dratevex.games.slippycatman;

public class TestMD5
{

	public static void main(String[] args)
	{
	}

}

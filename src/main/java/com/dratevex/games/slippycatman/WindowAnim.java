/*
 * Plays a window animation clip after the one-second delay that setType sets, and type 2 also
 * plays one of three laugh sounds. Both timers count down by the frame delta inside draw, so they
 * advance only while the actor is drawn.
 */
package com.dratevex.games.slippycatman;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.boontaran.games.ActorClip;
import com.boontaran.games.Clip;
import com.dratevex.games.slippycatman.media.MediaManager;

public class WindowAnim extends ActorClip
{

	private Clip clip;
	private float time;
	private float laughTime;
	private MediaManager media;
	
	public WindowAnim(TextureAtlas atlas,MediaManager media)
	{
		this.media = media;
		clip = new Clip(atlas.findRegion("window_anim"),100,60);
		clip.setFPS(12);
		setClip(clip);
	}

	public void setType(int n)
	{
		time = 1;
		if (n == 1)
		{
			clip.playFrames(new int[]
			{ 0, 1, 2, 3, 3, 3, 3, 4, 4, 4, 5, 5, 6, 6, 5, 5, 4, 4, 4, 4, 3, 3, 4, 4, 4, 3, 3, 3, 3, 4, 4, 4, 7, 7, 8, 8, 8, 7, 7, 4, 4, 4 }, false);
		}
		if (n == 2)
		{
			// This timer counts from setType and keeps running during the hidden delay, so the
			// laugh comes one second after the clip appears.
			laughTime = 2;
			clip.playFrames(new int[]
			{ 0, 1, 2, 3, 3, 3, 3, 4, 4, 4, 20, 21, 22, 23, 24, 25, 23, 24, 25, 24, 23, 24, 25, 24, 23, 24, 25, 24, 23, 24, 25, 24, 23, 24, 25, 24, 23, 24, 25, 24 }, false);
		}
	}

	
	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		float elapsedTime = Gdx.graphics.getDeltaTime();
		
		if (laughTime > 0)
		{
			laughTime -= elapsedTime;
			
			if (laughTime <= 0)
			{
				// The three sounds get roughly equal thirds: 0.2 picks laugh1, 0.5 picks laugh2
				// and 0.9 picks laugh3.
				float r = (float)Math.random();
				
				if (r < 0.33)
				{
					media.playSnd("laugh1");
				}
				else
				if (r < 0.66)
				{
					media.playSnd("laugh2");
				}
				else
				{
					media.playSnd("laugh3");
				}
			}
		}
		
		// stay hidden until the start delay has passed
		if (time > 0)
		{
			time -= elapsedTime;
			return;
		}
		super.draw(batch, parentAlpha);
	}
	
}

/*
 * Wraps a Media object built over the shared AssetManager, with "sounds" and "musics" as its
 * folder arguments, and forwards music and sound requests to it. playSnd maps each of a fixed set
 * of short keys to the .ogg file of the same name, and playBtnClick plays one fixed click sound.
 */
package com.dratevex.games.slippycatman.media;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.boontaran.games.Media;

public class MediaManager
{
    public Media media;
    private AssetManager manager;

    public MediaManager(AssetManager manager)
    {
        media = new Media(manager, "sounds", "musics");
        this.manager = manager;
    }

    /**
     * Returns the Music object that Media.playMusic gives back, so callers can keep a handle to
     * it.
     */
    public Music playMusic(String name)
    {
        return media.playMusic(name);
    }

    public void stopMusic(String name)
    {
        media.stopMusic(name);
    }


    public void playBtnClick()
    {
        media.playSound("click2.ogg");
    }

    /**
     * Keys are matched exactly and are case-sensitive. An unknown key plays nothing, and a null
     * key throws NullPointerException at the first equals call. For example, "hit2" fails the
     * first two tests and plays hit2.ogg.
     */
    public void playSnd(String snd)
    {
        if (snd.equals("coin"))
        {
            media.playSound("coin.ogg");
        }
        else if (snd.equals("hit"))
        {
            media.playSound("hit.ogg");
        }
        else if (snd.equals("hit2"))
        {
            media.playSound("hit2.ogg");
        }
        else if (snd.equals("laugh1"))
        {
            media.playSound("laugh1.ogg");
        }
        else if (snd.equals("laugh2"))
        {
            media.playSound("laugh2.ogg");
        }
        else if (snd.equals("laugh3"))
        {
            media.playSound("laugh3.ogg");
        }
        else if (snd.equals("foot_step"))
        {
            media.playSound("foot_step.ogg");
        }
        else if (snd.equals("flap"))
        {
            media.playSound("flap.ogg");
        }
        else if (snd.equals("ting"))
        {
            media.playSound("ting.ogg");
        }
        else if (snd.equals("wheee"))
        {
            media.playSound("wheee.ogg");
        }
        else if (snd.equals("jump"))
        {
            media.playSound("jump.ogg");
        }
        else if (snd.equals("meaw"))
        {
            media.playSound("meaw.ogg");
        }
        else if (snd.equals("cash"))
        {
            media.playSound("cash.ogg");
        }
    }
}

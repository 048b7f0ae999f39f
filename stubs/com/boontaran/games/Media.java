/* Stand-in for the com.boontaran helper library, which no registry serves: plays loaded sounds and music by file name, with fades. */
package com.boontaran.games;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.ObjectMap;

public class Media {
	private final AssetManager manager;
	private final String soundFolder;
	private final String musicFolder;
	/** Volume change per second of each fading music; a fade to 0 stops the music. */
	private final ObjectMap<Music, float[]> fades = new ObjectMap<Music, float[]>();

	public Media(AssetManager manager, String soundFolder, String musicFolder) {
		this.manager = manager;
		this.soundFolder = soundFolder;
		this.musicFolder = musicFolder;
	}

	public void playSound(String name) {
		manager.get(soundFolder + "/" + name, Sound.class).play();
	}

	private Music music(String name) {
		return manager.get(musicFolder + "/" + name, Music.class);
	}

	public Music playMusic(String name) {
		Music music = music(name);
		music.setLooping(true);
		music.setVolume(1);
		music.play();
		return music;
	}

	public void stopMusic(String name) {
		music(name).stop();
	}

	public Music playMusicFadeIn(String name, boolean loop, float volume, float seconds) {
		Music music = music(name);
		music.setLooping(loop);
		if (!music.isPlaying()) {
			music.setVolume(0);
		}
		music.play();
		fades.put(music, new float[] { volume, volume / seconds });
		return music;
	}

	public void stopMusicFadeout(String name, float seconds) {
		Music music = music(name);
		if (music.isPlaying()) {
			fades.put(music, new float[] { 0, music.getVolume() / seconds });
		}
	}

	public void update(float delta) {
		ObjectMap.Entries<Music, float[]> it = fades.entries();
		while (it.hasNext()) {
			ObjectMap.Entry<Music, float[]> fade = it.next();
			Music music = fade.key;
			float target = fade.value[0];
			float step = fade.value[1] * delta;
			float volume = music.getVolume();
			if (volume < target) {
				volume = Math.min(target, volume + step);
			} else {
				volume = Math.max(target, volume - step);
			}
			music.setVolume(volume);
			if (volume == target) {
				if (target == 0) {
					music.stop();
				}
				it.remove();
			}
		}
	}
}

/* Stand-in for the com.boontaran helper library, which no registry serves: frames cut from one region, played in a given order. */
package com.boontaran.games;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Clip {
	private final TextureRegion[] frames;
	private int[] sequence;
	private int index;
	private boolean loop;
	private float frameTime = 1 / 12f;
	private float time;
	public final int frameWidth;
	public final int frameHeight;

	public Clip(TextureRegion region, int frameWidth, int frameHeight) {
		this.frameWidth = frameWidth;
		this.frameHeight = frameHeight;
		TextureRegion[][] rows = region.split(frameWidth, frameHeight);
		frames = new TextureRegion[rows.length * rows[0].length];
		int n = 0;
		for (TextureRegion[] row : rows) {
			for (TextureRegion frame : row) {
				frames[n++] = frame;
			}
		}
		singleFrame(0);
	}

	public void setFPS(int fps) {
		frameTime = 1f / fps;
	}

	public void playFrames(int from, int to, boolean loop) {
		int[] seq = new int[to - from + 1];
		for (int i = 0; i < seq.length; i++) {
			seq[i] = from + i;
		}
		playFrames(seq, loop);
	}

	public void playFrames(int[] sequence, boolean loop) {
		this.sequence = sequence;
		this.loop = loop;
		index = 0;
		time = 0;
	}

	public void singleFrame(int id) {
		playFrames(new int[] { id }, false);
	}

	public int getCurFrameId() {
		return sequence[index];
	}

	public void update(float delta) {
		time += delta;
		while (time >= frameTime) {
			time -= frameTime;
			if (index < sequence.length - 1) {
				index++;
			} else if (loop) {
				index = 0;
			}
		}
	}

	public TextureRegion getFrame() {
		return frames[getCurFrameId()];
	}
}

/*
 * Stand-in for the com.boontaran helper library, which no registry serves: a Screen holding a
 * Stage of the game's design size, with delayed calls and a callback to the game.
 */
package com.boontaran.games;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.FitViewport;

public abstract class StageGame implements Screen {
	public interface Callback {
		void call(int event, int value);
	}

	protected Stage stage;
	private Callback callback;
	private boolean created;
	private final Array<String> delayNames = new Array<String>();
	private final Array<Float> delayTimes = new Array<Float>();

	public StageGame() {
		stage = new Stage(new FitViewport(GdxGame.width, GdxGame.height));
	}

	protected void create() {
	}

	protected void update(float delta) {
	}

	protected void onDelayCall(String name) {
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	protected void call(int event) {
		if (callback != null) callback.call(event, 0);
	}

	public void delayCall(String name, float seconds) {
		delayNames.add(name);
		delayTimes.add(seconds);
	}

	public float getWidth() {
		return stage.getWidth();
	}

	public float getHeight() {
		return stage.getHeight();
	}

	public void addChild(Actor actor) {
		stage.addActor(actor);
	}

	public void removeChild(Actor actor) {
		actor.remove();
	}

	public void centerActorX(Actor actor) {
		actor.setX((getWidth() - actor.getWidth()) / 2);
	}

	public void centerActorXY(Actor actor) {
		centerActorX(actor);
		actor.setY((getHeight() - actor.getHeight()) / 2);
	}

	/** Sizes the actor to w by h; keepRatio scales it evenly to cover that area. */
	public void fitSize(Actor actor, float w, float h, boolean keepRatio, boolean centre) {
		if (keepRatio) {
			float scale = Math.max(w / actor.getWidth(), h / actor.getHeight());
			actor.setSize(actor.getWidth() * scale, actor.getHeight() * scale);
		} else {
			actor.setSize(w, h);
		}
	}

	public boolean keyDown(int keycode) {
		return false;
	}

	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public void show() {
		if (!created) {
			created = true;
			create();
		}
		Gdx.input.setInputProcessor(new InputMultiplexer(new InputAdapter() {
			@Override
			public boolean keyDown(int keycode) {
				return StageGame.this.keyDown(keycode);
			}

			@Override
			public boolean keyUp(int keycode) {
				return StageGame.this.keyUp(keycode);
			}
		}, stage));
	}

	@Override
	public void render(float delta) {
		for (int i = delayTimes.size - 1; i >= 0; i--) {
			float left = delayTimes.get(i) - delta;
			if (left > 0) {
				delayTimes.set(i, left);
			} else {
				String name = delayNames.removeIndex(i);
				delayTimes.removeIndex(i);
				onDelayCall(name);
			}
		}
		update(delta);
		stage.act(delta);
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {
		stage.getViewport().update(width, height, true);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void dispose() {
		stage.dispose();
	}
}

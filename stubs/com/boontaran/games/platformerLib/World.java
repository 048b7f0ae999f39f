/*
 * Stand-in for the com.boontaran helper library, which no registry serves: a side-scrolling
 * world. Entities, lands and plain children are drawn under a moving camera, an overlay stays on
 * the screen, and a background scrolls slower by the camera's speed scale.
 */
package com.boontaran.games.platformerLib;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.BooleanArray;
import com.badlogic.gdx.utils.SnapshotArray;
import com.boontaran.games.StageGame;

public abstract class World extends StageGame {
	public final Vector2 gravity = new Vector2();
	public final CamController camController = new CamController();
	private final SnapshotArray<Entity> entities = new SnapshotArray<Entity>(Entity.class);
	private final Array<Entity> lands = new Array<Entity>();
	private final Array<Actor> backgrounds = new Array<Actor>();
	private final BooleanArray backgroundRepeatsX = new BooleanArray();
	private final Group world = new Group();
	private final Group overlay = new Group() {
		@Override
		public void draw(Batch batch, float parentAlpha) {
			setPosition(camController.getLeft(), camController.getBottom());
			super.draw(batch, parentAlpha);
		}
	};
	private boolean paused;

	public World() {
		stage.addActor(new Actor() {
			@Override
			public void draw(Batch batch, float parentAlpha) {
				drawBackgrounds(batch, parentAlpha);
			}
		});
		stage.addActor(world);
		stage.addActor(overlay);
	}

	/** Adds a background; repeatX tiles it across the view. */
	public void addBackground(Actor actor, boolean repeatX, boolean repeatY) {
		backgrounds.add(actor);
		backgroundRepeatsX.add(repeatX);
	}

	private void drawBackgrounds(Batch batch, float parentAlpha) {
		float left = camController.getLeft();
		float bottom = camController.getBottom();
		for (int i = 0; i < backgrounds.size; i++) {
			Actor bg = backgrounds.get(i);
			float w = bg.getWidth();
			float x = left - left / camController.speedScale;
			float y = bottom - bottom / camController.speedScale;
			float toX = x + 1;
			if (backgroundRepeatsX.get(i)) {
				x += (float) Math.floor((left - x) / w) * w;
				toX = camController.getRight();
			}
			for (; x < toX; x += w) {
				bg.setPosition(x, y);
				bg.draw(batch, parentAlpha);
			}
		}
	}

	@Override
	public void addChild(Actor actor) {
		world.addActor(actor);
	}

	public void addOverlayChild(Actor actor) {
		overlay.addActor(actor);
	}

	public void removeOverlayChild(Actor actor) {
		actor.remove();
	}

	public float getStageToOverlayX(float x) {
		return x - overlay.getX();
	}

	public float getStageToOverlayY(float y) {
		return y - overlay.getY();
	}

	public void addEntity(Entity entity) {
		if (!entities.contains(entity, true)) entities.add(entity);
		entity.world = this;
		world.addActor(entity);
	}

	public void removeEntity(Entity entity) {
		entities.removeValue(entity, true);
		entity.world = null;
		entity.remove();
	}

	/** A land stops entities; with addChild it is also drawn in the world. */
	public void addLand(Entity land, boolean addChild) {
		lands.add(land);
		if (addChild) world.addActor(land);
	}

	public void removeLand(Entity land) {
		lands.removeValue(land, true);
		land.remove();
	}

	public boolean isHole(float x, float y) {
		for (Entity land : lands) {
			if (Math.abs(x - land.getX()) <= land.w / 2 && Math.abs(y - land.getY()) <= land.h / 2) return false;
		}
		return true;
	}

	public void pauseWorld() {
		paused = true;
	}

	public void resumeWorld() {
		paused = false;
	}

	/** Called for each pair of overlapping entities, with their speed towards each other. */
	public void onCollide(Entity a, Entity b, float power) {
	}

	@Override
	protected void update(float delta) {
		if (paused) return;
		float limit = getWidth(), left = camController.getLeft(), right = camController.getRight();
		Entity[] items = entities.begin();
		int n = entities.size;
		for (int i = 0; i < n; i++) {
			Entity e = items[i];
			float edge = e.edgeUpdateLimRatio * limit;
			if (e.world != this || e.getRight() < left - edge || e.getX() - e.w / 2 > right + edge) continue;
			float prevBottom = e.getY() - e.h / 2, prevTop = e.getTop();
			e.update(delta);
			e.onLand = false;
			if (!e.noLandCollision && e.world == this) hitLands(e, prevBottom, prevTop);
		}
		for (int i = 0; i < n; i++) {
			for (int j = i + 1; j < n; j++) {
				Entity a = items[i], b = items[j];
				if (a.world == this && b.world == this && a.overlaps(b)) onCollide(a, b, a.v.dst(b.v));
			}
		}
		entities.end();
	}

	private void hitLands(Entity e, float prevBottom, float prevTop) {
		for (int i = 0; i < lands.size; i++) {
			Entity land = lands.get(i);
			if (!e.overlaps(land)) continue;
			float landTop = land.getTop(), landBottom = land.getY() - land.h / 2;
			if (prevBottom >= landTop - 1 && e.v.y <= 0) {
				e.setY(landTop + e.h / 2);
				e.v.y = 0;
				e.onLand = true;
				e.landHit(land, true);
			} else if (prevTop <= landBottom + 1 && e.v.y > 0) {
				e.setY(landBottom - e.h / 2);
				e.v.y = 0;
				e.landHit(land, false);
			} else {
				float gap = (e.w + land.w) / 2;
				e.setX(e.getX() < land.getX() ? land.getX() - gap : land.getX() + gap);
				e.v.x = 0;
				e.landHit(land, false);
			}
		}
	}

	@Override
	public void render(float delta) {
		super.render(delta);
		camController.follow();
	}

	/** Moves the stage's camera; left, right, top and bottom are the edges of the view in the world. */
	public class CamController {
		private Entity target;
		private float offsetX, offsetY;
		float speedScale = 1;

		private Camera cam() {
			return stage.getCamera();
		}

		public float getLeft() {
			return cam().position.x - getWidth() / 2;
		}

		public float getRight() {
			return cam().position.x + getWidth() / 2;
		}

		public float getBottom() {
			return cam().position.y - getHeight() / 2;
		}

		public float getTop() {
			return cam().position.y + getHeight() / 2;
		}

		public void setLeft(float left) {
			cam().position.x = left + getWidth() / 2;
		}

		public void setBottom(float bottom) {
			cam().position.y = bottom + getHeight() / 2;
		}

		public void setTop(float top) {
			cam().position.y = top - getHeight() / 2;
		}

		public void moveBy(float dx, float dy) {
			cam().position.add(dx, dy, 0);
		}

		public void lookAt(float x, float y) {
			cam().position.set(x, y, 0);
		}

		public void followObject(Entity target) {
			followObject(target, 0, 0);
		}

		public void followObject(Entity target, float offsetX, float offsetY) {
			this.target = target;
			this.offsetX = offsetX;
			this.offsetY = offsetY;
		}

		public void setSpeedScale(float speedScale) {
			this.speedScale = speedScale;
		}

		void follow() {
			if (target != null) lookAt(target.getX() + offsetX, target.getY() + offsetY);
		}
	}
}

/*
 * Building entity assembled from slices of one atlas region: stretchable left, right and top edges
 * plus repeated 180 by 165 wall pieces, all held in a group centred on the entity and drawn before
 * it. getRoundWidth snaps a wanted width to whole pieces, and create lays out a wall for a given
 * width and height. Later calls can add a window animation near the cat, a height marker or a
 * warning on top. Pieces are reused between create calls by checking whether each one is attached.
 */
package com.dratevex.games.slippycatman;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Array;
import com.boontaran.games.platformerLib.Entity;
import com.dratevex.games.slippycatman.media.MediaManager;

public class Building extends Entity {

	private Image leftImg;
	private Image rightImg;
	private Image topImg;

	private Group group;

	private int left = 36;
	private int right = 36;
	private int pieceW = 180;
	private int pieceH = 165;
	private int top = 60;

	private Array<Image> pieces;
	private TextureRegion pieceReg;
	private WindowAnim wAnim;
	public Roof roof;
	public float topPad = 46;
	private float leftPad = 14;
	private float rightPad = 18;
	private DistanceMarker marker;
	private Image warning;

	public Building(TextureAtlas atlas, MediaManager mediaManager) {
		pieces = new Array<Image>();

		// Buildings are placed directly and are not pulled down by gravity.
		noGravity = true;
		TextureAtlas.AtlasRegion buildingReg = atlas.findRegion("building");
		TextureRegion leftReg = new TextureRegion(
				buildingReg, 0, 0, left,
				buildingReg.getRegionHeight());
		
		TextureRegion rightReg = new TextureRegion(
				buildingReg, buildingReg.getRegionWidth()-right, 0, right,
				buildingReg.getRegionHeight());
		
		TextureRegion topReg = new TextureRegion(
				buildingReg, left, 0, pieceW, top);
		
		// The wall piece sits below the 60-pixel top strip and between the 36-pixel edge strips.
		pieceReg = new TextureRegion(buildingReg, left, top, pieceW, pieceH);


        NinePatch leftPatch = new NinePatch(leftReg, 23, 3, 128,  2);
        NinePatchDrawable leftDrawable = new NinePatchDrawable(leftPatch);
		leftImg = new Image(leftDrawable);

		
		NinePatch rightPatch = new NinePatch(rightReg, 3, 23, 128,  2);
        NinePatchDrawable rightDrawable = new NinePatchDrawable(rightPatch);

		rightImg = new Image(rightDrawable);
		
		NinePatch topPatch = new NinePatch(topReg, 2, 2, 2,  2);
        NinePatchDrawable topDrawable = new NinePatchDrawable(topPatch);
		topImg = new Image(topDrawable);
	
		
        group = new Group();
        group.setTransform(false);
		
		group.addActor(leftImg);
		group.addActor(rightImg);
		group.addActor(topImg);

		roof = new Roof(this);
		
		wAnim = new WindowAnim(atlas, mediaManager);
		
		marker = new DistanceMarker(atlas);
		
		warning = new Image(atlas.findRegion("warning"));

	}

	/**
	 * Returns a detached piece if one exists. Otherwise it allocates and keeps a new one, so the
	 * array only grows.
	 */
	private Image getPiece() {
		int size = pieces.size;
		for (int i = 0; i < size; i++) {
			if (!pieces.get(i).hasParent()) {
				return pieces.get(i);
			}
		}
		Image img = new Image(pieceReg);
		pieces.add(img);
		return img;
	}

	/**
	 * Rounds up to the edges plus whole pieces. For example, 300 leaves 228, and two subtractions
	 * of 180 make it negative, giving 72 + 360 = 432. Widths of 72 or less give 72.
	 */
	public int getRoundWidth(float w) {
		int intw = (int) w;
		intw = intw - left - right;
		int c = 0;
		while (intw > 0) {
			intw = intw - pieceW;
			c++;
		}
		return left + right + c * pieceW;
	}

	public void create(int w, float h) {
		int size = pieces.size;
		for (int i = 0; i < size; i++) {
			if (pieces.get(i).hasParent()) {
				pieces.get(i).remove();
			}
		}
		
		marker.remove();
		wAnim.remove();
		

		// Children are placed around the entity origin and lifted by half the top padding.
		leftImg.setX(-w / 2);
		leftImg.setHeight(h);
		leftImg.setY(-h / 2+ topPad/2);

		topImg.setWidth(w - left - right);
		topImg.setY(h / 2 - top + topPad/2);
		topImg.setX(leftImg.getX() + left);

		int wall = (w - left - right) / pieceW;
		for (int i = 0; i < wall; i++) {

			float y = top;
			int c = 0;
			// Pieces stack downward from the top strip until the covered height reaches h. For
			// example, h = 400 gives rows at y = 60, 225 and 390, so three pieces per column.
			while (y < h) {
				Image img = getPiece();
				img.setX(-w / 2 + left + pieceW * i);
				img.setY(h / 2 - pieceH - top - pieceH * c + topPad/2);
				group.addActor(img);

				y += pieceH;
				c++;
			}
		}

		rightImg.setX(w / 2 - right);
		rightImg.setHeight(h);
		rightImg.setY(-h / 2+ topPad/2);

		// The collision size leaves out the side and top padding of the art.
		setSize(w-leftPad-rightPad, h-topPad);

		roof.setSize(w, topPad);
		
		warning.remove();
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		group.setPosition(getX(), getY());
		group.draw(batch, parentAlpha);
		// The wall is drawn first, so the entity's own drawing appears above it.
		super.draw(batch, parentAlpha);
	}

	public void dieAnimation(Cat cat) {
		int size = pieces.size;
		// Pieces farther than about 1000 units (a squared distance of 999999) are never chosen.
		// Piece coordinates are local to the group, so the building's position is added.
		float min = 999999;
		Actor nearest = null;
		for (int i = 0; i < size; i++) {
			Actor p = pieces.get(i);
			if (p.getParent()!=null){
				float r = cat.pos.dst2(p.getX()+this.getX(), p.getY()+ this.getY());
				if (r<min){
					min = r;
					nearest= p;
				}
			}
		}
		
		if (nearest != null){
			animateWindow(nearest);
		}
		
	}

	private void animateWindow(Actor actor) {
		wAnim.setPosition(actor.getX()+70, actor.getY()+97);
		group.addActor(wAnim);
		// Type 2 is chosen when the random value in [0, 5) is at most 3, about 60 percent of
		// calls; otherwise type 1.
		int t = ((float) (Math.random()*5)<=3) ? 2 : 1;
		wAnim.setType(t);
	}
	
	public void putMarker(int height){
		marker.setLabel(height);
		group.addActor(marker);
		// The marker sits on the top edge of the left wall strip, centred on x = 0, which is the
		// building's centre.
		marker.setY(leftImg.getTop());
		marker.setX(-marker.getWidth()/2);
	}
	
	public boolean isHasMark(){
		return marker.getParent()!=null;
	}
	
	public void addWarning(){
		group.addActor(warning);
		warning.setY(leftImg.getTop());
		warning.setX(w/2-90);
	}
	

}

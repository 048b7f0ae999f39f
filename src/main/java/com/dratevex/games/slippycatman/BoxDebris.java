/*
 * Poolable set of six debris entities, one per box fragment image. They are created once and
 * scattered together by putDebris when a box breaks. reset only stops their motion.
 */
package com.dratevex.games.slippycatman;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.boontaran.games.platformerLib.Entity;

public class BoxDebris implements Pool.Poolable{

	private TextureAtlas atlas;
	private Array<Debris> debris;

	public BoxDebris(TextureAtlas atlas) {
		this.atlas = atlas;
		debris = new Array<BoxDebris.Debris>();
		debris.add(createEnt("box_d1"));
		debris.add(createEnt("box_d2"));
		debris.add(createEnt("box_d3"));
		debris.add(createEnt("box_d4"));
		debris.add(createEnt("box_d5"));
		debris.add(createEnt("box_d6"));
		reset();
	}
	
	public void putDebris(Level world, float x, float y){
		int size = debris.size;
		
		for (int i=0; i<size; i++){
			debris.get(i).setV(0,0);
			// Each piece starts within 20 units horizontally and 15 units vertically of the given
			// point. It then gets a rightward speed in [100, 600), an upward speed in [0, 400) and
			// a spin in [-600, 600).
			float x1 = (float) Math.random()*40f+x-20;
			float y1 = (float) Math.random()*30f+y-15;
			debris.get(i).setPosition(x1, y1);
			
			debris.get(i).setVX((float) (Math.random()*500+ 100));
			debris.get(i).setVY((float) (Math.random()*400));
			debris.get(i).setASpeed((float) (Math.random()*1200-600));
			
			// Every call adds all six entities to the given level.
			world.addEntity(debris.get(i));
		}
	}

	
	private Debris createEnt(String d){
		return new Debris(d);
	}

	@Override
	public void reset() {
		int size = debris.size;
		
		for (int i=0; i<size; i++){
			debris.get(i).setV(0,0);
		}
	}
	
	private static class Debris extends Entity{
		
		
		public Debris(String txtName) {
			super();
			// Images come from the static CatmanMain.atlas, not from the atlas passed to
			// BoxDebris.
			setImage(new Image(CatmanMain.atlas.findRegion(txtName)));
			setSize(10,10);
		}
	}
	
}

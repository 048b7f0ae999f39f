package com.dratevex.games.slippycatman;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class Grass extends Group {
	
	private Group cont = new Group();	
	private float imgWidth;
	
	public Grass(TextureAtlas atlas,float stageWidth){
		setTransform(false);
		TextureAtlas.AtlasRegion reg = atlas.findRegion("grass");
		
		// Tiles are drawn at double size and overlap by 2 px. They cover twice the stage width, so
		// shifting by one tile never exposes the end.
		for (int i=0;i<stageWidth*2;){
			Image img = new Image(reg);
			img.setWidth(img.getWidth()*2);
			img.setHeight(img.getHeight()*2);
			cont.addActor(img);
			
			img.setX(i);
			imgWidth = img.getWidth();
			// i is an int, so the compound assignment truncates the float step.
			i+= img.getWidth()-2;
		}
		
		addActor(cont);
	}
	
	public void update(float speed,float dt){
		
		// Moves left by 0.4 × speed px per second of dt.
		cont.moveBy(-speed*.4f*dt, 0);
		float dist = imgWidth+cont.getX();
		
		// wrap around once a full tile has scrolled out
		if (dist<0)
			cont.setX(dist);
	}	
	
}

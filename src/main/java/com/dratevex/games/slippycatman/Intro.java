/*
 * Title screen stage with a background, a title, a row of fog images drifting across the top, and
 * a "tap" prompt. The first tap anywhere removes its own listener and plays a click. After 0.1 s
 * the tap adds a black cover that fades in over 0.3 s while a "meaw" sound plays, and 0.3 s after
 * that ON_PLAY is passed to call(). Escape or back passes ON_EXIT instead. Each update scrolls the
 * fog rightward with wrap-around and bobs the plane's y on a sine wave. dispose frees the cover's
 * texture if a tap ever created one.
 */
package com.dratevex.games.slippycatman;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.boontaran.games.StageGame;
import com.dratevex.games.slippycatman.media.MediaManager;

public class Intro extends StageGame {
	/**
	 * Codes handed to call() for the owner: ON_PLAY once the cover has faded in, and ON_EXIT on
	 * escape or back.
	 */
	public static final int ON_PLAY = 1;
	public static final int ON_EXIT = 2;
	private Image title,tap,plane,cover;
	private float planeY;
	private Array<Image> fogs = new Array<Image>();
	private TextureAtlas atlas;
	private MediaManager media;
	public Intro(TextureAtlas atlas,MediaManager media)
	{
		this.atlas =atlas;
		this.media = media;
		
	}
	@Override
	protected void create() {
		Image bg = new Image(atlas.findRegion("bgs/intro_bg"));
		
		addChild(bg);
		
		title = new Image(atlas.findRegion("title"));
		addChild(title);
		centerActorX(title);
		title.setY(getHeight()-title.getHeight()-20);
		
		// the plane is not added to the stage, only its position is animated
		plane = new Image(atlas.findRegion("plane"));
		plane.setPosition(626,getHeight()-324);
		planeY = plane.getY();
		
		// Fogs are laid left to right with random gaps of 60 to 160 units until x reaches the
		// stage width, each at a random y between height-300 and height. An 800-wide stage with
		// gaps near 110 gets about seven fogs.
		float i = 0;
		while(i<getWidth())
		{
			Image fog = createFog();
			fog.setY((float) (getHeight() - (Math.random()*300)));
			fog.setX(i);
			addChild(fog);
			fogs.add(fog);
			
			i += 60 + Math.random()*100;
		}
		
		fitSize(bg,getWidth(),getHeight(),false,false);
		
		tap = new Image(atlas.findRegion("tap"));
		
		
		tap.setY(10);
		centerActorX(tap);
		
		addChild(tap);
		
		
		stage.addListener(new ClickListener()
		{

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Only the first tap counts.
				stage.removeListener(this);
				animateBtn();
				delayCall("add_cover", .1f);
				media.playBtnClick();
				
			}
			
		});
		
		reset();
	}
	@Override
	protected void onDelayCall(String name) {
		if (name.equals("add_cover"))
		{
			addCover();
		}
		if (name.equals("play"))
		{
			call(ON_PLAY);
		}
	}

	private void addCover() {
		Pixmap pix = new Pixmap(2, 2, Pixmap.Format.RGBA8888);
		pix.setColor(0, 0, 0, 1);
		pix.fillRectangle(0, 0, 2, 2);

		cover = new Image(new Texture(pix));
		cover.setSize(getWidth(), getHeight());
		addChild(cover);
		cover.setColor(1, 1, 1, 0);
		pix.dispose();
		cover.addAction(Actions.alpha(1,.3f));
		delayCall("play", .3f);
		media.playSnd("meaw");
		
	}
	
	

	private Image createFog() {
		Image fog = null;
		// r is 0 to 4 and each value picks one of the five fog regions, so a fog is always
		// returned.
		int r = (int)(Math.random()*5);
		if (r==0)
			fog = new Image(atlas.findRegion("fog1"));
		if (r==1)
			fog = new Image(atlas.findRegion("fog2"));
		if (r==2)
			fog = new Image(atlas.findRegion("fog3"));
		if (r==3)
			fog = new Image(atlas.findRegion("fog4"));
		if (r==4)
			fog = new Image(atlas.findRegion("fog5"));
		return fog;
		
	}
	private float time;

	
	
	
	@Override
	protected void update(float dt) {
		super.update(dt);
		for (int i = 0; i < fogs.size; i++) {
			Image fog = fogs.get(i);
			// Fog moves 200 units per second. Once its x passes the stage width it jumps to minus
			// its own width, so it slides back in from the left edge.
			fog.setX(fog.getX()+200*dt);
			if (fog.getX() > getWidth() )
			{
				fog.setX(-fog.getWidth());
			}
		}
		
		
		// time grows by 60 per second and is read as degrees, so the sine repeats every 360 units,
		// or 6 seconds, swinging the plane 50 units above and below planeY.
		time+=dt*60;
		
		plane.setY((float) (planeY+  (Math.sin(time*3.14/180)*50)));
	}
	private void reset()
	{
		if (cover!=null)
			removeChild(cover);
		title.setY(getHeight()-title.getHeight()-20);
		
		tap.setY(10);
		
	}
	@Override
	public boolean keyUp(int keycode) {
		if (keycode == Keys.ESCAPE || keycode == Keys.BACK)
		{
			call(ON_EXIT);
		}
		// Returning true for every key marks all key-up events as handled, not just the two exit
		// keys.
		return true;
	}
	private void animateBtn() {
		
	}
	@Override
	public void dispose() {
		// The stage does not free the cover's own texture.
		if (cover != null)
			((TextureRegionDrawable) cover.getDrawable()).getRegion().getTexture().dispose();
		super.dispose();
	}
}

/*
 * Runs one endless-runner level on top of the platformer World. A cat runs right across randomly
 * generated buildings and jumps with a gauge that charges while the screen or the space key is
 * held. It can also fly for a while, and during a flight fog, a row of coins in the air and a
 * plane or pipe surprise are spawned. Each PLAY frame, update() culls buildings, boxes, items and
 * fog that have left the camera's left edge, builds more buildings when the last one comes into
 * view, turns the cat's x into meters and raises difficulty at fixed distances. Cat, pause-screen,
 * result and instruction actors report back through CatmanEvent messages, and the host hears about
 * retry, game over and new records through call(). Buildings, boxes, coins, fog images and debris
 * come from libGDX Pools and are freed back to them on removal.
 */
package com.dratevex.games.slippycatman;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.boontaran.games.platformerLib.Entity;
import com.boontaran.games.platformerLib.World;
import com.dratevex.games.slippycatman.media.MediaManager;

public class Level extends World
{
    /**
     * Values of the public state field. It starts at -1, so the setPlay() at the end of create()
     * is not skipped by its own PLAY guard.
     */
    public static final int PRE = 0;
    public static final int PLAY =1;
    public static final int PAUSE =2;
    public static final int GAME_OVER =3;
    public static final int SHOW_INSTRUCTION =4;

    /**
     * Codes sent through call(). ON_RETRY is also sent when quitting from the pause screen,
     * ON_GAME_OVER on death, and ON_SEND_SCORE only when a new distance record is saved.
     */
    public static final int ON_RETRY =1;
    public static final int ON_GAME_OVER =2;
    public static final int ON_SEND_SCORE =3;



    /**
     * 100 px make one meter, so a cat x of 25000 px is shown as 250 m.
     */
    private final float pxToMeterF =0.01f; // used to convert pixel to game meter

    private Group panel;
    private Gauge gauge;
    private BoxDistance boxDist;
    private BoxCoin boxCoin;
    private TextureAtlas atlas;

    private Cat cat;
    private Grass grass;
    private PauseScreen pauseScreen;
    private Result result;

    private float topPadding;

    private Image bg;
    private int numCoin;
    private float distance;

    /**
     * Meters between distance markers placed on buildings. updateHardness raises it to 100 when
     * the 50 m mark is crossed.
     */
    private float markSpace = 50f;

    /**
     * Ranges used by createBuildings. setDifficutly widens the gaps and narrows the widths as
     * difficulty rises.
     */
    private float maxBuildingHeight = 500f;
    private float minBuildingHeight = 155f;
    private float maxBuildingWidth = 700f;
    private float minBuildingWidth = 300;
    private float maxBuildingSpace = 120f;
    private float minBuildingSpace = 50f;

    /**
     * Range of the height change between neighbouring buildings. createBuildings applies it up or
     * down with equal odds.
     */
    private float minBuildingHeigthDev = 100f;
    private float maxBuildingHeigthDev = 300f;

    /**
     * Chance per new building of a coin row above it. putBoxProb and putBananaProb are the
     * per-building chances checked in addBuilding.
     */
    private float putCoinProb = 0.5f;
    private float putBoxProb = 0.3f;

    private float putBananaProb = 0.3f;

    /**
     * Sizes for the surprise bag in getSurprise: surpAll slots, of which surpPlane hold a plane
     * (1), surpFlappy hold pipes (2) and the rest hold nothing (0). setDifficutly(0) in create()
     * replaces these starting values.
     */
    private int surpAll =5;
    private int surpPlane= 1;
    private int surpFlappy =1;


    /**
     * Height band above the roof top for coin rows placed by putCoinAboveBuilding.
     */
    private float minCoinHeight = 100;
    private float maxCoinHeight = 300;


    private boolean isFirstPlay;
    private Instruction instruction;

    private boolean isFirstItem;
    private InstructionItem instructionItem;

    /**
     * World-pixel ceiling. The cat and the camera top are clamped to it, and fog, air coins, pipes
     * and the plane are all placed downward from it.
     */
    private float maxCatY = 1200;
    /**
     * Buildings this wide or narrower never get boxes.
     */
    private final float minBuildingWidthWithBoxes = 400;
    /**
     * Cat y at death. The GAME_OVER branch of update pans the camera down toward it.
     */
    private float catDieY;

    /**
     * Runs from 0 to 5, one step per threshold in updateHardness.
     */
    private int difficulty = 0;

    /**
     * Shuffled bag of surprise codes. It is refilled when empty and cleared by setDifficutly, so a
     * new mix takes effect on the next flight.
     */
    private Array<Integer> surps = new Array<Integer>();
    private FlyTimer flyTimer;

    private Music flyMusic;
    /**
     * Seconds of holding needed for the gauge factor to reach 1.
     */
    private float maxPowerTime = 0.5f;


    /**
     * Live buildings kept left to right. update removes from the front and extends after the back,
     * so this order must hold.
     */
    private Array<Building> buildings = new Array<Building>();

    /**
     * Set by addPower and cleared by removePowerGroup(PowerIcon). While set, a box or banana hit
     * is absorbed instead of killing or slipping the cat.
     */
    private boolean antiBox;
    private boolean antiBanana;


    /**
     * Horizontal step between neighbouring coins, both on roofs and in the air.
     */
    private final float minCoinSpace = 70f;

    /**
     * Together with isFirstPlay, keeps pipes out of the very first flight of a first-ever play.
     */
    private boolean firstFly=true;

    public int state = -1;
    private Plane plane;

    /**
     * Holds every building actor. It is added in create() after the first building is registered
     * and before the cat.
     */
    private Group buildingCont = new Group();


    /**
     * Overlay row of active power icons. addPowerGroup lays it out and centers it.
     */
    private Group powerGroup = new Group();
    private PowerContainer power;

    /**
     * powerTime counts seconds held since screenDown. enegyTime counts down the energy power and,
     * while positive, speeds the gauge by 1.3.
     */
    private float powerTime;
    private float enegyTime;
    private boolean isPower;
    /**
     * 1 fades flyMusic in, -1 fades it out and then pauses it, 0 leaves it alone. This is handled
     * at the end of the PLAY branch of update.
     */
    private int flyMusicVolControl=0;
    private MediaManager media;


    /**
     * These factories read atlas and media, which the constructor assigns. newObject only runs on
     * obtain() when the pool is empty, so the fields are set by then.
     */
    private Pool<Building> buildingPool = new Pool<Building>(6) {
        @Override
        protected Building newObject() {
            return new Building(atlas, media);
        }
    };

    private Pool<Banana> bananaPool = new Pool<Banana>(8) {
        @Override
        protected Banana newObject() {
            return new Banana(atlas);
        }
    };
    private Pool<Box> boxPool = new Pool<Box>(12) {
        @Override
        protected Box newObject() {
            return new Box(atlas);
        }
    };

    private Pool<Coin> coinPool = new Pool<Coin>(50) {
        @Override
        protected Coin newObject() {
            return new Coin(atlas);
        }
    };

    private Pool<Image> fogPool = new Pool<Image>(10) {
        @Override
        protected Image newObject() {
            // Math.random() is below 1, so r is 0 to 4 and each of the five fog regions is equally
            // likely.
            int r =(int) (Math.random() *5);
            Image f = null;
            if (r ==0) f =new Image(atlas.findRegion("fog1"));
            if (r ==1) f =new Image(atlas.findRegion("fog2"));
            if (r ==2) f =new Image(atlas.findRegion("fog3"));
            if (r ==3) f =new Image(atlas.findRegion("fog4"));
            if (r ==4) f =new Image(atlas.findRegion("fog5"));
            return f;
        }
    };

    private EventListener catListener;
    /**
     * Each piece gets a reference to this level. removeDebris is the public method that returns a
     * piece to this pool.
     */
    private Pool<BoxBreak> boxBreakPool = new Pool<BoxBreak>(32) {
        @Override
        protected BoxBreak newObject() {
            return new BoxBreak(atlas, Level.this);
        }
    };


    private Array<Image> fogs = new Array<Image>();
    private Array<Box> boxes = new Array<Box>();

    /**
     * Offset of the grass below the camera bottom. It is reapplied at the end of every update.
     */
    private float grassY = -35;

    /**
     * Coins, bananas and pipes in insertion order. update culls only the first one, at most one
     * per frame.
     */
    private Array<Entity> items = new Array<Entity>();
    private Array<PowerIcon> powerIcons = new Array<PowerIcon>();

    /**
     * Power ids the player brought in. addPower removes each one as it is used, and
     * getRemainingPowerIds returns this same list.
     */
    private Array<Integer> powerItemIds;


    /**
     * Only stores references. All actors are built in create().
     */
    public Level(TextureAtlas atlas, Array<Integer> powerItemIds, MediaManager media)
    {
        this.atlas =atlas;
        this.powerItemIds = powerItemIds;
        this.media = media;
    }

    @Override
    protected void create()
    {
        bg = new Image(atlas.findRegion("bgs/level_bg"));
        addBackground(bg,true, false);

        grass =new Grass(atlas,getWidth());
        addChild(grass);
        grass.setY(grassY);

        // This runs before the cat exists. It is only safe because branch 0 of setDifficutly does
        // not touch cat, while branches 2 to 5 do.
        setDifficutly(0);

        // Downward gravity in pixels per second squared.
        gravity.y = -700;



        // set panel to render app components not scrolled with camera
        panel = new Group();
        // Turning transform off lets scene2d draw the HUD children without pushing a group
        // transform.
        panel.setTransform(false);
        addOverlayChild(panel);

        // A 90 px HUD strip at the top of the screen. setTopPadding later moves it below any
        // screen inset.
        panel.setSize(getWidth(),90);
        panel.setY(getHeight() - panel.getHeight());

        gauge = new Gauge(atlas);
        panel.addActor(gauge);
        gauge.setVisible(false);
        centerActorX(gauge);
        gauge.setFactor(0);

        TextField.TextFieldStyle tfStyle = new TextField.TextFieldStyle();
        tfStyle.font = CatmanMain.font32;
        tfStyle.fontColor = new Color(0x037eff);

        boxDist = new BoxDistance(atlas);
        panel.addActor(boxDist);
        boxDist.setPosition(6, 40);
        boxDist.setVisible(false);



        boxCoin = new BoxCoin(atlas);
        panel.addActor(boxCoin);
        boxCoin.setPosition(getWidth() -  boxCoin.getWidth() - 6, 40);
        boxCoin.setVisible(false);


        // The starting building is about 1000 px wide (rounded by getRoundWidth), has minimum
        // height, and is passed first=true, so it never gets boxes or bananas.
        Building b =buildingPool.obtain();

        b.create(b.getRoundWidth(1000), minBuildingHeight);
        b.setY(b.h/2);

        // Positions are centers, so a center at w/2 - 100 puts the left edge at x = -100, where
        // the cat starts.
        b.setX( ((int)(b.w/2))-100);
        addBuilding(b,true);

        addChild(buildingCont);

        cat = new Cat(atlas,media);
        addEntity(cat);
        // Stands the cat on the roof: building center plus half its height, plus the roof height,
        // plus half the cat.
        cat.setPosition(-100, b.getY() + b.getHeight() / 2 + cat.getHeight() / 2 +  b.roof.getHeight());

        // Handles the cat's death, flight start and flight end. A flight start swaps the gauge for
        // the fly timer, slides the timer down into the panel, lays 2000 px of fog and rolls a
        // surprise.
        catListener = new EventListener() {
            @Override
            public boolean handle(Event event) {
                if (event instanceof CatmanEvent){
                    CatmanEvent evt = (CatmanEvent) event;
                    String message = evt.message;
                    if (message.equals("cat_die")){
                        catDie();
                    }
                    if (message.equals("cat_fly")){
                        gauge.reset();
                        gauge.setVisible(false);
                        flyTimer.setVisible(true);

                        flyTimer.setY(panel.getHeight());
                        flyTimer.addAction(Actions.moveBy(0,-flyTimer.getHeight() - 6,0.6f, Interpolation.fade));

                        addFog(camController.getRight(),2000);

                        int surp = getSurprise();
                        if (surp ==1){
                           addPlane(camController.getRight(),2000);
                        }
                        else if (surp ==2){
                            addPipes(camController.getRight(), 2000);
                        }

                        // The coins cover the ground the cat travels while flying. For example,
                        // speed 600 and a 3 s flight give 1800 px. Pipe flights get no air coins.
                        if (surp != 2)  putCoinsInAir(cat.getSpeed() *cat.getFlyTime());

                        media.playSnd("flap");
                        playFlyingMusic();

                    }
                    if (message.equals("cat_stop_fly")){
                        gauge.setVisible(true);
                        gauge.reset();
                        flyTimer.setVisible(false);
                        stopFlyingMusic();
                    }

                }
                return true;
            }
        };
        cat.addListener(catListener);

        // When the result panel sends level_completed, the level asks the host to retry.
        result = new Result(atlas, media);
        result.addListener(new EventListener() {
            @Override
            public boolean handle(Event event) {
                if (event instanceof CatmanEvent){
                    CatmanEvent evt = (CatmanEvent) event;
                    if (evt.message == "level_completed"){
                        levelRetry();
                    }
                }
                return true;
            }
        });


        // Taps anywhere on the stage drive the jump gauge, through onSceenTap.
        stage.addListener(onSceenTap);

        camController.setSpeedScale(12); // set parallax scroll speed

        Coin refCoin = new Coin(atlas,true);
        addOverlayChild(refCoin);
        refCoin.setPosition(-10, -10);
        refCoin.edgeUpdateLimRatio = 1f;

        flyTimer = new FlyTimer(atlas);
        panel.addActor(flyTimer);
        flyTimer.setX(6);
        flyTimer.setY(0);
        flyTimer.setVisible(false);

        // One plane is reused for every plane surprise. addPlane resets it each time.
        plane = new Plane(atlas);

        // Taps inside this container's box are not treated as jumps; see onSceenTap.
        power = new PowerContainer(atlas, this, powerItemIds);
        addOverlayChild(power);

        addOverlayChild(powerGroup);
        powerGroup.setY(30);

        pauseScreen = new PauseScreen(atlas);
        centerActorXY(pauseScreen);
        pauseScreen.addListener(new EventListener() {
            @Override
            public boolean handle(Event event) {
                if (event instanceof CatmanEvent){
                    CatmanEvent evt = (CatmanEvent) event;
                    if (evt.message == "resume"){
                        resumeLevel();
                    }
                    if (evt.message == "quit"){
                        quitLevel();
                    }
                }
                return true;
            }
        });


        // A first-ever play shows the controls instruction after 2 s. Otherwise, a run that brings
        // powers on the first item use shows the item instruction. At most one of the two is
        // scheduled.
        if (CatmanMain.isFirstPlay()) {
            isFirstPlay = true;
            instruction = new Instruction(atlas, getWidth(),getHeight());
            delayCall("show_instruction", 2f);

        } else {

              if (powerItemIds.size > 0 && CatmanMain.isFirstItem()) {
                  isFirstItem = true;
                  instructionItem = new InstructionItem(atlas, getWidth(), getHeight());
                  delayCall("show_item_instruction", 2f);
              }
        }

        setPlay();
     }

    @Override
    public void pause() {
        Gdx.app.log("Level","Pause");
        pauseLevel();
        super.pause();
    }



    /**
     * Stops both music tracks before handing control back with the same code as a retry.
     */
    private void quitLevel() {
        stopFlyingMusic();
        cat.stopStepMusic();
        call(ON_RETRY);

    }

    /**
     * Id 1 starts the energy timer for item.expire seconds, id 2 enables box breaking and id 3
     * enables banana immunity. removeValue with identity false matches the boxed id by equals and
     * drops its first occurrence.
     */
    public void addPower(Item item){

       if (item.id ==1){
           enegyTime = item.expire;
       }

        if (item.id ==2){
            antiBox = true;
        }

        if (item.id ==3){
            antiBanana = true;
        }


       powerItemIds.removeValue(item.id,false);
       addPowerGroup(item);
    }




    /**
     * A null item only re-lays out the row. Icons go left to right with 10 px gaps, and the width
     * drops the trailing gap. For example, two 60 px icons sit at x 0 and 70 and the width is 130.
     * The row is then centered.
     */
    private void addPowerGroup(Item item) {

        if (item !=null){
            PowerIcon icon = new PowerIcon(atlas,this,item);
            powerIcons.add(icon);
            powerGroup.addActor(icon);
            icon.setY(-icon.getHeight()/2);
        }

        float px = 0;
        for (int i=0;i< powerIcons.size;i++){
            PowerIcon o= powerIcons.get(i);
            o.setX(px);
            px += o.getWidth() +10;

        }

        powerGroup.setWidth(px-10);
        centerActorX(powerGroup);
    }

    /**
     * Drops the first icon with this id and detaches it, then addPowerGroup(null) recomputes
     * positions and width for the icons that remain.
     */
    private void removePowerGroup(int id) {

        PowerIcon remItem =null;
        for (int i=0;i< powerIcons.size;i++){
            PowerIcon it = powerIcons.get(i);
            if (it.id == id){
                remItem = it;
                break;
            }
        }

        powerGroup.setWidth(powerGroup.getWidth() - remItem.getWidth() -10);
        centerActorX(powerGroup);

        powerIcons.removeValue(remItem,true);
        remItem.remove();

        addPowerGroup(null);


    }

    /**
     * Only ids 2 and 3 have flags to clear here. The energy power ends through the timer in
     * updatePowers.
     */
    public void removePowerGroup(PowerIcon icon){

        if (icon.id ==2){
            antiBox = false;
        }
        if (icon.id ==3) {
            antiBanana =false;
        }


        removePowerGroup(icon.id);
    }


    private void addFog(float fx, float wide) {
        // The step is random from 100 to 400 px, so a 2000 px span gets about eight images. Their
        // y lies in the 500 px just below maxCatY.
        for (float x= fx;x< fx+wide;x+= (float) (100+ Math.random() *300)){
            Image f = fogPool.obtain();
            f.setY((float)(maxCatY-Math.random()*500));
            f.setX(x);
            fogs.add(f);
            addChild(f);
        }
    }

    private void removeFog(Image fog){
        fog.remove();
        fogs.removeValue(fog,true);
        fogPool.free(fog);
    }

    /**
     * Fog drifts left at 300 px/s on top of the camera motion. While the cat flies, the chain is
     * extended by 1000 px once its rightmost image comes fully into view. At most one image leaves
     * from the front per frame.
     */
    private void moveFogs(float delta) {

        int size = fogs.size;
        if (size ==0) return;
        float vx = -300;
        for (int i = 0 ; i < size;i++){
            Image f = fogs.get(i);
            f.moveBy(vx * delta,0);
        }

        Image last = fogs.get(size - 1);
        if (last.getRight() < camController.getRight() && cat.isFlying()){
            addFog(last.getRight(),1000);
        }

        Image first = fogs.first();
        if (first.getRight() < camController.getLeft()){
            removeFog(first);
        }

    }

    /**
     * Tracking items lets update cull them once they scroll out.
     */
    private void addItem(Entity item){
        items.add(item);
        addEntity(item);
    }

    /**
     * Of the item types, only coins are handed back to their pool here.
     */
    private void removeItem(Entity item){
        items.removeValue(item ,true);
        removeEntity(item);
        if (item instanceof Coin)coinPool.free((Coin) item);
    }




    /**
     * Above 1000 m the label shows km cut to two decimals, so 1234.7 m gives floor(123.47)/100 =
     * 1.23 km. Otherwise it shows whole meters. Resetting updateDistTime makes update refresh the
     * label about once per second.
     */
    private void updateDistanceLabel() {
        if (distance > 1000){
            float km =(float) (Math.floor(distance/1000 * 100) /100);
            boxDist.setText(km + " km");
        }
        else {
            int mt =(int) distance;
            boxDist.setText(mt +" m");
        }
        updateDistTime = 1;
    }



    /**
     * Freezes the world and centers the camera on the level's middle.
     */
    private void setPre() {
        if (state == PRE) return;
        state = PRE;
        pauseWorld();
        camController.lookAt(getWidth() / 2, getHeight() / 2);

    }

    /**
     * Shows the HUD, makes the camera follow the cat and restarts the world. The guard makes
     * repeat calls harmless.
     */
    private void setPlay() {
        if (state  == PLAY) return;
        gauge.setVisible(true);
        boxDist.setVisible(true);
        boxCoin.setVisible(true);
        updateDistanceLabel();
        camController.followObject(cat, 200, 0);
        state = PLAY;
        resumeWorld();
    }


    protected void levelRetry() {
        call(ON_RETRY);
    }

    /**
     * Fills the bag with surpPlane ones, then surpFlappy twos, then zeros up to surpAll slots,
     * shuffles it and takes the head. At difficulty 0 the bag is {1,2,0}, so three flights see one
     * plane, one pipe run and one empty flight in random order before a refill.
     */
    private int getSurprise() {

        if (surps.size ==0){
           int plane = surpPlane;
           int flappy = surpFlappy;
           int all = surpAll;

           while(all-- > 0){
                if (plane > 0) {
                    surps.add(1);
                    plane--;
                }
                else {
                  if (flappy > 0){
                      surps.add(2);
                      flappy --;
                  }
                  else surps.add(0);
                }

           }
           surps.shuffle();
        }

        int r = surps.get(0);
        surps.removeIndex(0);

        // On the first flight of a first-ever play, a drawn pipe run becomes nothing. The drawn
        // value still leaves the bag.
        if (firstFly && isFirstPlay) {
            firstFly = false;
            if (r ==2){
                return 0;
            }
        }

        return r;

    }

    /**
     * Keeps the returned Music so pauseAllSounds, resumeAllSounds and the fade in update can act
     * on it.
     */
    private void playFlyingMusic() {
        flyMusic = media.media.playMusicFadeIn("flying.ogg",true,0.4f,1f);
    }
    private void stopFlyingMusic() {
        media.media.stopMusicFadeout("flying.ogg",1);
    }


    /**
     * Lays seven pipe pairs 400 px apart, starting 400 px past wx. The upper pipe is 100 to 300 px
     * tall and hangs from maxCatY. nextTop stays at maxCatY - 700, so remHeight is 700.
     */
    private void addPipes(float wx, float wide) {

        float x = wx + 400;
        int c = 7;
        float nextTop = maxCatY - 700;


        while (c-- > 0){

            Pipe p = new Pipe(atlas);
            p.setX(x);
            float h = (float) (100 + Math.random() * 200);
            p.setHeight(h);
            p.setTop(maxCatY -h);
            addItem(p);

            float space = 210;
            float remHeight = maxCatY - nextTop;
            // The lower pipe gets height 700 - h - 210 and is anchored by setBottom at maxCatY - h
            // - 210. For example, h = 150 gives height 340 anchored at maxCatY - 360.
            p = new Pipe(atlas);
            p.setX(x);
            p.setHeight(remHeight-h -space);
            p.setBottom(maxCatY - h - space);
            addItem(p);

            x+=400;

        }



    }

    /**
     * Places the plane 1000 px past wx plus up to wide more. Its y is below the ceiling and top
     * padding, minus its own height and up to 200 px more.
     */
    private void addPlane(float wx, float wide) {
        float startX = wx + 1000;
        float x = (float)(startX + Math.random() * wide);
        plane.reset();
        plane.setX(x);
        plane.setY((float)(maxCatY - topPadding - plane.getHeight() - (Math.random() * 200)));
        addEntity(plane);
    }

    @Override
    public void dispose() {
        // Detaches the cat listener before the World tears down.
        cat.removeListener(catListener);
        super.dispose();
    }


    /**
     * Only acts in PLAY, so repeated death messages after game over do nothing. A box hit absorbed
     * by the anti-box power destroys the box, uses up the power and lets the cat live on.
     */
    private void catDie() {
        if (state != PLAY) return;
        boolean dieed = true;

        if (cat.justHit instanceof Box && antiBox){
            destroyBox((Box) cat.justHit);
            dieed = false;
            consumePower(2);

        }

        if (!dieed) return;

        // Stops camera follow and detaches the listener so no more cat messages arrive. The result
        // panel is scheduled 4.5 s later. The building to animate is the one hit, the owner of the
        // roof hit, or else the building whose center x is nearest the cat.
        camController.followObject(null);
        cat.die();
        cat.removeListener(catListener);

        delayCall("show_result", 4.5f);
        catDieY = cat.getY();
        Building bd =null;
        if (cat.justHit instanceof Building) bd = (Building) cat.justHit;
        if (cat.justHit instanceof Roof) bd = ((Roof)cat.justHit).owner;
        if (bd ==null) bd = getNearest(cat.getX());
        if (bd !=null) animateBuilding(bd);
        gameOver();
    }

    private void destroyBox(Box box) {
        addDebris(box.getX(),box.getY());
        removeBox(box);
    }

    /**
     * Places coins every 70 px from the camera's right edge for wide px, in a band 200 px tall
     * under maxCatY - 50 - topPadding. Runs of coins alternate with empty gaps.
     */
    protected void putCoinsInAir(float wide) {



        float x = camController.getRight() ;
        float to = x + wide;


        float maxRange = maxCatY -50 - topPadding;
        float minRange = maxRange -200;
        float y =(float)(minRange + (Math.random() * (maxRange-minRange)));
        int on = (int) (1 + Math.random() *10);
        int off =0;
        boolean isOn = true;

        while (x < to){


            if (isOn){
                // A run counter only fires once it drops below zero. So a run started at 3 places
                // four coins at that y, and the fifth slot then either starts a new run at a new y
                // (70% chance) or begins a gap of 1 to 10 empty slots after placing one more coin.
                if (on-- < 0){
                    if (Math.random() < 0.7f){
                        on =(int)(1 + Math.random() *10);
                        y = (float)(minRange + (Math.random() * (maxRange-minRange)));
                    }
                    else {
                        off =(int)(1 + Math.random() *10);
                        isOn = !isOn;
                    }
                }
                Coin co = coinPool.obtain();
                co.setPosition(x, y);

                addItem(co);
            }
            else {
                // When a gap expires, there is a 70% chance the next slot starts a new run at a
                // new height, and otherwise the gap is extended.
                if (off-- < 0){
                    if (Math.random() < 0.7f){
                        on =(int)(1 + Math.random() *10);
                        y = (float)(minRange + (Math.random() * (maxRange-minRange)));
                        isOn = !isOn;
                    }
                    else {
                        off =(int)(1 + Math.random() *10);
                    }
                }
            }

            x+= minCoinSpace;
        }
    }

    public int getNumCoins() {return numCoin;}
    public int getDistance() {return (int) distance;}

    /**
     * Compares building centers to x. It returns null only if there are no buildings or every
     * center is 99999 px or more away.
     */
    private Building getNearest(float x) {
        float nearest = 99999;
        Building bd = null;
        for (int i=0;i<buildings.size;i++){
            Building b = buildings.get(i);

            if (Math.abs(b.getX() - x) < nearest){
                nearest = Math.abs(b.getX() - x);
                bd = b;
            }

        }
        return bd;
    }

    private void animateBuilding(Building bd) {
        bd.dieAnimation(cat);
    }

    /**
     * Hides the HUD and tells the host right away. The result panel appears later, through the
     * delayed show_result call.
     */
    private void gameOver() {
        state = GAME_OVER;
        gauge.setVisible(false);
        boxDist.setVisible(false);
        boxCoin.setVisible(false);
        flyTimer.setVisible(false);
        powerGroup.setVisible(false);
        stopFlyingMusic();

        call(ON_GAME_OVER);

    }

    @Override
    protected void onDelayCall(String id) {

        if (id =="show_result") showLevelResult();
        else if (id=="show_instruction") showInstruction();
        else if (id=="show_item_instruction") showItemInstruction();
    }

    /**
     * Freezes the world and its sounds, and waits for instruction_done. The panel is then removed
     * and the field nulled, so it shows once per level.
     */
    private void showItemInstruction() {
        pauseWorld();
        state = SHOW_INSTRUCTION;
        addOverlayChild(instructionItem);
        instructionItem.init();
        instructionItem.addListener(new EventListener() {
            @Override
            public boolean handle(Event event) {
                if (event instanceof CatmanEvent){
                    CatmanEvent evt =(CatmanEvent) event;
                    if (evt.message == "instruction_done"){
                        hideItemInstruction();
                    }
                }
                return false;
            }
        });

        pauseAllSounds();

    }

    private void hideItemInstruction() {
        resumeWorld();
        removeOverlayChild(instructionItem);
        instructionItem =null;
        state = PLAY;
        resumeAllSounds();
    }


    private void showInstruction() {
        pauseWorld();
        state = SHOW_INSTRUCTION;
        addOverlayChild(instruction);
        instruction.init();
        instruction.addListener(new EventListener() {
            @Override
            public boolean handle(Event event) {
                if (event instanceof CatmanEvent){
                    CatmanEvent evt =(CatmanEvent) event;
                    if (evt.message == "instruction_done"){
                        hideInstruction();
                    }
                }
                return false;
            }
        });

        pauseAllSounds();
    }

    private void hideInstruction() {
        resumeWorld();
        removeOverlayChild(instruction);
        instruction =null;
        state = PLAY;
        resumeAllSounds();
    }

    /**
     * Slides the result panel from half below the screen up to y = 50 over 0.8 s, while it fades
     * in over 0.5 s. It saves the distance (which reports whether it is a record), the difficulty
     * and the coins. ON_SEND_SCORE is sent only on a new record.
     */
    private void showLevelResult()
    {

        addOverlayChild(result);
        centerActorX(result);
        result.setY(-result.getHeight()/2);
        result.addAction(Actions.moveTo(result.getX(),50,0.8f, Interpolation.fade));

        result.setColor(1,1,1,0); result.addAction(Actions.alpha(1,0.5f));

        result.setData(distance,numCoin);
        boolean newRec = CatmanMain.saveDistance((int) distance);
        CatmanMain.saveDifficulty(difficulty);
        CatmanMain.addCoins(numCoin);
        result.newRecord(newRec);
        if (newRec)call(ON_SEND_SCORE);

        media.playSnd("ting");

    }




    /**
     * Touch coordinates are turned into overlay space because the power container lives in the
     * overlay. A press inside its box does not start charging. touchDown returns true so scene2d
     * also delivers touchUp.
     */
    private ClickListener onSceenTap = new ClickListener(){

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            if (state == PLAY){
                float gx = getStageToOverlayX(x);
                float gy = getStageToOverlayY(y);

                if (power.isBlank()) screenDown();
                else {
                    if (gx > power.getRight() || gy < power.getY() || gy > power.getTop()){
                        screenDown();
                    }
                }

             }
            return true;
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
           if (state == PLAY){
               screenUp();
           }

        }
    };

    /**
     * Restarts the hold timer. update then grows the gauge while isPower is set.
     */
    private void screenDown() {
        powerTime =0;
        isPower =true;
        cat.onScreenTouch();
    }

    /**
     * Ignores a release with no matching press, such as one that began on the power container.
     * Otherwise it jumps with the gauge factor (0 to 1) and clears the gauge.
     */
    private void screenUp() {
        if (!isPower) return;
        isPower =false;
            catJump(gauge.getFactor());
            gauge.setFactor(0);
    }

    /**
     * During a first-ever play, isFirstPlay stays true for the whole level, so Space and
     * Escape/Back do nothing in PLAY. P still pauses without the dialog in PLAY and resumes in
     * PAUSE.
     */
    @Override
    public boolean keyDown(int keycode) {
        if (state ==PRE){

           setPlay();
        }
        else if (state == PLAY && !isFirstPlay){
            if (keycode == Input.Keys.SPACE){
               screenDown();

            }

            if (keycode == Input.Keys.ESCAPE || keycode == Input.Keys.BACK) pauseLevel();
        }

        else if (state == PAUSE){
            if (keycode ==Input.Keys.ESCAPE || keycode == Input.Keys.BACK)resumeLevel();
        }

        // P pauses from PLAY without the dialog, and resumes from PAUSE.
        if (keycode == Input.Keys.P){

            if (state == PLAY){
                pauseLevelNoDialog();
            }
            else if (state == PAUSE) {
                resumeLevel();
            }
        }

        return super.keyDown(keycode);
    }

    /**
     * The dialog shows the current distance and coins. Only the music for the current movement
     * mode is paused.
     */
    private void pauseLevel() {
        if (state != PLAY) return;
        state = PAUSE;
        pauseWorld();
        addOverlayChild(pauseScreen);
        pauseScreen.setResult(distance,numCoin);
        pauseAllSounds();
    }

    private void pauseLevelNoDialog() {
        if (state != PLAY) return;
        state = PAUSE;
        pauseWorld();
    }

    /**
     * Has no state guard. It is reached from the dialog, from Escape/Back and from P, and the P
     * path never added the dialog.
     */
    private void resumeLevel() {
        state = PLAY;
        resumeWorld();
        removeOverlayChild(pauseScreen);
        resumeAllSounds();
    }

    @Override
    public boolean keyUp(int keycode) {

        if (state == PLAY && keycode == Input.Keys.SPACE){
           screenUp();
        }
        return super.keyUp(keycode);
    }



    private void catJump(float factor) {
        cat.jump(factor);
    }



    /**
     * Adds buildings right of the last one until their summed widths reach width; gaps are not
     * counted. Heights step from the previous height by the deviation, flipping its sign when out
     * of range and then clamping. For example, previous 450 and +150 give 600, which is above 500,
     * so the height becomes 300.
     */
    private void createBuildings(float width) {

        Building prevBuilding = buildings.get(buildings.size-1);
        Building b;
        // gauge.fullTime is read from Gauge; once it is above 5, the gap after the first new
        // building is widened.
        boolean putObstacle = gauge.fullTime > 5;

        float totalWidth = 0;
        int count = 0;

        while (totalWidth < width){
            float h =(float) (Math.random() * (maxBuildingHeigthDev - minBuildingHeigthDev) + minBuildingHeigthDev);
            if (Math.random() < 0.5) h = -h;
            float bHeight =prevBuilding.getHeight() + h;
            if (bHeight < minBuildingHeight){
                bHeight = prevBuilding.getHeight() - h;
                if (bHeight > maxBuildingHeight) bHeight = maxBuildingHeight;
            }
            if (bHeight > maxBuildingHeight){
                bHeight = prevBuilding.getHeight() - h;
                if (bHeight < minBuildingHeight)bHeight = minBuildingHeight;
            }

            float r= (float) Math.random();
            float bSpace = (float) (minBuildingSpace + Math.random() * (maxBuildingSpace - minBuildingSpace));

            b = buildingPool.obtain();
            int bWidth = b.getRoundWidth(minBuildingWidth + r * (maxBuildingWidth - minBuildingWidth));
            b.create(bWidth,bHeight);
            totalWidth += bWidth;



            // The center is the previous right edge, plus half the new width, plus a 50 to 120 px
            // gap (wider at higher difficulty), truncated to an int.
            float bx =(int) (prevBuilding.getRight() + b.w/2 + bSpace);
            // leave a wider gap after the first new building
            if (count==1 && putObstacle){
                bx += 550;
                prevBuilding.addWarning();
            }

            b.setX(bx);
            // Puts the building's bottom at -topPad.
            b.setY(bHeight / 2 - b.topPad);
           checkMarker(b, prevBuilding.getX());
            addBuilding(b,false);

            putCoinAboveBuilding(b);

            count++;
            prevBuilding = b;


        }
        // Re-adding the cat moves it to the end of the child list, so it draws over the coins and
        // boxes just added.
        pullCat();
    }

    /**
     * A marker goes on a building when its center enters a new markSpace interval. For example,
     * with markSpace 50, a previous x of 9800 px (98 m, index 1) and a new x of 10300 px (103 m,
     * index 2) give a marker at 100 m.
     */
    private void checkMarker(Building b, float prevX) {

        int prevMarker = (int) (prevX * pxToMeterF/ markSpace);
        int currentMarker = (int) (b.getX() * pxToMeterF/markSpace);

        if (currentMarker > prevMarker){
            b.putMarker((int)(currentMarker*markSpace));
        }


    }

    /**
     * With chance putCoinProb, places 1 to 5 coins 70 px apart, starting at a random offset in the
     * first 80% of the roof, 100 to 300 px above it. The first coin that would overhang the roof
     * is freed and ends the row.
     */
    private void putCoinAboveBuilding(Building b) {
        if (Math.random() > putCoinProb) return;
        int n = (int) (1 + Math.random() * 5);
        float bx = (float)(Math.random() * b.roof.getWidth() * 0.8f);
        float cy = (float)(minCoinHeight + Math.random() * (maxCoinHeight - minCoinHeight));
        for (int i = 0;i<n;i++){
            Coin co = coinPool.obtain();

            if (co.w + bx > b.roof.getWidth()){
                coinPool.free(co);
                break;
            }
            co.setY(b.roof.getY() + b.roof.h/2 + cy);
            co.setX(b.getX() + bx + co.r - b.w/2);
            bx+= minCoinSpace;
            addItem(co);
        }

    }

    private void pullCat() {
        addChild(cat);
    }


    /**
     * The building and its roof are both registered as land, so the cat can stand on them.
     * Buildings with a marker get no boxes or bananas.
     */
    private void addBuilding(Building b,boolean first) {
        buildings.add(b);
        addLand(b,true);
        buildingCont.addActor(b);



        Entity r = b.roof;
        r.setX(b.getX());
        r.setY(b.getY() + b.getHeight()/2 + r.getHeight()/2);
        addLand(r,true);


        if (b.isHasMark()) return;

        boolean spawned = false;
        // Boxes sit side by side from a random offset and stop before overflowing the roof.
        // spawned is set even when no box fits, which also skips bananas for that building.
        if (b.getWidth() > minBuildingWidthWithBoxes && !first && Math.random() < putBoxProb){

            int n = (int) (1 + Math.random() * 4);
            float xx = (int)(Math.random() * r.getWidth());

            while(n-- > 0){
                if (Box.width + xx >= r.getWidth()) break;
                Box box =boxPool.obtain();
                box.setX(box.w/2 + r.getX() - r.w/2 + xx );
                box.setY(r.getY() + r.h/2 + box.h/2);
                xx += box.w;
                addBox(box);
            }
            spawned =true;
        }

        if (!spawned){
            if (!first && Math.random() < putBananaProb) {

                // Difficulty 2 gives 1 to 2 bananas and difficulty 3 gives 1 to 3. Any other
                // difficulty places one. Bananas are 20 to 120 px apart and stop once past the
                // roof width.
                int n =1;
                if (difficulty == 2) n = (int) (1 + Math.random() * 2);
                if (difficulty == 3) n = (int) (1 + Math.random() * 3);

                float xpad = (float) (20 + Math.random() * (r.getWidth()*0.75f));

                while (n-- > 0) {
                    Banana banana = bananaPool.obtain();
                    banana.setPosition(b.getX() - r.getWidth() / 2 + xpad, b.roof.getTop() + banana.getHeight() / 2);
                    addItem(banana);
                    xpad = (float) (xpad + 20 + Math.random() * 100);
                    if (xpad > r.getWidth()) break;
                }
            }
        }

    }



    private void addBox(Box box) {
        // Boxes are land, so the cat collides with them. The list keeps them in creation order for
        // culling.
        addLand(box,true);
        boxes.add(box);

    }
    private void removeBox(Box box) {
        removeLand(box);
        boxes.removeValue(box, true);
        boxPool.free(box);
    }

    /**
     * The roof travels with its building, so both land entries are removed before the building
     * returns to the pool.
     */
    private void removeBuilding(Building b) {
        buildings.removeValue(b, true);
        removeLand(b.roof);
        removeLand(b);
        buildingCont.removeActor(b);

        buildingPool.free(b);
    }

    @Override
    public void render(float delta) {
        super.render(delta);

        // Keeps the view at or above y 0, at or right of x 0, and with its top at or below
        // maxCatY.
        if (camController.getBottom() < 0) camController.setBottom(0);
        if (camController.getLeft() < 0) camController.setLeft(0);
        if (camController.getTop() > maxCatY ) camController.setTop(maxCatY);



    }

    @Override
    protected void update(float delta) {
        super.update(delta);

        if (state == PLAY)
        {
            // The grass only scrolls once the camera has moved right of x 0.
            if (camController.getLeft() > 0) grass.update(cat.getSpeed(), delta);
            distance = cat.getX()*pxToMeterF;
            cat.setVX(cat.getSpeed());
            Building b = buildings.first();
            if (b.getRight() < camController.getLeft()){
                removeBuilding(b);
            }

            b = buildings.get(buildings.size-1);
            // Once the last building's center is inside the view, two screen widths of buildings
            // are added ahead.
            if (b.getX() < camController.getRight()){
               createBuildings(getWidth()*2);
            }

            // Boxes and items are culled from the front, at most one of each per frame.
            if (boxes.size > 0) {
                Box box = boxes.first();
                if (box.getRight() < camController.getLeft()) {
                    removeBox(box);
                }
            }

            if (items.size >0){
                Entity item = items.first();
                if (item.getRight() < camController.getLeft()){
                    removeItem(item);
                }
            }


            gauge.updateBar(delta,enegyTime>0 ? 1.3f:1);

            // The gauge factor rises linearly while held. For example, 0.25 s of holding gives
            // 0.5. It stops growing once powerTime reaches maxPowerTime.
            if (isPower){
                if (powerTime < maxPowerTime){
                    powerTime += delta;
                    updateGauge(powerTime/maxPowerTime);
                }
            }
            updateHardness(delta);

            if (cat.getY() > maxCatY){
                cat.setY(maxCatY);
                cat.setVY(0);
            }

            // Counts down the 1 s set by updateDistanceLabel, so the label refreshes about once
            // per second.
            if (updateDistTime > 0) {
                updateDistTime -= delta;
                if (updateDistTime < 0) {
                    updateDistanceLabel();
                }
            }

            // During flight, updates the timer bar and ends the flight early when falling over
            // ground.
            if (cat.isFlying()) {
                flyTimer.setRatio(cat.getFlyTimeRatio());
                checkAlmostHitGnd();
            }

            moveFogs(delta);


            // A cat whose top is below y 0 has fallen into a gap.
            if (cat.getTop() < 0){
                cat.lost();
            }

            // The parent check skips removal when the plane is not in the world. The plane leaves
            // once it is 100 px past the left edge.
            if (plane.getParent() !=null && plane.getRight() + 100 < camController.getLeft()) removeEntity(plane);

            updatePowers(delta);


            // Moves the volume by 1 per second in the chosen direction. After a fade-out it pauses
            // the track.
            if (flyMusic != null) {

              if  (flyMusicVolControl ==1){
                  float v = flyMusic.getVolume();
                  if (v >= 1) {
                      flyMusic.setVolume(1);
                      flyMusicVolControl = 0;
                  }
                  flyMusic.setVolume(v +delta * 1);
              }
              else if (flyMusicVolControl ==-1){
                  float v = flyMusic.getVolume();
                  if (v <=0){
                      flyMusicVolControl = 0;
                      flyMusic.pause();
                  }
                  flyMusic.setVolume(v -delta * 1);
              }
            }

        }
        else if (state == GAME_OVER){
            // Pans the camera down 30 px/s while the dead cat is within 270 px of the view bottom,
            // and never below y 0.
            if (catDieY - camController.getBottom() < 270){
                if (camController.getBottom() > 0){
                  camController.moveBy(0,-30 *delta);
                }
            }
        }

        // Keeps the grass pinned to the camera in every state.
        grass.setX(camController.getLeft());
        grass.setY(camController.getBottom() + grassY);

    }

    /**
     * Feeds the energy icon its remaining time. The icon is removed on the frame the timer reaches
     * zero.
     */
    private void updatePowers(float delta) {

        for (int i=0;i< powerIcons.size;i++){
            PowerIcon icon = powerIcons.get(i);
            if (icon.id == 1) icon.update(1,enegyTime);
        }

        if (enegyTime > 0){
            enegyTime -= delta;
            if (enegyTime <= 0) removePowerGroup(1);
        }
    }

    /**
     * Tells each icon with this id to consume itself.
     */
    private void consumePower(int id) {
        for (int i=0;i< powerIcons.size;i++){
            PowerIcon icon = powerIcons.get(i);
            if (icon.id == id) icon.consume();
        }
    }


    private void checkAlmostHitGnd() {
        // Flight ends when the cat is falling and isHole reports no hole 51 px below it.
        if (cat.v.y < 0 && !isHole(cat.getX(),cat.getY()-51)){
            cat.stopFly();
        }
    }


    @Override
    public void onCollide(Entity a, Entity b,float power) {
        if (a == cat && b instanceof Coin){
            catHitCoin((Coin) b);
        }
        else if (b == cat && a instanceof Coin){
            catHitCoin((Coin)a);
        }
        else if (a == cat && b instanceof Banana){
            catHitBanana((Banana) b);
        }
        else if (b == cat && a instanceof Banana){
            catHitBanana((Banana)a);
        }
        else if (a == cat && b == plane){
            catHitPlane();
        }
        else if (b == cat && a == plane){
            catHitPlane();
        }
        else if (a == cat && b instanceof Pipe){
            catHitPipe((Pipe) b);
        }
        else if (b == cat && a instanceof Pipe){
            catHitPipe((Pipe)a);
        }
    }

    private void catHitPipe(Pipe b) {
        cat.hitPipe(b);
    }

    private void catHitPlane() {
        cat.hitPlane();
    }


    private void catHitBanana(Banana b) {
        // throwed makes each banana act only once. With anti-banana active, the power is used up
        // instead of the cat slipping.
        if (b.throwed) return;
        b.throwAway();
        if (antiBanana){
            consumePower(3);
            return;
        }

        cat.slip();
    }


    private void catHitCoin(Coin co) {
        // The coin is removed and pooled before the count, the label and the sound are updated.
        removeItem(co);
        numCoin++;
        boxCoin.setText(""+numCoin);

        media.playSnd("coin");

    }

    /**
     * Raises difficulty once each at 50, 100, 150, 300 and 450 m, reaching 5. At 50 m, markers
     * also become 100 m apart.
     */
    private void updateHardness(float delta) {
        if (passing(50, delta)) {
            markSpace = 100;
            incDifficutly();
        }
        if (passing(100,delta)) incDifficutly();
        if (passing(150,delta)) incDifficutly();
        if (passing(300,delta)) incDifficutly();
        if (passing(450,delta)) incDifficutly();
    }

    private void incDifficutly() {
        this.setDifficutly(++difficulty);
    }


    /**
     * Each level overwrites only some fields, and the rest carry over from earlier levels. Level
     * 4, for example, keeps level 3's gaps and heights. Levels 0 to 3 clear the surprise bag,
     * while levels 4 and 5 keep it.
     */
    private void setDifficutly(int dif) {
        difficulty =dif;
        if (difficulty ==0){
            surpAll = 3;
            surpPlane = 1;
            surpFlappy =1;
            surps.clear();
        }
        if (difficulty ==1){
           maxBuildingSpace = 200f;
           minBuildingSpace = 100f;
            surpAll = 3;
            surpPlane = 1;
            surpFlappy =1;
            surps.clear();
        }
        else if (difficulty== 2){
            surpAll = 6;
            surpFlappy = 2;
            surpPlane = 4;
            surps.clear();
            maxBuildingSpace = 250f;
            minBuildingSpace = 160f;
            minBuildingHeigthDev = 200f;
            maxBuildingHeigthDev = 340f;
            putBoxProb = 0.5f;

            putBananaProb =0.7f;
            cat.speedR = 1.1f;

        }
        else if (difficulty== 3){
            surpAll = 8;
            surpFlappy = 2;
            surpPlane = 5;
            surps.clear();
            maxBuildingSpace = 280f;
            minBuildingSpace = 200f;
            minBuildingHeigthDev = 240f;
            maxBuildingHeigthDev = 360f;
            maxBuildingWidth = 600f;
            minBuildingWidth = 300f;
            putBoxProb = 0.5f;
            putBananaProb =0.7f;
            cat.speedR = 1.2f;
        }
        else if (difficulty== 4){
            cat.speedR = 1.3f;
            maxBuildingWidth = 500f;
            minBuildingWidth = 300f;

        }
        else if (difficulty== 5){

          cat.speedR = 1.5f;


        }


    }

    private boolean passing(float passD, float delta) {
        // True only on the frame whose predicted step crosses passD. For example, at 49.95 m,
        // speed 600 and delta 1/60, the step is 0.1 m and 50.05 is above 50, so it returns true.
        return distance <=  passD && distance + cat.getSpeed() * pxToMeterF * delta > passD;
    }


    private void updateGauge(float factor) {
        gauge.setFactor(factor);
    }

    /**
     * Seconds left before the distance label refreshes. Only a positive value counts down.
     */
    private float updateDistTime;


    public Array<Integer> getRemainingPowerIds() {
        return powerItemIds;
    }



    /**
     * Scatters six debris pieces within ±20 px in x and ±15 px in y of the box.
     */
    private void addDebris(float x, float y) {
        int n = 6;

        while(n-- >0){
            float px = (float)Math.random() * 40 + x -20;
            float py = (float)Math.random() * 30 + y -15;
            BoxBreak bb = boxBreakPool.obtain();
            bb.setPosition(px,py);
            bb.explode();
            addEntity(bb);
        }

    }

    public void removeDebris(BoxBreak bb){
        removeEntity(bb);
        boxBreakPool.free(bb);
    }

    /**
     * Pauses only the sound for the current movement mode: the flying music or the step sound.
     */
    private void pauseAllSounds() {
        if (cat.isFlying()){
            if (flyMusic !=null) flyMusic.pause();
        }else {
            cat.stopStepMusic();
        }

    }

    private void resumeAllSounds() {
        if (cat.isFlying()){
          if (flyMusic !=null) flyMusic.play();

        }else {
            cat.playStepMusic();
        }
    }

    /**
     * Converts screen pixels to world units by height ratio. For example, 48 px on a 1920 px
     * screen with a 720 world height gives 18. It needs panel, so it must run after create(). It
     * also lowers air coins and the plane.
     */
    public void setTopPadding(int padding, int screenHeight) {
        Gdx.app.log("Level","set top padding screen px =" + padding);
        topPadding = padding /(float) screenHeight * getHeight();
        Gdx.app.log("Level","set top padding game px=" + topPadding);
        panel.setY(getHeight() - panel.getHeight() - topPadding);
    }
}

/*
 * Collectible coin entity that floats with no gravity and ignores land. The coin built with ref
 * true animates its clip and registers itself, and each other coin copies that coin's current
 * frame every update, so all coins spin in step.
 */
package com.dratevex.games.slippycatman;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.boontaran.games.Clip;
import com.boontaran.games.platformerLib.Entity;

public class Coin extends Entity{
  private static Coin coinRef;
  private Clip clip;
  private boolean isRef;

  public Coin(TextureAtlas atlas,boolean ref) {
    this(atlas);
    isRef = ref;

    if (ref) {
      clip.setFPS(20);
      clip.playFrames(0,5,true);
      coinRef = this;
    }
  }

  public Coin(TextureAtlas atlas) {
    super();
    noGravity = true;
    setNoLandCollision(true);

    clip = new Clip(atlas.findRegion("coin"),36,36);

    setClip(clip);
    setRadius(18);
  }


  @Override
  public void update(float dt) {
    super.update(dt);
    // A reference coin must exist before any other coin updates.
    if (!isRef)
      clip.singleFrame(coinRef.clip.getCurFrameId());
  }


}

package map.scalebar;

import app.map.marker.TextureSprite;

import map.geometry.Distance2;

/**
 * label is null until a texture is built for it, and again after onUnload.
 */
public final class ScaleEntry {

  /*** distance represented by this scale step */
  public final Distance2 scale;
  /*** scale label texture.*/
  public TextureSprite label;

  public ScaleEntry(Distance2 threshold) {
    this.scale = threshold;
  }
}

/*
 * Render-thread callback that only keeps a reference to its TextureMapView.
 */
package app.map.view;

import mapsurface.RenderThread;

public final class ListenerForwarder implements RenderThread.Callback {
   public final TextureMapView owner;

   public ListenerForwarder(TextureMapView owner) {
      this.owner = owner;
   }
}

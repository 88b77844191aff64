/*
 * Sets the view's inLayout flag on each timer run, so the next advanceAnimation reports a frame.
 */
package app.map.view;

import java.util.TimerTask;

public final class RedrawTimerTask extends TimerTask {
   public final MapContainerView2 mapView;

   public RedrawTimerTask(MapContainerView2 mapView) {
      this.mapView = mapView;
   }

   @Override
   public final void run() {
      this.mapView.inLayout = true;
   }
}

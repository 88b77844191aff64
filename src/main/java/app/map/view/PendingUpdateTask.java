/*
 * Runs one advanceAnimation step per timer tick and wakes the render thread when a frame is due.
 * readyForUpdate gates the work: it is cleared while a step runs and restored only when no frame
 * is needed.
 */
package app.map.view;

import java.util.TimerTask;

import mapsurface.RenderThread;

public final class PendingUpdateTask extends TimerTask {
   public final TextureMapView owner;

   public PendingUpdateTask(TextureMapView owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      TextureMapView view = this.owner;
      if (view.readyForUpdate) {
         boolean redraw = false;
         view.readyForUpdate = false;
         RenderSurface.RenderListener listener = view.renderListener;
         if (listener != null) {
            System.currentTimeMillis();
            redraw = ((MapTouchHandler) listener).advanceAnimation();
         }

         if (redraw) {
            RenderThread.State renderState = this.owner.renderState;
            RenderThread.Lock lock = RenderThread.renderLock;
            // The flag is set and notifyAll is called under the shared renderLock, so a thread
            // waiting on that lock sees the update.
            synchronized (lock) {
               renderState.ready = true;
               lock.notifyAll();
            }
         } else {
            this.owner.readyForUpdate = true;
         }
      }
   }
}

/*
 * Posted by MarkerLayer.applyPending to call onDetach on the holder's renderer from its handler
 * thread.
 */
package app.map.render2;

public final class RefreshRunnable implements Runnable {

    public final MarkerHolder holder;

    public RefreshRunnable(MarkerHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        holder.marker.onDetach();
    }

}

/*
 * Ties a fixed position to clicks: every click on the view passes the position given at
 * construction to the callback, whatever the view shows later.
 */
package ui.click;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {
    public final ItemClickCallback callback;
    public final int position;

    /**
     * Receives the stored position, not one looked up from the view at click time.
     */
    public interface ItemClickCallback {
        void onItemClick(int position);
    }

    public PositionClickListener(ItemClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        this.callback.onItemClick(this.position);
    }
}

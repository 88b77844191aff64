/*
 * Click listener bound to a fixed position at construction; each click passes that position to the
 * callback, whichever view was clicked.
 */
package app.picker;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {

    public final PositionCallback callback;
    public final int position;

    public PositionClickListener(PositionCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    public final void onClick(View view) {
        callback.accept(position);

    }

    public interface PositionCallback {

        void accept(int pos);
    }
}

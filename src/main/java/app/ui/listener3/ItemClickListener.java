/*
 * Click listener that always calls select with index 1, whichever view was clicked.
 */
package app.ui.listener3;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {

    public final IndexCallback callback;

    public ItemClickListener(IndexCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        callback.select(1);

    }

    public interface IndexCallback {

        void select(int index);
    }
}

/*
 * Click listener bound to a fixed index at construction; every click forwards that index to the
 * callback, so one callback can serve many positions.
 */
package app.ui.listener;

import android.view.View;

public final class IndexClickListener implements View.OnClickListener {
    public final IndexCallback callback;
    public final int index;

    public IndexClickListener(IndexCallback callback, int index) {
        this.callback = callback;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        this.callback.onIndexSelected(this.index);
    }

    public interface IndexCallback {
        void onIndexSelected(int index);
    }
}

/*
 * Click listener that reports a fixed index, bound at construction, to an IndexCallback, so one
 * callback can serve many views told apart by their index.
 */
package app.listener;

import android.view.View;

public final class IndexClickListener implements View.OnClickListener {

    public final IndexCallback listener;
    public final int index;

    public interface IndexCallback {
        void onIndexSelected(int index);
    }

    public IndexClickListener(IndexCallback listener, int index) {
        this.listener = listener;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        listener.onIndexSelected(index);
    }
}

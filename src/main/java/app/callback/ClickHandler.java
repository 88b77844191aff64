package app.callback;

import android.view.View;

/**
 * The click listener a data binding sets on its clickable view: each click is handed back to the
 * binding through {@link ClickCallback#onClick(int)}; a binding has one such listener, source id 1.
 */
public final class ClickHandler implements View.OnClickListener {

    public interface ClickCallback {
        void onClick(int sourceId);
    }

    private final ClickCallback callback;

    public ClickHandler(ClickCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        callback.onClick(1);
    }
}

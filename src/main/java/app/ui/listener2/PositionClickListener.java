/*
 * Turns a click into a position callback: each instance captures a callback and an item position
 * at construction, and every click on a view it is set on reports that fixed position.
 */
package app.ui.listener2;

import android.view.View;

/**
 * ポジション付きアイテムクリックリスナー
 */
public final class PositionClickListener implements View.OnClickListener {
    /** 選択されたら発生する */
    public interface Callback {
        void onSelected(final int position);
    }

    public final Callback listener;
    public final int position;

    public PositionClickListener(final Callback listener,
                                 final int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        // The clicked view is ignored and only the stored position is reported, so a row whose
        // position changes needs a new listener.
        listener.onSelected(position);
    }
}

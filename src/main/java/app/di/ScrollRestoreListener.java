/*
 * One-shot layout listener for restoring a list position. On the first layout change of the view
 * it is registered on, it unregisters itself. It then scrolls the recycler view so that the UI
 * model's initial top index sits at the top with zero offset.
 */
package app.di;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.naviwalkplus.diagram.stopstationlist.tabitem.congestion.SydeLiaCongestionTabUiModel;

public final class ScrollRestoreListener implements View.OnLayoutChangeListener {
    public final RecyclerView recyclerView;
    public final SydeLiaCongestionTabUiModel target;

    public ScrollRestoreListener(RecyclerView recyclerView, SydeLiaCongestionTabUiModel target) {
        this.recyclerView = recyclerView;
        this.target = target;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom,
                                     int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Removing the listener first means it runs only once, so later layout passes do not jump
        // the list back over the user's scrolling.
        v.removeOnLayoutChangeListener(this);
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // getLayoutManager returns null when no manager is set, and then nothing happens. A
        // manager that is not a LinearLayoutManager makes the cast above throw ClassCastException.
        if (layoutManager != null) {
            layoutManager.scrollToPositionWithOffset(target.getInitialListTopIndex(), 0);
        }
    }
}

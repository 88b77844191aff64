/*
 * Waits for the first layout of a view, then passes the view's height as a map offset to the edit
 * fragment's map position use case.
 */
package app.homeoffice;

import android.view.View;

import app.map2.MapPartsOffset;
import com.lanretix.naviwalkplus.poi.mypoi.HomeOfficeEditFragment;

public final class HomeOfficeEditLayoutListener implements View.OnLayoutChangeListener {
    public final HomeOfficeEditFragment fragment;

    public HomeOfficeEditLayoutListener(HomeOfficeEditFragment homeOfficeEditFragment) {
        this.fragment = homeOfficeEditFragment;
    }

    @Override
    public final void onLayoutChange(View view, int i, int i5, int i6, int i7, int i8, int i10, int i11, int i12) {
        // The listener removes itself at once, so later layout changes never reset the offset;
        // only the first layout pass counts.
        view.removeOnLayoutChangeListener(this);
        MapPartsOffset mapPartsOffset = new MapPartsOffset(view.getHeight(), 1);
        this.fragment.getViewModel().getMapPositionUseCase().getFirst().setRouteListener(mapPartsOffset);
    }
}

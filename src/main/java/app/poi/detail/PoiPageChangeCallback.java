/*
 * Reacts to a pager page selection by pointing the container fragment at the matching item
 * fragment. When a POI exists at that position, it selects the POI on the map, shows its icon,
 * records the position and POI id in saved state, and launches the state update coroutine. These
 * steps run in that order on each selection.
 */
package app.poi.detail;

import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelKt;
import androidx.viewpager2.widget.ViewPager2;

import app.mypage.actions.ActionDispatcher;
import app.poi.usecase.PoiSearchUseCase;
import com.lanretix.naviwalkplus.domainmodel.poi.Poi;
import com.lanretix.naviwalkplus.poi.result.PoiResultContainerFragment;
import com.lanretix.naviwalkplus.poi.result.PoiResultContainerViewModel;
import com.lanretix.naviwalkplus.poi.result.PoiResultItemFragment;
import com.lanretix.naviwalkplus.poi.result.PoiResultItemPagerAdapter;
import com.lanretix.naviwalkplus.poi.result.PoiResultSavedState;
import coroutine.util.CoroutineUtils;

import kotlin.Unit;

public final class PoiPageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final PoiResultContainerFragment fragment;
    public final PoiResultItemPagerAdapter resultsHolder;
    public final ViewPager2 pager;

    public PoiPageChangeCallback(PoiResultContainerFragment fragment, PoiResultItemPagerAdapter resultsHolder, ViewPager2 pager) {
        this.fragment = fragment;
        this.resultsHolder = resultsHolder;
        this.pager = pager;
    }

    @Override
    public final void onPageSelected(int position) {
        super.onPageSelected(position);
        FragmentManager childFragmentManager = this.fragment.getChildFragmentManager();
        StringBuilder sb = new StringBuilder();
        sb.append('f');
        sb.append(position);
        // Child fragments are looked up by the tag 'f' plus the position, so page 2 looks for
        // 'f2'.
        Fragment findFragmentByTag = childFragmentManager.findFragmentByTag(sb.toString());
        if (!(findFragmentByTag instanceof PoiResultItemFragment)) {
            // A missing fragment, or one of another type, is passed on as null.
            findFragmentByTag = null;
        }
        this.fragment.setResultItemFragment((PoiResultItemFragment) findFragmentByTag);
        // Null for a position outside the list, and in that case nothing else happens.
        Poi poi = (Poi) kotlin.collections.CollectionsKt.getOrNull(this.resultsHolder.getPois(), position);
        if (poi != null) {
            PoiResultContainerViewModel viewModel = this.fragment.getViewModel();
            // Each selection creates a new ImageView to carry the icon handed to showPoiIcon.
            ImageView imageView = new ImageView(this.pager.getContext());
            imageView.setImageResource(2131231360);
            Unit unit = Unit.INSTANCE;
            // The first selection passes false and sets hasMapPadding; every later one launches
            // onSelectPoi first and passes true.
            if (!viewModel.getHasMapPadding()) {
                viewModel.getPoiSearchUseCase().secondary().selectPoi(poi, false);
                viewModel.setHasMapPadding(true);
            } else {
                kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> OnSelectPoiKt.onSelectPoi(viewModel, continuation));
                viewModel.getPoiSearchUseCase().secondary().selectPoi(poi, true);
            }
            // Runs after either selectPoi call and before the icon for the new POI is shown.
            viewModel.getPoiSearchUseCase().secondary().releaseMarkers();
            ((PoiSearchUseCase) viewModel.getPoiSearchUseCase()).showPoiIcon(poi, imageView, new ActionDispatcher(viewModel, 3));
            PoiResultSavedState.SavedItemRestoreState savedState = viewModel.getSavedItemRestoreState();
            // Only the position and POI id change; the transition progress and the restore flag
            // are carried over.
            PoiResultSavedState.SavedItemRestoreState restoreState = savedState.copy(position, CoroutineUtils.poiId(poi), savedState.getItemTransitionProgress(), savedState.getNeedsToRestoreItemState());
            // Stored in the saved state handle, which keeps it across process recreation.
            viewModel.getSavedStateHandle().set("key_saved_state_item_restore_state", restoreState);
            // Launched in viewModelScope, so it is cancelled if the view model is cleared.
            kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> OnSelectPoiStateUpdateKt.onSelectPoiStateUpdate(viewModel, poi, continuation));
        }
    }
}

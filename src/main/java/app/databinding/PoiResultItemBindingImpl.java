/*
 * Binds a PoiResultItemViewModel to the result item views and routes its three buttons back to the
 * view model. setPoiResult sets bit 0x4. Emissions from the view model's detail-state LiveData
 * arrive through onFieldChange as bit 0x1. Changes in the included loading binding arrive as bit
 * 0x2. A full refresh is bit 0x8. executeBindings clears the bits under the lock, then uses masks
 * to decide which parts to reread: the detail values, the loader handed to the included binding,
 * and the constant listeners and drawable sizes. Clicks on the close, route and favorite buttons
 * reach onSelected by source id, which launches a job in the view model's scope.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelKt;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.lanretix.naviwalkplus.poi.result.PoiResultItemBasicUiModel;
import com.lanretix.naviwalkplus.poi.result.PoiResultItemMotionLayout;
import app.coroutines.CoroutineLauncher;
import app.databinding2.DetailViewBinding;
import app.poi.detail.ArrivalButtonClickEmitter;
import app.poi.detail.CloseButtonClickJob;
import app.poi.detail.MyPoiButtonClickJob;
import app.ui.listener2.PositionClickListener;

public final class PoiResultItemBindingImpl extends PoiResultItemBinding implements PositionClickListener.Callback {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    // IncludedLayouts is sized to the 23 binding slots. setIncludes(0, ...) places loading_layout
    // inside the root at slot 13, the slot the constructor casts to DetailViewBinding.
    sIncludes = new ViewDataBinding.IncludedLayouts(23);
    sIncludes.setIncludes(0, 
        new String[] {"loading_layout"},
        new int[] {13},
        new int[] {app.R.layout.loading_layout});
    // These ids are found at slots 14 to 22 even though the views carry no binding expression.
    // Some are only read into local variables in the constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(app.R.id.actionLayout, 14);
    sViewsWithIds.put(app.R.id.background, 15);
    sViewsWithIds.put(app.R.id.bottomDivider, 16);
    sViewsWithIds.put(app.R.id.bottomLayout, 17);
    sViewsWithIds.put(app.R.id.cancelLayout, 18);
    sViewsWithIds.put(app.R.id.contentLayout, 19);
    sViewsWithIds.put(app.R.id.errorBarrier, 20);
    sViewsWithIds.put(app.R.id.errorText, 21);
    sViewsWithIds.put(app.R.id.imageFlow, 22);
  }
  /**
   * Only this subclass keeps the status text view. It comes from slot 11 and shows the image
   * count.
   */
  @NonNull
  public final TextView statusText;
  @Nullable
  public final PositionClickListener routeClickListener;
  @Nullable
  public final PositionClickListener favoriteClickListener;
  @Nullable
  public final PositionClickListener closeClickListener;

  public PoiResultItemBindingImpl(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // mapBindings fills all 23 slots, using the include table and the id table above.
    this(bindingComponent, view, mapBindings(bindingComponent, view, 23, sIncludes, sViewsWithIds));
  }
  private PoiResultItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
        , (TextView) bindings[8]
        , (View) bindings[14]
        , (TextView) bindings[7]
        , (TextView) bindings[6]
        , (TextView) bindings[5]
        , (MaterialButton) bindings[12]
        , (ShapeableImageView) bindings[10]
        , (ConstraintLayout) bindings[9]
        , (MotionLayout) bindings[18]
        , (LinearLayout) bindings[16]
        , (ShapeableImageView) bindings[4]
        , (PoiResultItemMotionLayout) bindings[0]
        , (DetailViewBinding) bindings[13]
        , (RecyclerView) bindings[15]
        , (View) bindings[17]
        , (ImageButton) bindings[1]
        , (View) bindings[19]
        , (MaterialButton) bindings[3]
        , (TextView) bindings[2]
        );
    // views with ids that are mapped but not kept as fields
    Flow imageFlow = (Flow) bindings[22];
    FrameLayout errorBarrier = (FrameLayout) bindings[20];
    ConstraintLayout errorText = (ConstraintLayout) bindings[21];
    this.titleText.setTag(null);
    this.distanceText.setTag(null);
    this.addressText.setTag(null);
    this.nameText.setTag(null);
    this.favoriteButton.setTag(null);
    this.thumbnailImage.setTag(null);
    this.contentLayout.setTag(null);
    this.statusText = (TextView) bindings[11];
    this.statusText.setTag(null);
    this.photoImage.setTag(null);
    this.resultMotionLayout.setTag(null);
    // This links the included binding to this one, so its rebind requests go through this binding
    // rather than being scheduled on their own.
    setContainedBinding(this.includedLoading);
    this.closeButton.setTag(null);
    this.routeButton.setTag(null);
    this.priceText.setTag(null);
    // Stores this binding as the root view's tag, so a later lookup of the binding for that root
    // finds this instance.
    setRootTag(root);
    // listeners
    this.routeClickListener = new app.ui.listener2.PositionClickListener(this, 2);
    this.favoriteClickListener = new app.ui.listener2.PositionClickListener(this, 3);
    this.closeClickListener = new app.ui.listener2.PositionClickListener(this, 1);
    // invalidate after listeners
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      // Only the full-refresh bit 0x8 is set. It lies inside both masks 0xd and 0xc, so the next
      // pass rereads the detail state and the loader and reattaches the listeners. The included
      // binding is invalidated too, because it keeps its own flags.
      mDirtyFlags = 0x8L;
    }
    includedLoading.invalidateAll();
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    // The binding counts as pending if it has any dirty bit, or if the included binding reports
    // pending work. A change confined to the loading layout therefore still counts.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (includedLoading.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the detail-state LiveData registered in executeBindings, and field 1 is the
    // included loading binding. Any other id is ignored and returns false.
    switch (localFieldId) {
      case 0 :
        return onChangePoiResultDetailState((LiveData<PoiResultItemBasicUiModel>) object, fieldId);
      case 1 :
        return onChangeIncludedLoading((DetailViewBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangePoiResultDetailState(LiveData<PoiResultItemBasicUiModel> PoiResultDetailState, int fieldId) {
    // Only field id 0, the whole-object change that a LiveData emission reports, marks bit 0x1.
    // Returning true lets the base class schedule a rebind.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeIncludedLoading(DetailViewBinding IncludedLoading, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        // Bit 0x2 is in neither executeBindings mask. An included-layout change therefore only
        // leads to the executeBindingsOn(includedLoading) call at the end of the pass.
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    // The included binding gets the same owner, so its own LiveData observers start and stop with
    // this item's lifecycle.
    super.setLifecycleOwner(lifecycleOwner);
    this.includedLoading.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 26 is the only variable id accepted, the same id setPoiResult passes to
    // notifyPropertyChanged. Other ids return false.
    if (26 == variableId) {
      setPoiResult((com.lanretix.naviwalkplus.poi.result.PoiResultItemViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setPoiResult(@Nullable com.lanretix.naviwalkplus.poi.result.PoiResultItemViewModel PoiResult) {
    this.mPoiResult = PoiResult;
    synchronized(this) {
      // Bit 0x4 is in both 0xd and 0xc. A new view model therefore causes the detail state to be
      // registered again and the loader to be reread.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(26);
    super.requestRebind();
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and zeroing the flags in one lock means a change during this pass sets fresh bits
      // for the next rebind.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String nameString = null;
    androidx.lifecycle.LiveData<com.lanretix.naviwalkplus.poi.result.PoiResultItemBasicUiModel> poiResultDetailState = null;
    app.style.TextValue distanceTextValue = null;
    app.style.TextValue openingStatusText = null;
    boolean hasOpeningStatusTextDetailHasOpeningStatusText = false;
    boolean hasDistanceDetailMHasDistance = false;
    com.lanretix.naviwalkplus.poi.result.PoiResultItemBasicUiModel poiResultDetailId = null;
    java.lang.String detailImageUrlDetailDetailImageUrl = null;
    java.lang.String thumbnailImageUrlDetailThumbnailImageUrl = null;
    boolean shouldShowCategoryNameDetail = false;
    app.route.ui.ErrorDialogViewModel poiResultPoiLoader = null;
    com.lanretix.naviwalkplus.poi.result.PoiResultItemViewModel poiResult = mPoiResult;
    app.style.TextValue imageCount = null;
    app.style.ColorValue openingStatusColor = null;
    boolean hasThumbnailImageUrl = false;
    app.style.TextValue categoryName = null;

    // The 0xd mask covers bits 0x1, 0x4 and 0x8. Example: a LiveData emission alone sets 0x1. Then
    // 0x1 & 0xd is nonzero, so the detail is reread and bound. But 0x1 & 0xc and 0x1 & 0x8 are
    // zero, so the loader and listeners stay as they are.
    if ((dirtyFlags & 0xdL) != 0) {

      {
        if (poiResult != null) {
            // read poiResult.detailState
            poiResultDetailState = poiResult.getDetailState();
        }
        // Registration runs even when the LiveData is null. A null value drops the observer held
        // under field 0, so the previous view model's detail state stops causing rebinds.
        updateLiveDataRegistration(0, poiResultDetailState);

        if (poiResultDetailState != null) {
            // read poiResult.detailState.value
            poiResultDetailId = poiResultDetailState.getValue();
        }

        // With no view model, no LiveData or no value yet, every detail value keeps its null or
        // false default, and those defaults are still pushed to the views below.
        if (poiResultDetailId != null) {
            // read poiResult.detailState.value.openingStatusColor
            openingStatusColor = poiResultDetailId.getOpeningStatusColor();
            // read poiResult.detailState.value.imageCount
            imageCount = poiResultDetailId.getImageCount();
            // read poiResult.detailState.value.categoryName
            categoryName = poiResultDetailId.getCategoryName();
            // read poiResult.detailState.value.hasOpeningStatusText
            hasOpeningStatusTextDetailHasOpeningStatusText = poiResultDetailId.getHasOpeningStatusText();
            // read poiResult.detailState.value.distance
            distanceTextValue = poiResultDetailId.getDistance();
            // read poiResult.detailState.value.detailImageUrl
            detailImageUrlDetailDetailImageUrl = poiResultDetailId.getDetailImageUrl();
            // read poiResult.detailState.value.thumbnailImageUrl
            thumbnailImageUrlDetailThumbnailImageUrl = poiResultDetailId.getThumbnailImageUrl();
            // read poiResult.detailState.value.shouldShowCategoryName
            shouldShowCategoryNameDetail = poiResultDetailId.getShouldShowCategoryName();
            // read poiResult.detailState.value.hasThumbnailImageUrl
            hasThumbnailImageUrl = poiResultDetailId.getHasThumbnailImageUrl();
            // read poiResult.detailState.value.openingStatusText
            openingStatusText = poiResultDetailId.getOpeningStatusText();
            // read poiResult.detailState.value.hasDistance
            hasDistanceDetailMHasDistance = poiResultDetailId.getHasDistance();
            // read poiResult.detailState.value.name
            nameString = poiResultDetailId.getName();
        }
      }

      // The loader is reread only for a new view model or a full refresh, never for a detail
      // emission alone.
      if ((dirtyFlags & 0xcL) != 0 && poiResult != null) {
        // read poiResult.poiLoader
        poiResultPoiLoader = poiResult.getPoiLoader();
      }
    }
    // The listeners and drawable size 16 never change, so they are applied only on a full refresh,
    // which the constructor triggers through invalidateAll.
    if ((dirtyFlags & 0x8L) != 0) {
      app.adapters.TextBindingsKt.bindDrawableSize(this.titleText, 16);
      app.adapters.TextBindingsKt.bindDrawableSize(this.distanceText, 16);
      this.favoriteButton.setOnClickListener(favoriteClickListener);
      this.closeButton.setOnClickListener(closeClickListener);
      this.routeButton.setOnClickListener(routeClickListener);
    }
    if ((dirtyFlags & 0xdL) != 0) {
      app.adapters.TextBindingsKt.bindText(this.titleText, distanceTextValue);
      app.adapters.ViewBindingsKt.setGoneUnless(this.titleText, hasDistanceDetailMHasDistance);
      app.adapters.ViewBindingsKt.setGoneUnless(this.distanceText, hasOpeningStatusTextDetailHasOpeningStatusText);
      app.adapters.TextBindingsKt.bindText(this.distanceText, openingStatusText);
      app.adapters.TextBindingsKt.bindTextColor(this.distanceText, openingStatusColor);
      app.adapters.ViewBindingsKt.setGoneUnless(this.addressText, shouldShowCategoryNameDetail);
      app.adapters.TextBindingsKt.bindText(this.addressText, categoryName);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, nameString);
      app.adapters.ImageBindingsKt.bindImage(this.thumbnailImage, thumbnailImageUrlDetailThumbnailImageUrl, null, null, false, false);
      app.adapters.ViewBindingsKt.setGoneUnless(this.contentLayout, hasThumbnailImageUrl);
      app.adapters.TextBindingsKt.bindText(this.statusText, imageCount);
      app.adapters.ImageBindingsKt.bindImage(this.photoImage, detailImageUrlDetailDetailImageUrl, null, null, false, false);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, nameString);
    }
    if ((dirtyFlags & 0xcL) != 0) {
      // A null view model hands a null loader to the included binding.
      this.includedLoading.setViewModel(poiResultPoiLoader);
    }
    // The included binding's pending work runs last, after the code above may have replaced its
    // view model.
    executeBindingsOn(includedLoading);
  }

  @Override
  public final void onSelected(int sourceId) {
    // Each case reads mPoiResult at click time, so a click after setPoiResult(null) does nothing.
    // Otherwise the job runs in the view model's scope, which the lifecycle library cancels when
    // the view model is cleared.
    switch(sourceId) {
      case 1: {
        // poiResult != null
        boolean poiResultJavaLangObjectNull = false;
        // poiResult
        com.lanretix.naviwalkplus.poi.result.PoiResultItemViewModel poiResult = mPoiResult;
        // poiResult != null
        poiResultJavaLangObjectNull = (poiResult) != (null);

        if (poiResultJavaLangObjectNull) {
          // The close button (source id 1) runs CloseButtonClickJob for the current view model.
          CoroutineLauncher.launch(ViewModelKt.getViewModelScope(poiResult), null, null, (scope, continuation) -> new CloseButtonClickJob(poiResult).invoke(continuation), 3);
        }
        break;
      }
      case 2: {
        // poiResult != null
        boolean poiResultJavaLangObjectNull = false;
        // poiResult
        com.lanretix.naviwalkplus.poi.result.PoiResultItemViewModel poiResult = mPoiResult;
        // poiResult != null
        poiResultJavaLangObjectNull = (poiResult) != (null);

        if (poiResultJavaLangObjectNull) {
          // The route button (source id 2) starts ArrivalButtonClickEmitter for the current view
          // model.
          CoroutineLauncher.launch(ViewModelKt.getViewModelScope(poiResult), null, null, (scope, continuation) -> new ArrivalButtonClickEmitter(poiResult).emit(continuation), 3);
        }
        break;
      }
      case 3: {
        // poiResult != null
        boolean poiResultJavaLangObjectNull = false;
        // poiResult
        com.lanretix.naviwalkplus.poi.result.PoiResultItemViewModel poiResult = mPoiResult;
        // poiResult != null
        poiResultJavaLangObjectNull = (poiResult) != (null);

        if (poiResultJavaLangObjectNull) {
          // The favorite button (source id 3) runs MyPoiButtonClickJob for the current view model.
          CoroutineLauncher.launch(ViewModelKt.getViewModelScope(poiResult), null, null, (scope, continuation) -> new MyPoiButtonClickJob(poiResult).invoke(continuation), 3);
        }
        break;
      }
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): poiResult.detailState
      flag 1 (0x2L): includedLoading
      flag 2 (0x4L): poiResult
      flag 3 (0x8L): null
    flag mapping end*/
}

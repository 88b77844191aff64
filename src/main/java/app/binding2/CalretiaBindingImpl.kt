/*
 * Connects one CalreTiaViewModel to the views of a route-search layout: eight LiveData values of
 * the view model drive visibility, enabled state and text, and eleven click callbacks send taps
 * back to it. Each LiveData has a local id 0–7 and a matching dirty bit (1 shl id), which
 * onFieldChange sets; setNavItem sets bit 256 and invalidateAll sets bit 512. executeBindings
 * takes and clears the bits under the lock, re-reads only the LiveData whose mask matches, then
 * updates the views guarded by the same masks. Bit 512 alone also installs the click listeners and
 * inset padding. Each callback carries an id that accept turns into an event, a coroutine, an
 * input change or a search, and accept does nothing while no view model is set.
 */
package app.binding2

import app.display.labelRes
import analytics.model.AnalyticsAction
import analytics.model.AnalyticsEvent
import analytics.model.AnalyticsScreen
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.adapters.bindInsetPadding
import app.adapters.bindText
import app.adapters.setGoneUnless
import app.picker.PositionClickListener as OnClickListener
import app.map.gl.DateTimeUtils
import app.calretia.Invalid as InvalidState
import app.calretia.ValidState
import app.route.ui.DialogUiModel
import app.style.TextValue
import livedata.requireLiveValue
import com.lanretix.naviwalkplus.route.calretia.CalreTiaViewModel.CalreTiaEvent
import com.lanretix.naviwalkplus.route.calretia.OnClickRouteSearchConditionContinuation
import com.lanretix.naviwalkplus.route.calretia.OnClickTimeContinuation
import com.lanretix.naviwalkplus.route.calretia.RouteHistoryClickCoroutine
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import com.lanretix.naviwalkplus.domainmodel.route.RouteSearchPoiInput
import com.lanretix.naviwalkplus.domainmodel.route.TimeBasis
import com.lanretix.naviwalkplus.domainmodel.route.TimeCondition
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.PickupRouteType
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RouteSearchMethod
import com.lanretix.naviwalkplus.route.calretia.CalreTiaViewModel
import com.lanretix.naviwalkplus.uicommon.model.RoutePoiType
import raltefen.TimeFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.lanretix.naviwalkplus.route.R

/**
 * Each bindings[n] index must match the slot that mapBindings fills for that view. The order of
 * these arguments must match the parameter order of CalreTiaBinding.
 */
public class CalretiaBindingImpl private constructor(component: DataBindingComponent?, view: View, bindings: Array<Any?>) : CalreTiaBinding(component, view, bindings[11] as LinearLayout, bindings[22] as RecyclerView, bindings[2] as MaterialButton, bindings[6] as ConstraintLayout, bindings[8] as ImageView, bindings[7] as TextView, bindings[9] as ConstraintLayout, bindings[21] as RecyclerView, bindings[4] as MaterialButton, bindings[3] as MaterialButton, bindings[17] as MaterialButton, bindings[15] as TabLayout, bindings[14] as LinearLayout, bindings[13] as MaterialButton, bindings[12] as LinearLayout, bindings[5] as ConstraintLayout), OnClickListener.PositionCallback {

  /**
   * Fills 23 view slots, indices 0 to 22, from the layout; sViewsWithIds adds slots 18 to 22 for
   * views found by id, and the primary constructor then reads those slots.
   */
  public constructor(view: View, component: DataBindingComponent?) : this(component, view, ViewDataBinding.mapBindings(component, view, 23, null, sViewsWithIds))

  /**
   * Bits 0–7 mark changed LiveData, bit 8 a new navItem and bit 9 a full refresh; starting at -1
   * marks everything, and invalidateAll in init then replaces it with 0x200.
   */
  @JvmField
  var mDirtyFlags: Long = -1L

  /**
   * Slot 1 of the mapped views; it receives the inset padding on a full refresh.
   */
  @JvmField
  val mRootLayout: ConstraintLayout

  /**
   * Slot 10; it shows the pickup route label TextValue.
   */
  @JvmField
  val mTitleText: TextView

  /**
   * Slot 16; it is shown only while the view model reports an unused section.
   */
  @JvmField
  val mOverlayView: View

  /**
   * Each callback id below picks a branch of accept, and the view a callback is attached to is set
   * in executeBindings, so the field name does not tell what a tap does; for example
   * mCallbackClose (id 7) opens the via POI search.
   */
  @JvmField
  val mCallbackSearch: OnClickListener?

  @JvmField
  val mCallbackPickup: OnClickListener?

  @JvmField
  val mCallbackRetry: OnClickListener?

  @JvmField
  val mCallbackPlanRoute: OnClickListener?

  @JvmField
  val mCallbackSwap: OnClickListener?

  @JvmField
  val mCallbackVia: OnClickListener?

  @JvmField
  val mCallbackFavorite: OnClickListener?

  @JvmField
  val mCallbackAlarm: OnClickListener?

  @JvmField
  val mCallbackBookmark: OnClickListener?

  @JvmField
  val mCallbackClose: OnClickListener?

  @JvmField
  val mCallbackDetail: OnClickListener?

  init {
    // Binding tags are cleared once mapBindings has placed the views in their slots.
    this.rootLayout.tag = null
    this.firstButton.tag = null
    (bindings[0] as ScrollView).tag = null
    this.mRootLayout = bindings[1] as ConstraintLayout
    this.mRootLayout.tag = null
    this.mTitleText = bindings[10] as TextView
    this.mTitleText.tag = null
    this.mOverlayView = bindings[16] as View
    this.mOverlayView.tag = null
    this.headerLayout.tag = null
    this.iconView.tag = null
    this.titleView.tag = null
    this.footerLayout.tag = null
    this.secondButton.tag = null
    this.thirdButton.tag = null
    this.fourthButton.tag = null
    this.tabLayout.tag = null
    this.bottomBar.tag = null
    this.fifthButton.tag = null
    this.bottomLayout.tag = null
    this.contentLayout.tag = null
    // Stores this binding on the root view so it can be found from the view later.
    this.setRootTag(view)
    this.mCallbackSearch = OnClickListener(this, 11)
    this.mCallbackPickup = OnClickListener(this, 6)
    this.mCallbackRetry = OnClickListener(this, 2)
    this.mCallbackPlanRoute = OnClickListener(this, 9)
    this.mCallbackSwap = OnClickListener(this, 5)
    this.mCallbackVia = OnClickListener(this, 1)
    this.mCallbackFavorite = OnClickListener(this, 8)
    this.mCallbackAlarm = OnClickListener(this, 4)
    this.mCallbackBookmark = OnClickListener(this, 10)
    this.mCallbackClose = OnClickListener(this, 7)
    this.mCallbackDetail = OnClickListener(this, 3)
    // Sets bit 512 and asks for a rebind, so the first pass attaches listeners and reads every
    // LiveData.
    this.invalidateAll()
  }

  /**
   * All guards test a bit set, and every per-LiveData mask also includes bits 8 and 9. Example:
   * 772 is 0x304, so the time label is rebuilt when bit 2 (time condition changed), bit 8 (new
   * navItem) or bit 9 (full refresh) is set.
   */
  public override fun executeBindings() {
    // Takes the flags and resets them in one locked step, so a change that arrives during this
    // pass sets fresh bits and causes another pass instead of being lost.
    val dirtyFlags: Long = synchronized(this) {
      val flags = this.mDirtyFlags
      this.mDirtyFlags = 0L
      flags
    }
    // Read once so every step in this pass sees the same view model, even if setNavItem runs
    // meanwhile.
    val navItem: CalreTiaViewModel? = this.navItem
    var hasUnUseSection: Boolean
    var timeConditionText: String?
    var mergedEventVisible: Boolean
    var searchRouteEventValue: TextValue?
    var isEvtaTecOn: Boolean
    var isShowPickupRoute: Boolean
    var selectedPoiflowGetValue: String?
    var isDepartureSet: Boolean
    var flag7Loading: Boolean
    // 1023 covers bits 0–9; when none is set, every value keeps its default and only the later
    // guards decide what is written.
    if (0L != dirtyFlags and 1023L) {
      if ((0L != dirtyFlags and 769L)) {
        // A null navItem yields a null LiveData, which unregisters local id 0 and leaves the value
        // at its false default.
        val isShowPickupRouteData: LiveData<Boolean?>? = if (navItem != null) {
          navItem.isShowPickupRouteData
        } else {
          null
        }
        // Registers an observer under local id 0, matching case 0 of onFieldChange and bit 0x1;
        // replacing the LiveData drops the observer of the old one.
        this.updateLiveDataRegistration(0, isShowPickupRouteData)
        // A null value unboxes to false, so the pickup footer stays hidden until the view model
        // reports true.
        isShowPickupRoute = safeUnbox(isShowPickupRouteData?.value)
      } else {
        isShowPickupRoute = false
      }
      if ((0L != dirtyFlags and 770L)) {
        val hasUnUseSectionData: LiveData<Boolean>? = if (navItem != null) {
          navItem.hasUnUseSection
        } else {
          null
        }
        this.updateLiveDataRegistration(1, hasUnUseSectionData)
        hasUnUseSection = safeUnbox(hasUnUseSectionData?.value)
        // Tabs are enabled only when there is no unused section; for example hasUnUseSection true
        // shows the overlay and header and disables the tab layout.
        flag7Loading = safeUnbox(!hasUnUseSection)
      } else {
        hasUnUseSection = false
        flag7Loading = false
      }
      if ((0L != dirtyFlags and 772L)) {
        val timeConditionData: LiveData<TimeCondition>? = if (navItem != null) {
          navItem.timeConditionData
        } else {
          null
        }
        this.updateLiveDataRegistration(2, timeConditionData)
        val timeConditionState: TimeCondition? = timeConditionData?.value
        val context = this.root.context
        // This step needs a non-null navItem whose timeConditionData holds a value, because the !!
        // throws on null.
        val basis = timeConditionState!!.basis
        // Date part of the label: "now" text or the specified time, with the clock only for departure/arrival
        val timeText: String = when (basis) {
          TimeBasis.DEPARTURE, TimeBasis.ARRIVAL -> {
            val time = timeConditionState.time
            when (time) {
              TimeCondition.SearchTime.CurrentTime -> context.getString(2131951771)
              is TimeCondition.SearchTime.SpecifiedTime -> DateTimeUtils.formatJapanese(time.value, TimeFormat.yyyyMd_slash_E_HHmm_colon)
              else -> throw NoWhenBranchMatchedException()
            }
          }
          TimeBasis.FIRST, TimeBasis.LAST -> {
            val time = timeConditionState.time
            when (time) {
              TimeCondition.SearchTime.CurrentTime -> context.getString(2131951771)
              is TimeCondition.SearchTime.SpecifiedTime -> DateTimeUtils.formatJapanese(time.value, TimeFormat.yyyyMd_slash_E)
              else -> throw NoWhenBranchMatchedException()
            }
          }
        }
        // The label is the date part, one space, and the string resource of the basis, for example
        // the current-time text followed by the FIRST label when the basis is FIRST and the time
        // is CurrentTime.
        timeConditionText = timeText + " " + context.getString(timeConditionState.basis.labelRes)
      } else {
        timeConditionText = null
      }
      // isDepartureSet uses local id 3 and bit 0x8, and it controls both rootLayout and
      // bottomLayout.
      if ((0L != dirtyFlags and 776L)) {
        val isReadyData: LiveData<Boolean>? = if (navItem != null) {
          navItem.isDepartureSet
        } else {
          null
        }
        this.updateLiveDataRegistration(3, isReadyData)
        isDepartureSet = safeUnbox(isReadyData?.value)
      } else {
        isDepartureSet = false
      }
      // unUseSectionText uses local id 4; a null text is passed on as null to titleView.
      if ((0L != dirtyFlags and 784L)) {
        val loadingEventData: LiveData<String?>? = if (navItem != null) {
          navItem.unUseSectionText
        } else {
          null
        }
        this.updateLiveDataRegistration(4, loadingEventData)
        selectedPoiflowGetValue = loadingEventData?.value
      } else {
        selectedPoiflowGetValue = null
      }
      // isEvtaTecOn uses local id 5 and controls contentLayout.
      if ((0L != dirtyFlags and 800L)) {
        val periodicLocationData: LiveData<Boolean>? = if (navItem != null) {
          navItem.isEvtaTecOn
        } else {
          null
        }
        this.updateLiveDataRegistration(5, periodicLocationData)
        isEvtaTecOn = safeUnbox(periodicLocationData?.value)
      } else {
        isEvtaTecOn = false
      }
      // pickupRouteLabel uses local id 6; its TextValue goes to mTitleText through bindText.
      if ((0L != dirtyFlags and 832L)) {
        val searchRouteEventData: LiveData<TextValue>? = if (navItem != null) {
          navItem.pickupRouteLabel
        } else {
          null
        }
        this.updateLiveDataRegistration(6, searchRouteEventData)
        searchRouteEventValue = searchRouteEventData?.value
      } else {
        searchRouteEventValue = null
      }
      // isFromMap uses local id 7 and controls firstButton.
      if ((0L != dirtyFlags and 896L)) {
        val mergedEventData: LiveData<Boolean>? = if (navItem != null) {
          navItem.isFromMap
        } else {
          null
        }
        this.updateLiveDataRegistration(7, mergedEventData)
        mergedEventVisible = safeUnbox(mergedEventData?.value)
      } else {
        mergedEventVisible = false
      }
    } else {
      // With no dirty bit in range, every view-writing guard below is skipped as well, so these
      // defaults are never written to the views.
      mergedEventVisible = false
      timeConditionText = null
      flag7Loading = false
      selectedPoiflowGetValue = null
      isDepartureSet = false
      hasUnUseSection = false
      isShowPickupRoute = false
      isEvtaTecOn = false
      searchRouteEventValue = null
    }
    // Listeners and padding are set only on a full refresh; a new navItem does not reinstall them,
    // because accept reads navItem at click time.
    if ((0L != dirtyFlags and 512L)) {
      this.rootLayout.setOnClickListener(mCallbackClose)
      this.firstButton.setOnClickListener(mCallbackVia)
      this.mRootLayout.bindInsetPadding(true, true, true, null)
      this.iconView.setOnClickListener(mCallbackSwap)
      this.footerLayout.setOnClickListener(mCallbackPickup)
      this.secondButton.setOnClickListener(mCallbackDetail)
      this.thirdButton.setOnClickListener(mCallbackRetry)
      this.fourthButton.setOnClickListener(mCallbackSearch)
      this.bottomBar.setOnClickListener(mCallbackBookmark)
      this.fifthButton.setOnClickListener(mCallbackPlanRoute)
      this.bottomLayout.setOnClickListener(mCallbackFavorite)
      this.contentLayout.setOnClickListener(mCallbackAlarm)
    }
    // The same bits guard the read and the write, so a view is written only in a pass that
    // refreshed its value.
    if ((0L != dirtyFlags and 776L)) {
      this.rootLayout.setGoneUnless(isDepartureSet)
      this.bottomLayout.setGoneUnless(isDepartureSet)
    }
    if ((0L != dirtyFlags and 896L)) {
      this.firstButton.setGoneUnless(mergedEventVisible)
    }
    if ((0L != dirtyFlags and 832L)) {
      this.mTitleText.bindText(searchRouteEventValue)
    }
    if ((0L != dirtyFlags and 770L)) {
      this.mOverlayView.setGoneUnless(hasUnUseSection)
      this.headerLayout.setGoneUnless(hasUnUseSection)
      // flag7Loading is the negation computed with hasUnUseSection under the same mask 770.
      this.tabLayout.isEnabled = flag7Loading
    }
    if ((0L != dirtyFlags and 784L)) {
      TextViewBindingAdapter.setText(this.titleView, selectedPoiflowGetValue)
    }
    if ((0L != dirtyFlags and 769L)) {
      this.footerLayout.setGoneUnless(isShowPickupRoute)
    }
    // fifthButton shows the time condition label, and its tap (callback 9) starts
    // OnClickTimeContinuation.
    if ((0L != dirtyFlags and 772L)) {
      TextViewBindingAdapter.setText(this.fifthButton, timeConditionText)
    }
    if ((0L != dirtyFlags and 800L)) {
      this.contentLayout.setGoneUnless(isEvtaTecOn)
    }
  }

  /**
   * True while any dirty bit is still waiting for executeBindings.
   */
  public override fun hasPendingBindings(): Boolean {
    synchronized(this) {
      if (mDirtyFlags != 0L) return true
    }
    return false
  }

  /**
   * Overwrites all pending bits with 0x200; because every mask includes that bit, the next pass
   * refreshes everything anyway.
   */
  public override fun invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x200;
    }
requestRebind();
   
  }

  /**
   * localFieldId is the index given to updateLiveDataRegistration, so ids 0–7 here must stay in
   * step with the registrations in executeBindings; other ids report no change.
   */
  public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
    when(localFieldId) {
      0-> {
        return onChangeNavItemIsShowPickupRouteData(`object` as LiveData<*>?, fieldId)
      }
      1-> {
        return onChangeNavItemHasUnUseSection(`object` as LiveData<*>?, fieldId)
      }
      2-> {
        return onChangeNavItemTimeConditionData(`object` as LiveData<*>?, fieldId)
      }
      3-> {
        return onChangeNavItemIsReadyFlow(`object` as LiveData<*>?, fieldId)
      }
      4-> {
        return onChangeNavItemLoadingEventFromData(`object` as LiveData<*>?, fieldId)
      }
      5-> {
        return onChangeNavItemPeriodicLocationData(`object` as LiveData<*>?, fieldId)
      }
      6-> {
        return onChangeNavItemSearchRouteEventveData(`object` as LiveData<*>?, fieldId)
      }
      7-> {
        return onChangeNavItemMergedEventData(`object` as LiveData<*>?, fieldId)
      }
    }
    return false
  }

  /**
   * Returns false for any other id, so the caller can tell that the variable does not belong to
   * this binding.
   */
  public override fun setVariable(variableId: Int, variable: Any?): Boolean  {
    var variableSet: Boolean = true
    // 26 is the id of the navItem variable
    if (26 == variableId) {
      setNavItem(variable as CalreTiaViewModel?)
    }
    else {
      variableSet = false
    }
    return variableSet
  }

  /**
   * Bit 256 makes the next pass re-read and re-register all eight LiveData from the new view
   * model; notifyPropertyChanged(26) informs listeners of the navItem property.
   */
  public override fun setNavItem(navItem: CalreTiaViewModel?) {
    this.navItem = navItem
    synchronized(this) {
      mDirtyFlags = mDirtyFlags or 256L
    }
    notifyPropertyChanged(26)
    super.requestRebind()
  }

  // Handles the clicks of all bound views, keyed by the callback id
  public override fun accept(position: Int) {
    // Shared by the analytics taps below, which send no extra parameters.
    val noParams = emptyMap<String, String>()
    when(position) {
      1-> {
        val viewModel = this.navItem
        if (viewModel != null) {
          viewModel.emitEvent(CalreTiaEvent.ShowMapTab)
        }
      }
      // Callback 2 (mCallbackRetry on thirdButton) runs OnClickRouteSearchConditionContinuation in
      // the view model's scope, so it is cancelled with the view model.
      2-> {
        val viewModel = this.navItem
        if (viewModel != null) {
          viewModel.viewModelScope.launch(block = OnClickRouteSearchConditionContinuation(viewModel, null) as suspend CoroutineScope.() -> Unit)
        }
      }
      // Callback 3 (mCallbackDetail on secondButton): only an explicit false in isReadyFlow shows
      // the dialog, and a null or true value emits ShowValdeVan; the tap is logged in both cases.
      3-> {
        val viewModel = this.navItem
        if (viewModel != null) {
          val event: CalreTiaEvent = if (viewModel.isReadyFlow.value == false) {
            CalreTiaEvent.ShowDialog(DialogUiModel(TextValue.ofResource(2131951855)))
          } else {
            CalreTiaEvent.ShowValdeVan
          }
          viewModel.emitEvent(event)
          viewModel.onResult(AnalyticsEvent.Tap(AnalyticsScreen.NAVI_TAB_TOP, AnalyticsAction.ROUTE_BOOKMARK, noParams))
        }
      }
      // Callback 4 (mCallbackAlarm on contentLayout) opens the EvtaTec setting and logs the
      // transfer alarm tap.
      4-> {
        val viewModel = this.navItem
        if (viewModel != null) {
          viewModel.emitEvent(CalreTiaEvent.ShowEvtaTecSetting)
          viewModel.onResult(AnalyticsEvent.Tap(AnalyticsScreen.NAVI_TAB_TOP, AnalyticsAction.TRANSFER_ALARM_SETTING_CONFIRM, noParams))
        }
      }
      // Callback 5 (mCallbackSwap on iconView) clears the unused sections by setting their
      // LiveData to null.
      5-> {
        val viewModel = this.navItem
        if (viewModel != null) {
          viewModel.unUseSectionsLiveData.value = null
        }
      }
      // Callback 6 (mCallbackPickup on footerLayout) does nothing if either the pickup route type
      // or the selection state is still null.
      6-> {
        val viewModel = this.navItem
        if (viewModel != null) {
          val pickupRouteType = viewModel.pickupRouteType.value ?: return
          val isPickupRouteSelected = viewModel.isShowPickupRouteData.value
          if (isPickupRouteSelected != null) {
            viewModel.emitEvent(CalreTiaEvent.ShowPickupRouteDialog(pickupRouteType, isPickupRouteSelected))
          }
        }
      }
      // Callback 7 (mCallbackClose on rootLayout) opens the POI search for the via at index 0 and
      // logs a VIA tap.
      7-> {
        val viewModel = this.navItem
        if (viewModel != null) {
          viewModel.onShowPoiSearch(RoutePoiType.Via(0))
          viewModel.onResult(AnalyticsEvent.Tap(AnalyticsScreen.NAVI_TAB_TOP, AnalyticsAction.VIA, noParams))
        }
      }
      // Callback 8 (mCallbackFavorite on bottomLayout) builds a new input from a copy of the
      // current one, keeping the via list in its order; the true flag is passed on to
      // updatePoiInput unchanged.
      8-> {
        val viewModel = this.navItem
        if (viewModel != null) {
          val input = requireLiveValue(viewModel.poiInputLiveData).poiInput.copy()
          val arrival = input.arrival
          val viaList = input.viaList
          val departure = input.departure
          // Departure and arrival change places
          viewModel.updatePoiInput(RouteSearchPoiInput(arrival, viaList, departure), true)
        }
      }
      // Callback 9 (mCallbackPlanRoute on fifthButton) runs OnClickTimeContinuation in the view
      // model's scope.
      9-> {
        val viewModel = this.navItem
        if (viewModel != null) {
          viewModel.viewModelScope.launch(block = OnClickTimeContinuation(viewModel, null) as suspend CoroutineScope.() -> Unit)
        }
      }
      // Callback 10 (mCallbackBookmark on bottomBar) runs RouteHistoryClickCoroutine inside a
      // launched coroutine.
      10-> {
        val viewModel = this.navItem
        if (viewModel != null) {
          viewModel.viewModelScope.launch { RouteHistoryClickCoroutine(viewModel)() }
        }
      }
      // Callback 11 (mCallbackSearch on fourthButton): the SEARCH tap is logged before any check,
      // so it is counted even when no search method is set and the branch returns early.
      11-> {
        val viewModel = this.navItem
        if (viewModel != null) {
          viewModel.onResult(AnalyticsEvent.Tap(AnalyticsScreen.NAVI_TAB_TOP, AnalyticsAction.SEARCH, noParams))
          val state = requireLiveValue(viewModel.poiInputLiveData)
          val searchMethod = viewModel.routeSearchMethodData.value ?: return
          val poiInput = state.poiInput
          // Checks the input before searching; an invalid input shows a dialog instead
          val check: Any = if (poiInput.isEmptyDepartureAndArrival()) {
            // The checks run in order and the first match wins; for example empty departure and
            // arrival shows this dialog even when the method is TRANSFER.
            InvalidState(DialogUiModel(TextValue.ofResource(2131951853)))
          } else if (poiInput.isSameDepartureAndArrivalWhenHasNotVia()) {
            InvalidState(DialogUiModel(TextValue.ofResource(2131951858)))
          } else if (poiInput.isSameAdjacentPoi()) {
            InvalidState(DialogUiModel(TextValue.ofResource(2131951857)))
          } else if (searchMethod == RouteSearchMethod.TRANSFER && !poiInput.allTransferPoi()) {
            // This dialog alone carries extra button texts and a positive action that holds the view
            // model and the current input.
            InvalidState(DialogUiModel(TextValue.ofResource(2131951761), 2131952255, { _ ->
              // Continue: the search runs as a TOTALNAVI search.
              viewModel.routeSearchMethodLiveData.value = RouteSearchMethod.TOTALNAVI
              // The search runs with the input captured when the button was tapped, not with a
              // later one.
              viewModel.executeRouteSearch(poiInput, RouteSearchMethod.TOTALNAVI)
            }, 2131951723))
          } else {
            ValidState
          }
          // Only ValidState starts the search with the selected method; every InvalidState ends in
          // a dialog instead.
          if (check == ValidState) {
            viewModel.executeRouteSearch(poiInput, searchMethod)
            return
          }
          if (check !is InvalidState) {
            throw NoWhenBranchMatchedException()
          }
          // The dialog model, including the TOTALNAVI action for the TRANSFER case, is sent to the
          // view model as a ShowDialog event.
          viewModel.emitEvent(CalreTiaEvent.ShowDialog(check.dialogUiModel))
        }
      }
    }
  }

  /**
   * Local id 0; LiveData reports its changes as fieldId 0, and returning true asks the binding to
   * rebind with bit 0x1 set.
   */
  private fun onChangeNavItemIsShowPickupRouteData(_sender: LiveData<*>?, fieldId: Int): Boolean {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags = mDirtyFlags or 0x1L
      }
      return true;
    }
    return false;
  }

  /**
   * Local id 1; sets bit 0x2, which refreshes the overlay, the header and the tab enabled state.
   */
  private fun onChangeNavItemHasUnUseSection(_sender: LiveData<*>?, fieldId: Int): Boolean {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags = mDirtyFlags or 0x2L
      }
      return true;
    }
    return false;
  }

  /**
   * Local id 2; sets bit 0x4, which rebuilds the time label on fifthButton.
   */
  private fun onChangeNavItemTimeConditionData(_sender: LiveData<*>?, fieldId: Int): Boolean {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags = mDirtyFlags or 0x4L
      }
      return true;
    }
    return false;
  }

  /**
   * Local id 3, registered with isDepartureSet; sets bit 0x8.
   */
  private fun onChangeNavItemIsReadyFlow(_sender: LiveData<*>?, fieldId: Int): Boolean {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags = mDirtyFlags or 0x8L
      }
      return true;
    }
    return false;
  }

  /**
   * Local id 4, registered with unUseSectionText; sets bit 0x10.
   */
  private fun onChangeNavItemLoadingEventFromData(_sender: LiveData<*>?, fieldId: Int): Boolean {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags = mDirtyFlags or 0x10L
      }
      return true;
    }
    return false;
  }

  /**
   * Local id 5, registered with isEvtaTecOn; sets bit 0x20.
   */
  private fun onChangeNavItemPeriodicLocationData(_sender: LiveData<*>?, fieldId: Int): Boolean {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags = mDirtyFlags or 0x20L
      }
      return true;
    }
    return false;
  }

  /**
   * Local id 6, registered with pickupRouteLabel; sets bit 0x40.
   */
  private fun onChangeNavItemSearchRouteEventveData(_sender: LiveData<*>?, fieldId: Int): Boolean {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags = mDirtyFlags or 0x40L
      }
      return true;
    }
    return false;
  }

  /**
   * Local id 7, registered with isFromMap; sets bit 0x80.
   */
  private fun onChangeNavItemMergedEventData(_sender: LiveData<*>?, fieldId: Int): Boolean {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags = mDirtyFlags or 0x80L
      }
      return true;
    }
    return false;
  }
  /**
   * Maps the layout ids of views found by id to their slots in the bindings array.
   */
  companion object {
    @JvmField
    val sViewsWithIds: SparseIntArray?
 = SparseIntArray().apply {
              // Slots 18 to 22 sit above those of the bound views, and slots 21 and 22 are the two
              // RecyclerViews passed to CalreTiaBinding.
              put(R.id.background, 18)
              put(R.id.header_bar, 19)
              put(R.id.content_overlay, 20)
              put(R.id.content_area, 21)
              put(R.id.call_cache_snackbar, 22)
      }
    }
}

/*
 * Bottom-sheet dialog for choosing a route search time and its basis. onViewCreated seeds the view
 * model's UI state from the navigation arguments and clamps the time into DateBounds. It then
 * binds the view model to the layout and sets up a day pager, a 24-hour time picker and one tab
 * per basis. Finally it starts collectors for view-model events and dismissal. The chosen
 * TimeCondition goes back to a destination through sendResult.
 */
package com.lanretix.naviwalkplus.route.datepicker

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import app.datepicker.BaseHiltBottomSheetFragment
import app.datepicker.DateBounds
import app.datepicker.DateListAdapter
import app.datepicker.DatePageChangeCallback
import app.datepicker.DateTimePickerDialogFragmentArgs
import app.datepicker.DateTimePickerUiModel
import app.datepicker.DateTimePickerViewModel
import app.datepicker.ObserveDismissCollector
import app.datepicker.ObserveEventCollector
import app.datepicker.TimeBasisTabListener
import app.display.shortLabelRes
import app.handlers.UiCallbackHandler
import app.navigation.sharedflow.FragmentResultSender
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lanretix.naviwalkplus.domainmodel.route.TimeBasis
import com.lanretix.naviwalkplus.domainmodel.route.TimeCondition
import com.lanretix.naviwalkplus.route.R
import app.binding2.AbstractTabBinding as RouteFragmentDialogDatePickerBinding
import kotlinx.coroutines.flow.update
import ui.binding.viewBindingDelegate

class DateTimePickerDialogFragment : BaseHiltBottomSheetFragment(),
    FragmentResultSender<TimeCondition> {

    /**
     * Supplies input.isReSearch and input.initialTimeCondition, which are read both when seeding
     * state and when choosing the selected tab.
     */
    internal val navArgs: DateTimePickerDialogFragmentArgs by navArgs()

    val viewModel: DateTimePickerViewModel by viewModels()

    private val binding: RouteFragmentDialogDatePickerBinding by viewBindingDelegate()

    var datePickerDialog: DatePickerDialog? = null

    override fun sendResult(destinationId: Int, result: TimeCondition, fragment: Fragment) =
        FragmentResultSender.FragmentResultSenderDefaults.setResult(destinationId, result, fragment)

    /**
     * Inflated without a parent, so root layout params from the XML are not resolved against a
     * container.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.route_fragment_dialog_date_picker, null)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 引数からViewModelに渡すModelを生成する
        val isReSearch = navArgs.input.isReSearch
        val initialTimeCondition = navArgs.input.initialTimeCondition
        // The whole UI state is replaced before setModel binds the view model, so the first
        // binding already sees the seeded values.
        viewModel.uiState.update {
            // CurrentTime resolves to dateProvider.now() when the dialog opens, SpecifiedTime
            // keeps its stored value, and any other subtype throws.
            val time = when (val searchTime = initialTimeCondition.time) {
                TimeCondition.SearchTime.CurrentTime -> viewModel.dateProvider.now()
                is TimeCondition.SearchTime.SpecifiedTime -> searchTime.value
                else -> throw NoWhenBranchMatchedException()
            }
            // 選択可能な範囲に収める
            val boundedTime = when {
                // A SpecifiedTime earlier than minDateTime opens at minDateTime, and one later
                // than maxDateTime opens at maxDateTime, so the picker never starts outside the
                // pager's day range.
                time < DateBounds.minDateTime -> DateBounds.minDateTime
                time > DateBounds.maxDateTime -> DateBounds.maxDateTime
                else -> time
            }
            // The basis comes straight from the arguments and is unaffected by clamping.
            DateTimePickerUiModel(initialTimeCondition.basis, boundedTime, isReSearch, true)
        }
        viewModel.isFirstChange = true

        // ViewModelとViewを紐づける
        binding.setModel(viewModel)

        // 24時間表示で固定する
        binding.timePicker.setIs24HourView(true)

        // 日付選択タブのViewPagerを実装する
        binding.viewPager.adapter = DateListAdapter(
            DateBounds.minDateTime, DateBounds.dayCount,
            UiCallbackHandler(this, 11),
        )

        // 日付選択タブのOnPageChangeCallbackを実装する
        binding.viewPager.registerOnPageChangeCallback(DatePageChangeCallback(this))

        // 起点の種類からタブのレイアウトにタブを追加する
        addTimeBasisTab(TimeBasis.DEPARTURE)
        // Tabs are appended as DEPARTURE, ARRIVAL, FIRST, LAST, so tab positions follow this
        // order; only the tab matching the initial basis is added as selected.
        addTimeBasisTab(TimeBasis.ARRIVAL)
        addTimeBasisTab(TimeBasis.FIRST)
        // TimeBasisTabListener is attached after all tabs exist, so the selection made while
        // adding tabs does not reach it.
        addTimeBasisTab(TimeBasis.LAST)

        // TimeBasisTabのOnTabSelectedListenerを実装する
        binding.tabLayout.addOnTabSelectedListener(TimeBasisTabListener(this))

        // Each collector runs only while the view lifecycle is at least STARTED, is suspended
        // otherwise, and is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted { ObserveEventCollector(this@DateTimePickerDialogFragment).observe() }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted { ObserveDismissCollector(this@DateTimePickerDialogFragment).observe() }

        // The cast throws if the dialog is not a BottomSheetDialog; the sheet opens fully expanded
        // instead of at its peek height.
        requireDialog().apply {
            (this as BottomSheetDialog).let { bottomSheetDialog ->
                bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    /**
     * 対象起点の日付選択タブを追加する
     *
     * @param basis 起点の種類
     */
    private fun addTimeBasisTab(basis: TimeBasis) {
        // 前の画面から引き継いだ情報に沿ったタイプのタブが選択された状態とする
        val sinceBasis = navArgs.input.initialTimeCondition.basis
        // The second addTab argument marks the tab as selected; sinceBasis is read from the
        // arguments on every call.
        binding.apply {
            tabLayout.addTab(
                tabLayout.newTab().apply {
                    setText(basis.shortLabelRes)
                },
                sinceBasis == basis,
            )
        }
    }
}

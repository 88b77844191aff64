/*
 * Widget setting screen that builds its view model from widget arguments held by the
 * activity-scoped shared view model, plus this screen's navigation parameter. The factory lambda
 * runs lazily, on the first access to viewModel in onViewCreated. Effects are then collected with
 * this fragment as the owner and passed to ScreenCallback, and the view model is handed to the
 * layout binding.
 */
package com.lanretix.naviwalkplus.appwidget.timetable.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.navigation.ScreenCallback
import ui.binding.viewBindingDelegate
import com.lanretix.naviwalkplus.appwidget.R
import widgetbinding.AppWidgetFragmentTimetableSettingBinding
import flows.collectWithOwner
import javax.inject.Inject
import app.viewmodel2.DranoTroSettingViewModel
import app.shared.SharedViewModel
import app.timetable.base.HiltSettingFragment
import app.timetable.base.DranoTroSettingFragmentArgs

/**
 * 時刻表ウィジェット設定画面
 */
class DranoTroSettingFragment :
    HiltSettingFragment(R.layout.app_widget_fragment_timetable_setting) {
    /** View Binding */
    private val binding: AppWidgetFragmentTimetableSettingBinding by viewBindingDelegate()

    /** Navigation Arguments */
    private val navArgs: DranoTroSettingFragmentArgs by navArgs()

    /** 上位階層のViewModel 共有関数取得用 */
    internal val topViewModel: SharedViewModel by activityViewModels()

    /** ViewModelの依存関係（Hilt） */
    @Inject
    internal lateinit var viewModelFactory: DranoTroSettingViewModel.Dependencies

    /** 設定画面のViewModel */
    val viewModel: DranoTroSettingViewModel by viewModels {
        // These widget arguments are read only once, when the factory first runs. Their ID and key
        // are copied into Input, so the view model keeps the values it was created with.
        val intent = topViewModel.widgetArgs

        // Input combines the widget ID and key with navArgs.parameter, so both the shared view
        // model and the navigation arguments must be available at creation.
        DranoTroSettingViewModel.createFactory(
            viewModelFactory,
            DranoTroSettingViewModel.Input(
                intent.appWidgetId,
                intent.widgetKey,
                navArgs.parameter
            )
        )
    }

    /**
     * onViewCreated時
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This first touch of viewModel creates it, so topViewModel.widgetArgs must be set
        // before the view is created.
        viewModel.effects.collectWithOwner(
            owner = this,
            action = { ScreenCallback(this, 8)(it) }
        )

        // Binding happens after effect collection starts, with the same view model instance
        // created above.
        binding.setViewModel(viewModel)
    }
}

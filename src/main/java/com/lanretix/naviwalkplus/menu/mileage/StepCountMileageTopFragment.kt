/*
 * Hosts the step-count mileage top screen in a ComposeView and links its view model to an
 * activity-scoped permission view model. On view creation it marks activity recognition as held
 * when the platform version or a granted check allows it; otherwise it clears loading with no
 * action. Permission requests that the view model signals through its flows go to the permission
 * view model. Results read back under fixed request keys feed the view model's result setters and
 * the mileage reload.
 */
package com.lanretix.naviwalkplus.menu.mileage

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.navigation.sharedflow.ActionNavigator
import flows.collectWithOwner
import flow.mapping.PermissionResult
import flow.mapping.PermissionType
import flow.mapping.PermissionViewModel
import app.activity.Placeholder
import app.ui.callbacks.MultiActionFunction
import app.ui.callbacks2.StepCountMileageTopFragmentBase
import app.ui.callbacks2.UiState
import app.ui.callbacks2.StepCountMileageTopViewModel
import app.ui.callbacks2.setActivityRecognitionPermissionRequestResult
import app.ui.callbacks2.setGoogleFitPermissionRequestResult
import app.ui.callbacks2.setHasActivityRecognitionPermission
import app.ui.components.AppTheme

/**
 *
 * 歩数モード マイルTOP
 *
 *
 */
internal class StepCountMileageTopFragment : StepCountMileageTopFragmentBase(), ActionNavigator<MileageDirections.Companion> {
    /**
     * Scoped to this fragment; it holds the uiState that onViewCreated may overwrite.
     */
    val viewModel: StepCountMileageTopViewModel by viewModels()

    /**
     * Shared at activity scope; requests and their result streams both go through this one
     * instance, matched by request key.
     */
    val permissionViewModel: PermissionViewModel by activityViewModels()

    val REQUESTKEY_SET_GOOGLE_FIT = Placeholder()

    /**
     * Results under this key reload the step count mileage when granted.
     */
    private val REQUESTKEY_PAIRING_HISTORY = Placeholder()

    val REQUESTKEY_ACTIVITY_RECOGNITION = Placeholder()

    // Asks for the ACTIVITY_RECOGNITION permission; the result arrives under REQUESTKEY_ACTIVITY_RECOGNITION.
    private fun requestActivityRecognition() =
        permissionViewModel.requestPermission(PermissionType.ACTIVITY_RECOGNITION, REQUESTKEY_ACTIVITY_RECOGNITION)

    // Asks for Google Fit access; the result arrives under REQUESTKEY_SET_GOOGLE_FIT.
    private fun fitNavigator() =
        permissionViewModel.requestPermission(PermissionType.GOOGLE_FIT, REQUESTKEY_SET_GOOGLE_FIT)

    /**
     * The companion of MileageDirections, supplied as this navigator's input.
     */
    override val input =
        MileageDirections

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        ComposeView(requireContext()).apply {
            // Fragment の LifecycleOwner を基準に Compose のライフサイクルを紐付け
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                AppTheme {
                    // StepCountMileageTopContent is built with this fragment and invoked with the
                    // current composer and 0.
                    StepCountMileageTopContent(this@StepCountMileageTopFragment).invoke(currentComposer, 0)
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // If the fragment has no context, the permission check and the uiState update are both
        // skipped.
        context?.let { ctx ->
            with(viewModel) {
                // Android 9 以下では ACTIVITY_RECOGNITION の実行時許可は不要
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P
                    || ContextCompat.checkSelfPermission(
                        ctx,
                        Manifest.permission.ACTIVITY_RECOGNITION
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    // On API 28 this branch always runs; on API 29 or higher it runs only when
                    // checkSelfPermission reports PERMISSION_GRANTED.
                    viewModelScope.launch {
                        setHasActivityRecognitionPermission()
                    }
                } else {
                    // Without the permission, loading is turned off and the action kind is set to
                    // NONE.
                    uiState = uiState.copy(
                        actionKind = UiState.ActionKind.NONE,
                        isLoading = false
                    )
                }

            }
        }
        with(viewModel) {
            // These collections are tied to viewLifecycleOwner, so they end with the view; each
            // emission on these two flows starts a new permission request.
            activityRecognitionFlow.collectWithOwner(
                viewLifecycleOwner
            ) { requestActivityRecognition() }

            googleFitFlow.collectWithOwner(
                viewLifecycleOwner
            ) { fitNavigator() }

            // Step-count-top emissions go to a MultiActionFunction built with this fragment and 1.
            stepCountTopFlow.collectWithOwner(viewLifecycleOwner, MultiActionFunction(this@StepCountMileageTopFragment, 1))
        }

        with(permissionViewModel) {
            getRequestResultStream(REQUESTKEY_SET_GOOGLE_FIT).collectWithOwner(
                viewLifecycleOwner
            ) {
                // Google Fit results other than Granted are ignored.
                if (it is PermissionResult.Granted) {
                        viewModelScope.launch {
                            viewModel.setGoogleFitPermissionRequestResult()
                        }
                    }
            }
            getRequestResultStream(REQUESTKEY_ACTIVITY_RECOGNITION).collectWithOwner(
                viewLifecycleOwner
            ) {
                // Unlike the other two streams, this one runs on every result, whether or not it
                // is Granted.
                viewModel.setActivityRecognitionPermissionRequestResult()
            }
            getRequestResultStream(REQUESTKEY_PAIRING_HISTORY).collectWithOwner(
                viewLifecycleOwner
            ) {
                // Only a Granted result reloads the step count mileage, launched in the view
                // model's scope.
                if (it is PermissionResult.Granted) {
                        viewModel.viewModelScope.launch { viewModel.loadStepCountMileage() }
                    }
            }
        }
    }
}

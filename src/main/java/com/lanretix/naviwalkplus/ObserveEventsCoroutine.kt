/*
 * Maps each app event to a view-model effect: a default provider emits Idle.
 */
package com.lanretix.naviwalkplus

import app.activity.ProviderHolder as AppEvent

internal suspend fun MainActivityViewModel.observeEvents(e: AppEvent) =
    when (e) {
        is AppEvent.DefaultProvider -> emitEvent(
            MainActivityViewModel.Effect.Idle
        )
    }

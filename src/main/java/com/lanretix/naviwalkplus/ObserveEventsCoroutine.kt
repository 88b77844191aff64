package com.lanretix.naviwalkplus

import app.events.AppEvent

/**
 * This when is an expression without else, so it must cover every AppEvent case. A new event will
 * not compile until a branch is added.
 */
internal suspend fun MainActivityViewModel.observeEvents(e: AppEvent) =
    when (e) {
        AppEvent.DefaultProvider -> emitEvent(
            MainActivityViewModel.Effect.Idle
        )
    }

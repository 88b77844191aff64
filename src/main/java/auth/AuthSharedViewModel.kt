/*
 * Shares authentication state between screens and turns auth results and member-type changes into
 * one-shot UI events. The init block starts three collections: the auth status flow, the member
 * state flow, and a filtered view of mutableReturningAuthPair. Each mutable shared flow is exposed
 * read-only through asSharedFlow, while handleAuthResult writes to them, and the buttons of an
 * emitted dialog write to two more of them. The nested flow and collector classes chain so that
 * only pairs whose two member types are both present and different reach observeMemberTypeAction.
 */
package auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AuthEvent
import app.auth2.FlowPair
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.calendar.ui.MemberChangeMessage
import app.route.ui.DialogUiModel
import app.usecase.TwinSource
import app.memberstatus.MemberTypeWithChangeReason
import app.location.RegisterError
import app.style.TextValue
import com.lanretix.naviwalkplus.R

class AuthSharedViewModel(
    val authUseCase: FlowPair,
    val memberStateUseCase: TwinSource
) : ViewModel() {
    /**
     * Starts as (null, null); as a StateFlow it ignores an assignment equal to the current pair,
     * and the filters in init never let this starting value through.
     */
    val mutableReturningAuthPair =
        MutableStateFlow<Pair<MemberTypeWithChangeReason?, MemberTypeWithChangeReason?>>(Pair(null, null))

    /**
     * These shared flows have no replay or buffer, so emit waits for active collectors, and an
     * event sent while nothing is collecting is lost.
     */
    internal val mutableNavigation = MutableSharedFlow<Any>()
    val navigation = mutableNavigation.asSharedFlow()

    internal val mutableDialogEvents = MutableSharedFlow<Any>()
    val dialogEvents = mutableDialogEvents.asSharedFlow()

    internal val mutableReturnEvents = MutableSharedFlow<Any>()
    val returnEvents = mutableReturnEvents.asSharedFlow()
    internal val mutableAuthResults = MutableSharedFlow<Any>()
    val authResults = mutableAuthResults.asSharedFlow()
    internal val mutableAuthCompletions = MutableSharedFlow<AuthEvent>()
    val authCompletions = mutableAuthCompletions.asSharedFlow()

    init {
        // The distinct filter runs before the null filter: (A, B) with A != B passes both, (A, A)
        // stops at the first, and (A, null) passes the first but stops at the second.
        val returningAuthPair = NonNullPairFlow(DistinctPairFlow(mutableReturningAuthPair))

        // All three collections run in viewModelScope, so they are cancelled when the ViewModel is
        // cleared.
        authUseCase.getFirst().authStatusFlow()
            .onEach { observeAuthResultAction(it) }
            .launchIn(viewModelScope)

        memberStateUseCase.getPrimary().observeMemberState()
            .onEach { observeMemberStateAction(it) }
            .launchIn(viewModelScope)

        returningAuthPair.onEach { observeMemberTypeAction(it) }.launchIn(viewModelScope)
    }

    // Dispatches on the event's ordinal
    internal suspend fun handleAuthResult(
        authEvent: AuthEvent,
        result: RegisterError.Result
    ) {
        // The branch depends on AuthEvent's declaration order, so reordering its constants changes
        // which branch runs; ordinals other than 0, 2 and 3 do nothing.
        when (authEvent.ordinal) {
            0 -> {
                // The dialog is skipped only for a Failure result of a member who is not a free user
                if (result !is RegisterError.Result.Failure || memberStateUseCase.getPrimary()
                        .getMemberType().isFreeUser()
                ) {
                    // The button actions are plain callbacks, so each launches a coroutine in
                    // viewModelScope to call the suspending emit; the positive button emits to
                    // returnEvents, the negative one to dialogEvents.
                    mutableAuthResults.emit(
                        DialogUiModel(
                            titleText = TextValue.ResourceText(R.string.back_to_free),
                            messageText = TextValue.ResourceText(R.string.expired_tip),
                            negativeButtonRes = R.string.cancel,
                            positiveButtonAction = { viewModelScope.launch { mutableReturnEvents.emit(Unit) } },
                            negativeButtonAction = { viewModelScope.launch { mutableDialogEvents.emit(Unit) } }
                        )
                    )
                }
            }
            // A login with an au ID that ends without one leaves the membership as it was, and
            // the user is told so.
            2, 3 -> {
                mutableNavigation.emit(MemberChangeMessage.NoChangeMessage)
            }
            else -> {
            }
        }
    }


    class DistinctPairFlow(
        private val upStream: MutableStateFlow<Pair<MemberTypeWithChangeReason?, MemberTypeWithChangeReason?>>
    ) :
        Flow<Pair<MemberTypeWithChangeReason?, MemberTypeWithChangeReason?>> {
        override suspend fun collect(
            collector: FlowCollector<Pair<MemberTypeWithChangeReason?, MemberTypeWithChangeReason?>>
        ) =
            upStream.collect(
                DistinctPairCollector(collector)
            )
    }


    class DistinctPairCollector(
        private val downstream: FlowCollector<Pair<MemberTypeWithChangeReason?, MemberTypeWithChangeReason?>>
    ) : FlowCollector<Pair<MemberTypeWithChangeReason?, MemberTypeWithChangeReason?>> {
        override suspend fun emit(value: Pair<MemberTypeWithChangeReason?, MemberTypeWithChangeReason?>) {
            // Equality uses equals, so a pair of two equal member types is dropped, as is the
            // (null, null) start value.
            if (value.first != value.second) {
                downstream.emit(value)
            }
        }
    }

    class NonNullPairFlow(private val upStream: Flow<Pair<MemberTypeWithChangeReason?, MemberTypeWithChangeReason?>>) :
        Flow<Pair<MemberTypeWithChangeReason, MemberTypeWithChangeReason>> {
        override suspend fun collect(collector: FlowCollector<Pair<MemberTypeWithChangeReason, MemberTypeWithChangeReason>>) =
            upStream.collect(NonNullPairCollector(collector))
    }

    class NonNullPairCollector(private val downstream: FlowCollector<Pair<MemberTypeWithChangeReason, MemberTypeWithChangeReason>>) :
        FlowCollector<Pair<MemberTypeWithChangeReason?, MemberTypeWithChangeReason?>> {
        override suspend fun emit(value: Pair<MemberTypeWithChangeReason?, MemberTypeWithChangeReason?>) {
            value.run {
                // Pair's properties come from another module, so the null checks do not smart-cast
                // them; the !! cannot fail because both were just checked.
                val result = if (first != null && second != null) Pair(first!!, second!!) else null
                result?.let { downstream.emit(it) }
            }
        }
    }

}

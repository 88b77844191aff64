/*
 * Sends each analytics event to the Google Analytics tracker as a hit inside a coroutine on scope.
 * Every hit carries three custom dimensions taken from the user's member type: free or member, au
 * ID logged in or not, and a plan variant. Screen events set the tracker's screen name and send a
 * screen view. Tap, Other and Custom events send event hits under their own category.
 */
package analytics2

import analytics.model.AuLoggedInType
import analytics.model.AuNotLoggedInType
import analytics.model.MemberUserType
import analytics.model.AnalyticsEvent
import analytics.model.NonMemberType
import analytics.model.ServiceType
import analytics.model.ServiceType.ServiceVariant
import analytics.model.TrackerType
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import com.lanretix.naviwalkplus.domainmodel.userstatus.MemberType
import domain.repository.UserRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class GaEventTracker(
    val tracker: Tracker,
    val memberStateDataSource: UserRepository,
    private val scope: CoroutineScope,
) : EventBridge {
    override fun getSink(): TrackerType = TrackerType.Ga

    override fun submit(request: AnalyticsEvent) {
        when (request) {
            is AnalyticsEvent.Screen -> {
                // For example, screen "ホーム" with subScreen "詳細" gives "[画面]ホーム_詳細". Without a
                // subScreen there is no suffix.
                val custom = request.subScreen?.value?.let { "_$it" } ?: ""
                val action = "[画面]${request.screen.value}${custom}"
                scope.launch {
                    // The member type is read when the coroutine runs, so the dimensions reflect
                    // the member state at send time rather than at submit.
                    val memberState = memberStateDataSource.memberType
                    // The screen name is state on the shared tracker. It is set just before the
                    // screen view is built and sent in the same coroutine.
                    tracker.setScreenName(action)
                    val builder = HitBuilders.ScreenViewBuilder()
                        .applyScreenDimension((if (memberState.isFreeUser()) NonMemberType.instance else MemberUserType.instance))
                        .applyScreenDimension((if (memberState.isAuIdLogin) AuLoggedInType.instance else AuNotLoggedInType.instance))
                        .applyScreenDimension(memberTypeDimension(memberState))
                    tracker.send(builder.build())
                }
            }
            is AnalyticsEvent.Tap -> {
                // For example, screen value "ホーム" and label "予約" give the action "ホーム_予約".
                val action = "${request.screen.value}_${request.label.value}"
                scope.launch {
                    val memberState = memberStateDataSource.memberType
                    val builder = HitBuilders.EventBuilder()
                        .setCategory("タップ")
                        .applyEventDimension((if (memberState.isFreeUser()) NonMemberType.instance else MemberUserType.instance))
                        .applyEventDimension((if (memberState.isAuIdLogin) AuLoggedInType.instance else AuNotLoggedInType.instance))
                        .applyEventDimension(memberTypeDimension(memberState))
                        .setAction(action)
                    tracker.send(builder.build())
                }
            }
            is AnalyticsEvent.Other -> {
                // Other hits use only the label value as the action, with no screen part.
                val action = request.label.value
                scope.launch {
                    val memberState = memberStateDataSource.memberType
                    val builder = HitBuilders.EventBuilder()
                        .setCategory("その他")
                        .applyEventDimension((if (memberState.isFreeUser()) NonMemberType.instance else MemberUserType.instance))
                        .applyEventDimension((if (memberState.isAuIdLogin) AuLoggedInType.instance else AuNotLoggedInType.instance))
                        .applyEventDimension(memberTypeDimension(memberState))
                        .setAction(action)
                    tracker.send(builder.build())
                }
            }
            is AnalyticsEvent.Custom -> {
                // The Custom label is already a string, so it is used directly as the action.
                val action = request.label
                scope.launch {
                    val memberState = memberStateDataSource.memberType
                    val builder = HitBuilders.EventBuilder()
                        .setCategory("カスタム")
                        .applyEventDimension((if (memberState.isFreeUser()) NonMemberType.instance else MemberUserType.instance))
                        .applyEventDimension((if (memberState.isAuIdLogin) AuLoggedInType.instance else AuNotLoggedInType.instance))
                        .applyEventDimension(memberTypeDimension(memberState))
                        .setAction(action)
                    tracker.send(builder.build())
                }
            }
        }
    }

    companion object {
        /**
         * Writes the dimension's value into the custom-dimension slot given by its index and
         * returns the builder so the calls chain.
         */
        fun HitBuilders.EventBuilder.applyEventDimension(c1: ServiceType): HitBuilders.EventBuilder =
            setCustomDimension(c1.index, c1.value) as HitBuilders.EventBuilder

        fun HitBuilders.ScreenViewBuilder.applyScreenDimension(c1: ServiceType): HitBuilders.ScreenViewBuilder =
            setCustomDimension(c1.index, c1.value) as HitBuilders.ScreenViewBuilder

        /**
         * NON_MEMBER and AU_FREE both map to the empty variant. This when has no else, so a new
         * MemberType will not compile until it is mapped.
         */
        fun memberTypeDimension(type: MemberType): ServiceVariant = when (type) {
            MemberType.NON_MEMBER, MemberType.AU_FREE -> ServiceVariant.EmptyVariant.instance
            MemberType.AU_200 -> ServiceVariant.AuVariant200.instance
            MemberType.GOOGLE_300 -> ServiceVariant.GoogleVariant300.instance
            MemberType.AU_300 -> ServiceVariant.AuVariant300.instance
            MemberType.AU_24HOUR -> ServiceVariant.AuVariant90.instance
        }
    }
}

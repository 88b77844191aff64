/*
 * Sets the Google Analytics screen name, then sends one screen-view hit carrying three
 * member-state dimensions: free user or member, au ID logged in or not, and the member type.
 */
package analytics2

import analytics.model.AuLoggedInType
import analytics.model.AuNotLoggedInType
import analytics.model.NonMemberType
import analytics.model.MemberUserType
import com.google.android.gms.analytics.HitBuilders

suspend fun GaEventTracker.setScreenName(screenName: String) {
    val memberType = memberStateDataSource.memberType
    tracker.setScreenName(screenName)

    val tracking = HitBuilders.ScreenViewBuilder()
    // with(GaEventTracker) brings the companion object's members into scope for the builder chain
    // below.
    val hit = with(GaEventTracker) {
        tracking
            .applyScreenDimension(if (memberType.isFreeUser()) NonMemberType.instance else MemberUserType.instance)
            .applyScreenDimension(if (memberType.isAuIdLogin) AuLoggedInType.instance else AuNotLoggedInType.instance)
            .applyScreenDimension(memberTypeDimension(memberType))
            .build()
    }

    tracker.send(hit)
}

package analytics2

import analytics.model.AuLoggedInType
import analytics.model.AuNotLoggedInType
import analytics.model.NonMemberType
import analytics.model.PaidMemberType
import com.google.android.gms.analytics.HitBuilders

/**
 * The member type is fetched before anything is sent, so the screen view below always carries the
 * current member dimensions.
 */
suspend fun GaEventTracker.setScreenName(screenName: String) {
    val memberType = memberStateDataSource.getMemberType2()
    // The screen name is set on the tracker first, so the hit sent below is recorded under it.
    tracker.setScreenName(screenName)

    val tracking = HitBuilders.ScreenViewBuilder()
    // Three dimensions go on this one hit: free or paid, au ID login state, and the member type
    // itself.
    val hit = GaEventTracker.applyScreenDimension(
        GaEventTracker.applyScreenDimension(
            GaEventTracker.applyScreenDimension(
                tracking,
                if (memberType.isFreeUser()) NonMemberType else PaidMemberType
            ),
            if (memberType.isAuIdLogin()) AuLoggedInType else AuNotLoggedInType
        ),
        GaEventTracker.memberTypeDimension(memberType)
    ).build()

    tracker.send(hit)
}

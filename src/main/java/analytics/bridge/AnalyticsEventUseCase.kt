package analytics.bridge

import analytics.model.AnalyticsEvent
import analytics.model.ProfileItem
import analytics.model.TrackerType
import repository.analytics.AnalyticsEventRepository

/**
 * The analytics use case behind every AnalyticsTracker: hands each event, screen, user ID and
 * user profile to the analytics repository's reporter.
 */
class AnalyticsEventUseCase(
    private val analyticsEventRepository: AnalyticsEventRepository,
) : AnimationEventListener {

    override fun onResult(action: AnalyticsEvent) {
        analyticsEventRepository.asReporter().trackEvent(action)
    }

    override fun onResultDetail(screen: AnalyticsEvent.Screen) {
        analyticsEventRepository.asReporter().trackScreen(screen)
    }

    override fun onRouteChanged(trackerType: TrackerType, action: AnalyticsEvent) {
        analyticsEventRepository.asReporter().trackEventForTracker(trackerType, action)
    }

    override fun onError(str: String) {
        analyticsEventRepository.asReporter().setUserId(str)
    }

    override fun onPlacePicked(profileItem: ProfileItem) {
        analyticsEventRepository.asReporter().trackUserProfile(profileItem)
    }
}

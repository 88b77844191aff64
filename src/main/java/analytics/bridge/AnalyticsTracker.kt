package analytics.bridge

import analytics.model.AnalyticsEvent
import analytics.model.ProfileItem
import analytics.model.TrackerType
import ui.provider.ProviderHolder

/**
 * 분석 이벤트를 analyticsEventUseCase 로 위임하는 AnimationEventListener 구현.
 *
 * - onResult(analyticsEvent): 분석 이벤트 전달.
 * - onResultDetail(screen): Screen 이벤트 전달.
 * - onRouteChanged(trackerType, event): 지정한 트래커 타입으로 이벤트 전달.
 * - onError(userId): 사용자 ID 전달.
 * - onPlacePicked(analyticsUserProfile): 사용자 프로필 전달.
 */
class AnalyticsTracker(
    private val analyticsEventUseCase: ProviderHolder<AnimationEventListener>
) : AnimationEventListener {

    override fun onResult(analyticsEvent: AnalyticsEvent) {
        // get() runs on every event rather than once, so each call goes to whatever
        // analyticsEventUseCase provides at that moment. The other overrides follow the same
        // pattern and forward their arguments unchanged.
        analyticsEventUseCase.get().onResult(analyticsEvent)
    }

    override fun onResultDetail(screen: AnalyticsEvent.Screen) {
        analyticsEventUseCase.get().onResultDetail(screen)
    }

    override fun onRouteChanged(trackerType: TrackerType, event: AnalyticsEvent) {
        analyticsEventUseCase.get().onRouteChanged(trackerType, event)
    }

    override fun onError(userId: String) {
        analyticsEventUseCase.get().onError(userId)
    }

    override fun onPlacePicked(analyticsUserProfile: ProfileItem) {
        analyticsEventUseCase.get().onPlacePicked(analyticsUserProfile)
    }
}

package navigation.guidance.state;

/**
 * The guidance engine's states: following the road without a route, the end of following, guiding
 * along a route, and guidance paused.
 */
public enum LibraState {
    Normal,
    FollowRoad,
    GuideRoad,
    GuidePause
}

package motion;

/**
 * アニメーションのグループ. Starting an animation stops the running ones of its group, except
 * for DEFAULT (see AnimationScheduler and AnimationQueue).
 */
public enum AnimationGroup {
	DEFAULT,
	MAP_LOCATION,
	MAP_DIRECTION,
	MAP_ZOOM,
	NORMAL_CENTER_OFFSET,
	NORMAL_USERLOCATION,
	USER_USERLOCATION
}

/*
 * Moves an NTGeoLocation between from and to by interpolating latitude and longitude separately,
 * and gives listener3 a new location on every advance. No constructor sets from or to, so both
 * must be assigned before the first advance.
 */
package motion;

import com.sysazo.components.common.location.NTGeoLocation;

/**
 * 位置情報のアニメーション.
 *
 */
public final class LocationAnimation extends Animation2 {
	/** 位置更新の通知先. */
	public static interface LocationListener2 {
		public void onUpdate(final NTGeoLocation location);
	}

	/** 位置アニメーション通知.	 */
	public LocationListener2 listener3;

	/** 開始位置情報. */
	public NTGeoLocation from;
	/** 終点位置情報. */
	public NTGeoLocation to;

	/**
	 * アニメーション遷移する.
	 * @param timeMillis アニメーション開始からの時間
	 */
	@Override
	public final boolean advance(final long timeMillis) {
		// A new object each frame, so a listener may keep the location it receives without later
		// frames changing it.
		NTGeoLocation location = new NTGeoLocation();
		NTGeoLocation from = this.from;
		NTGeoLocation to = this.to;

		long t = timeMillis;
		long duration = this.duration;
		boolean finished;

		if (t >= duration) {
			location.set(to);
			finished = true;
		} else {
			double ratio;
			if (interpolator != null) {
				ratio = interpolator.calculate(t, duration);
			} else {
				// Example: t 250 of duration 1000 gives ratio 0.25.
				ratio = t / (double) duration;
			}
			// Straight-line blend in degrees: latitude 35.0 to 36.0 at ratio 0.25 gives 35.25.
			double x = from.getLatitude() + (to.getLatitude() - from.getLatitude()) * ratio;
			double y = from.getLongitude() + (to.getLongitude() - from.getLongitude()) * ratio;
			location.set(x, y);
			finished = false;
		}
		if (listener3 != null) {
			this.listener3.onUpdate(location);
		}
		return finished;
	}
}

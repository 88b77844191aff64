/*
 * Animates a PointF from a start point to an end point and reports a freshly built point to
 * listener4 on every advance. The interpolator's ratio is used when present; otherwise the point
 * moves linearly with elapsed time.
 */
package motion;

import android.graphics.PointF;

public final class PointAnimation extends Animation2 {
	public static interface PointListener {
		public void onUpdate(PointF point);
	}

	/** 座標アニメーション変化用リスナー	 */
	public PointListener listener4;

	/** 開始位置情報. */
	public final PointF from;
	/** 終点位置情報. */
	public final PointF to;

	public PointAnimation(final PointF from, final PointF to) {
		super();

		// Copies are stored, so changing the caller's PointF objects later does not alter the
		// path.
		this.from = new PointF(from.x, from.y);
		this.to = new PointF(to.x, to.y);
	}

	@Override
	public final boolean advance(final long timeMillis) {
		PointF point = new PointF();
		PointF from = this.from;
		PointF to = this.to;
		long t = timeMillis;
		long duration = this.duration;
		boolean finished;

		// A zero duration ends here on the first frame, since tick only passes times of 0 or more.
		if (t >= duration) {
			point.set(to);
			finished = true;
		} else {
			if (interpolator != null) {
				double ratio = interpolator.calculate(t, duration);
				// The ratio is narrowed to float to match PointF's float coordinates.
				point.x = from.x + ((float) ratio) * (to.x - from.x);
				point.y = from.y + ((float) ratio) * (to.y - from.y);
			} else {
				long ratio = t / duration;
				// Example: x from 0 to 100, t 250 and duration 1000 give 25; the product is formed
				// before dividing by the float duration.
				point.x = from.x + (to.x - from.x) * t / ((float) duration);
				point.y = from.y + (to.y - from.y) * t / ((float) duration);
			}
			finished = false;
		}
		if (listener4 != null) {
			this.listener4.onUpdate(point);
		}
		return finished;
	}
}

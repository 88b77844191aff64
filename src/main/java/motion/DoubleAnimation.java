/*
 * Animates a double between from and to and reports each computed value to listener5, while the
 * base listener still hears start, stop and finish.
 */
package motion;

/**
 * 浮動小数点数の増減アニメーション.
 */
public final class DoubleAnimation extends Animation2 {
	public static interface DoubleListener {
		public void onUpdate(double d);
	}

	/** 変化通知リスナー. */
	public DoubleListener listener5;
	/** 開始値. */
	public final double from;
	/** 終了値. */
	public final double to;

	/**
	 * constructor.
	 * @param from 開始値
	 * @param to 終了値
	 */
	public DoubleAnimation(final double from, final double to) {
		super();

		this.from = from;
		this.to = to;
	}

	@Override
	public final boolean advance(final long timeMillis) {
		double to = this.to;
		long t = timeMillis;
		long duration = this.duration;
		boolean finished;
		double value;

		// At or past duration the exact end value is reported and the run finishes, so the last
		// value has no rounding drift.
		if (t >= duration) {
			finished = true;
			value = to;
		} else {
			if (interpolator != null) {
				double ratio = interpolator.calculate(t, duration);
				double from = this.from;
				// Example: from 10, to 20 and ratio 0.25 give 12.5.
				value = from + (to - from) * ratio;
			} else {
				double from = this.from;
				// Linear fallback: from 0, to 100 and t 300 of duration 1000 give 30.
				value = from + (to - from) * t / ((double) duration);
			}
			finished = false;
		}
		if (listener5 != null) {
			listener5.onUpdate(value);
		}
		return finished;
	}
}

/*
 * Base for time-driven animations. A scheduler sets startTime, clears stopped, and then calls tick
 * with the current time. tick subtracts startTime and delay and hands the remaining milliseconds
 * to the subclass's advance. The listener gets onPause from the scheduler on start, onCreate on an
 * explicit stop, and onResume when advance reports completion. The stopped flag, guarded by the
 * instance lock, lets at most one of the last two fire per run.
 */
package motion;

import app.map.core.CameraMover;

import app.geo.SharedHelpers;

import app.geo.ValueCalculator;

/**
 * アニメーションの抽象クラス.
 */
public abstract class Animation2 {
	/** アニメーション時間. */
	public long duration;
	/** アニメーションの補間関数. */
	public ValueCalculator interpolator;
	/** アニメーションのグループ. */
	public AnimationGroup group;
	/** アニメーション開始時間. */
	public long startTime;
	/** アニメーションの開始・停止・終了の通知先. */
	public CameraMover.LifecycleListener listener;
	/** アニメーションの停止フラグ. */
	public boolean stopped;

	/** この時間のあと、アニメーション開始する. */
	public long delay;

	/**
	 * constructor.
	 */
	public Animation2() {
		super();
		this.group = AnimationGroup.DEFAULT;
		this.interpolator = new SharedHelpers();

		// -1 marks an animation that no scheduler has started yet.
		this.startTime = -1;
		this.duration = 0;
		this.stopped = false;
	}

	public final synchronized void stop() {
		if (stopped) {
			return;
		}
		stopped = true;
		if (listener != null) {
			listener.onCreate();
		}
	}

	public final void setDuration(final long duration) {
		// Negative durations clamp to 0; in the shown subclasses a zero duration finishes on the
		// first advance.
		this.duration = duration >= 0 ? duration : 0;
	}

	/**
	 * 現在時刻までアニメーションを進める.
	 *
	 * @param now 現在時刻
	 */
	public final void tick(final long now) {
		long millis;

		synchronized (this) {
			if (stopped) {
				return;
			}
			// Example: startTime 1000, delay 200 and now 1100 give -100, so nothing happens yet;
			// now 1500 gives 300 ms for advance.
			millis = now - startTime - delay;
			if (millis < 0L) {
				return;
			}
			// advance runs under the instance lock, so stop cannot interleave with a frame and a
			// completed run is marked stopped before the listener hears of it.
			if (advance(millis)) {
				stopped = true;
				if (listener != null) {
					listener.onResume();
				}
			}
		}
	}

	/**
	 * アニメーション進行.
	 *
	 * @param timeMillis アニメーション開始からの時間
	 * @return アニメーションを停止させる場合はTrueを返却する
	 */
	public abstract boolean advance(long timeMillis);
}

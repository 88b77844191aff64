/*
 * Starts animations and stops same-group ones, with the same logic as AnimationQueue plus a guard
 * that ignores a null animation. Each start stops the running members of the new animation's
 * non-default group and appends the new one to running.
 */
package motion;

import java.util.concurrent.CopyOnWriteArrayList;

public final class AnimationScheduler {
	/** 実行中のアニメーション. */
	public CopyOnWriteArrayList running;
	/** 停止させたアニメーションの一時リスト. */
	public CopyOnWriteArrayList finished;

	public final void start(final Animation2 animation) {
		// A null animation is ignored rather than added.
		if (animation == null) {
			return;
		}
		stopGroup(animation.group);
		long now = System.currentTimeMillis();
		// Holding the animation's lock keeps tick from seeing the new startTime while stopped is
		// still set.
		synchronized (animation) {
			animation.stopped = false;
			animation.startTime = now;
			if (animation.listener != null) {
				animation.listener.onPause();
			}
		}
		running.add(animation);
	}

	public final void stopGroup(final AnimationGroup group) {
		// Members of the DEFAULT group, and animations with no group, are left running.
		if ((group != null) && (group != AnimationGroup.DEFAULT)) {
			finished.clear();
			for (Object item : running) {
				Animation2 animation = (Animation2) item;
				if (animation.group == group) {
					animation.stop();
					finished.add(animation);
				}
			}
			if (finished.size() != 0) {
				running.removeAll(finished);
			}
		}
	}
}

/*
 * Starts animations and keeps them in running, first stopping any running animation in the same
 * non-default group. A new animation therefore replaces the members of its group, while ungrouped
 * ones accumulate side by side.
 */
package motion;

import java.util.concurrent.CopyOnWriteArrayList;

public final class AnimationQueue {
	/** 実行中のアニメーション. */
	public CopyOnWriteArrayList running;
	/** 停止させたアニメーションの一時リスト. */
	public CopyOnWriteArrayList finished;

	/**
	 * 処理を追加する.
	 * @param animation アニメーション
	 */
	public final void start(Animation2 animation) {
		// If the same animation is restarted while still running in a custom group, it is stopped
		// and removed here, then re-added below.
		stopGroup(animation.group);
		long now = System.currentTimeMillis();

		// Locking the animation makes resetting stopped and startTime atomic against tick and
		// stop, which lock the same object.
		synchronized (animation) {
			animation.stopped = false;
			animation.startTime = now;
			if (animation.listener != null) {
				animation.listener.onPause();
			}
		}
		running.add(animation);
	}

	/**
	 * 特定のグループに属するアニメーションを停止する.
	 * @param group グループ
	 */
	public final void stopGroup(AnimationGroup group) {
		// Null and DEFAULT groups are never stopped as a group.
		if ((group == null) || (group == AnimationGroup.DEFAULT)) {
			return;
		}
		// finished is scratch space, cleared each call, so it holds only what this call stopped.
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

/*
 * Runs child animations on one timeline. advance gives each child the parent's elapsed time minus
 * that child's delay, and reports completion only when every child reports completion in the same
 * call.
 */
package motion;

import java.util.ArrayList;

/**
 * 複数のアニメーションのグループ.
 *
 */
public final class CompositeAnimation extends Animation2 {
	/** 内部アニメーション. */
	public final ArrayList<Animation2> children;

	/**
	 * constructor.
	 */
	public CompositeAnimation() {
		children = new ArrayList<Animation2>();
	}

	/** {@inheritDoc} */
	@Override
	public final synchronized boolean advance(final long timeMillis) {
		int count = 0;
		long millis;

		for (Animation2 child : children) {
			// Example: parent at 500 ms and a child delay of 200 gives 300 ms; a delay of 800
			// skips the child and counts it as unfinished.
			millis = timeMillis - child.delay;
			boolean finished;
			if (millis >= 0) {
				finished = child.advance(millis);
			} else {
				finished = false;
			}
			if (finished) {
				count++;
			}
		}
		// An empty composite finishes at once because 0 equals 0; finished children are advanced
		// again, as the shown subclasses return true whenever past their duration.
		return count == children.size();
	}

	/**
	 * アニメ－ションを追加する.
	 * @param animation 追加するアニメーション
	 */
	public final void addChild(Animation2 animation) {
		this.children.add(animation);
	}
}

/*
 * Runs each task at once on the calling thread, so execute returns only after the task has
 * finished.
 */
package app.executor;

import java.util.concurrent.Executor;

/**
 * 即時処理を行う{@link Executor}の実装。
 *
 * */
public final class DirectExecutor implements Executor {
	/**{@link DirectExecutor}のインスタンス*/
	public static final DirectExecutor INSTANCE = new DirectExecutor();

	@Override
	public void execute(Runnable r) {
		r.run();
	}
}

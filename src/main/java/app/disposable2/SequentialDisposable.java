/*
 * Holds at most one Disposable in an atomic reference. Replacing it disposes the previous value.
 * When the stored value is the DISPOSED marker, the incoming value is disposed instead of stored.
 */
package app.disposable2;

import app.disposable.Disposable;

import java.util.concurrent.atomic.AtomicReference;

/**
 * 順次{@link Disposable}一つのみを設定する。
 */
public final class SequentialDisposable extends AtomicReference<Disposable> implements Disposable {

	@Override
	public void dispose() {
		DisposableHelper.dispose(this);
	}

	/**
	 * {@link Disposable}が破棄済みか取得する。
	 * @return {@link Disposable}が破棄済みか。
	 */
	public boolean isDisposed() {
		return DisposableHelper.isDisposed(get());
	}

	/**
	 * {@link Disposable}を置き換える。
	 * @param next 置き換える{@link Disposable}
	 */
	public void replace(Disposable next) {
		// Loops until the compare-and-set succeeds, so a racing replace or dispose makes it reread
		// the current value.
		for ( ; ; ) {
			Disposable current = get();
			if (current == DisposableHelper.DISPOSED) {
				if (next != null) {
					next.dispose();
				}
				return;
			}
			if (compareAndSet(current, next)) {
				if (current != null) {
					current.dispose();
				}
				return;
			}
		}
	}
}

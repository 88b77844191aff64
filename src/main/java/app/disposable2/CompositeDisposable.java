package app.disposable2;

import app.disposable.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class CompositeDisposable implements Disposable, DisposableContainer {

	public LinkedList disposables;

	public volatile boolean disposed;

	/**
	 * This is double-checked on the volatile flag, so calls after disposal skip the lock. A
	 * rejected item is disposed at once and false is returned.
	 */
	@Override
	public boolean add(Disposable d) {
		if (!disposed) {
			synchronized (this) {
				if (!disposed) {
					LinkedList ds = disposables;
					if (ds == null) {
						ds = new LinkedList();
						disposables = ds;
					}

					ds.add(d);

					return true;
				}
			}
		}
		// 破棄済みの場合は追加せずに破棄する
		d.dispose();
		return false;
	}

	@Override
	public boolean removeAndDispose(Disposable d) {
		if (remove(d)) {
			d.dispose();
			return true;
		}
		return false;
	}

	@Override
	public boolean remove(Disposable d) {
		ObjectHelper.requireNonNull(d, "Disposable item is null");

		if (disposed) {
			return false;
		}

		synchronized (this) {
			if (disposed) {
				return false;
			}

			LinkedList ds = disposables;
			if (ds == null || !ds.remove(d)) {
				return false;
			}
		}

		return true;
	}

	/**
	 * The list is detached under the lock and disposed outside it, so children's dispose never
	 * runs while holding this monitor. Every child is tried. Fatal errors are rethrown
	 * immediately; one other error is rethrown alone, and two or more are wrapped in
	 * CompositeException.
	 */
	@Override
	public void dispose() {
		if (disposed) {
			return;
		}

		List ds;

		synchronized (this) {
			if (disposed) {
				return;
			}
			disposed = true;
			ds = disposables;
			disposables = null;
		}

		if (ds == null) {
			return;
		}

		List errors = null;

		for (Object o : ds) {
			try {
				((Disposable) o).dispose();
			} catch (Throwable e) {
				Exceptions.throwIfFatal(e);
				if (errors == null) {
					errors = new ArrayList();
				}
				errors.add(e);
			}
		}

		if (errors != null) {
			if (errors.size() == 1) {
				throw ExceptionHelper.wrapOrThrow((Throwable) errors.get(0));
			}
			throw new CompositeException(errors);
		}
	}

}

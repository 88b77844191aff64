package app.disposable2;

import app.disposable.Disposable;

/**
 * {@link Disposable}のコンテナのインターフェース。
 */
public interface DisposableContainer {

	/**
	 * {@link Disposable}を追加する。
	 * @param d 追加する{@link Disposable}
	 * @return コンテナにアイテムが追加出来たかどうか。
	 */
	boolean add(Disposable d);

	/**
	 * {@link Disposable}を削除し、破棄する。
	 * @param d 削除する{@link Disposable}
	 * @return コンテナにアイテムが存在しアイテムを削除出来たかどうか。
	 */
	boolean removeAndDispose(Disposable d);

	/**
	 * {@link Disposable}を削除する。
	 * @param d 削除する{@link Disposable}
	 * @return コンテナにアイテムが存在しアイテムを削除出来たかどうか。
	 */
	boolean remove(Disposable d);
}

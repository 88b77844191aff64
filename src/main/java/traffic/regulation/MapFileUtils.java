/*
 * Static helpers for map files: a parallelism argument check, recursive deletion, and resolving a
 * name under the app's MapFiles directory.
 */
package traffic.regulation;

import android.content.Context;

import java.io.File;

/** 地図ファイル関連ユーティリティクラス */
public final class MapFileUtils {
	/**
	 * 与えられた並列度が不正な値かどうかをチェックする
	 * @param parallelism その並列度
	 */
	public static final void checkParallelism(int parallelism) {
		// Zero and negatives are rejected; 1 is the smallest allowed value.
		if (parallelism < 1) {
			throw new IllegalArgumentException("Expected positive parallelism level, but got " + parallelism);
		}
	}

	/// 指定ディレクトリ配下のファイルを再帰的に削除
	public static void deleteRecursively(File file) {
		if (!file.exists())
			// ディレクトリが存在しない場合は処理中断
			return;
		// Children are deleted depth-first so each subdirectory is empty before its own delete;
		// the given directory itself is kept.
		File[] list = file.listFiles();
		for (File item : list) {
			if (item.isDirectory()) {
				deleteRecursively(item);
			}
			item.delete();
		}
	}

	/** 指定された名前の地図ファイルオブジェクトを取得する
	 * @param name 取得したい地図ファイルの名前
	 * @return {@link File}
	 */
	public static File getMapFile(Context context, String name) {
		// Resolves to filesDir/MapFiles/name; the directory is not created here.
		File basedir = new File(context.getFilesDir(), "MapFiles");
		return new File(basedir, name);
	}
}

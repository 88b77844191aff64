/*
 * Marks one throwable as suppressed by another, handing off to ExceptionSuppressor only below
 * KitKat and otherwise calling Throwable.addSuppressed directly.
 */
package app.exception

import android.os.Build
import app.util2.ExceptionSuppressor

/**
 * 例外抑止 クラス
 */
open class SuppressedExceptionHelper : ExceptionSuppressor() {
    // SDK バージョンが 19 未満の場合は、親クラスの処理を使用する。
    // それ以外（SDK バージョンを取得できない場合を含む）では、例外の抑止(addSuppressed)を直接行う。
    final override fun addSuppressed(cause: Throwable, exception: Throwable) {
        if (BuildSdkVersion.sdkInt?.let { it < Build.VERSION_CODES.KITKAT } == true) {
            return super.addSuppressed(cause, exception)
        }
        cause.addSuppressed(exception)
    }

    /**
     * [Build]のバージョン情報 の ヘルパー
     */
    private object BuildSdkVersion {
        /**
         * Read once by reflection; any failure, or a value of 0 or less, becomes null, and null
         * sends addSuppressed down the direct path.
         */
        val sdkInt: Int? = try {
            Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int
        } catch (e: Throwable) {
            null
        }?.takeIf { it > 0 }
    }
}

package util.function

import app.core.util.FunctionDelegate
import kotlin.jvm.internal.n_2

/**
 * 可変引数を持つ関数型を表します。
 */
interface VarargFunction<R> : FunctionDelegate<R>, n_2<R> {
    /**
     * Arguments arrive as one array, and each one may be null.
     */
    fun invoke(vararg args: Any?): R
}

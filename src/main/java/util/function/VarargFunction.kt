/*
 * A function type whose invoke takes any number of nullable arguments.
 */
package util.function

import kotlin.jvm.internal.FunctionBase

/**
 * 可変引数を持つ関数型を表します。
 */
interface VarargFunction<R> : Function<R>, FunctionBase<R> {
    fun invoke(vararg args: Any?): R
}

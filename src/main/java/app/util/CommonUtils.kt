/*
 * Shared static helpers for URL query strings, StringBuilder formatting, texture type checks,
 * component unwrapping, list matching, percentages and LiveData access. The class itself is an
 * InstanceFactory whose create returns a new empty LinkedHashMap on each call.
 */
package app.util

import androidx.lifecycle.LiveData
import app.map.gl.Texture
import app.map.gl.Texture2DWrapper
import dagger.hilt.internal.GeneratedComponent as ComponentMarker
import dagger.hilt.internal.GeneratedComponentManager as ComponentHolder
import factory.InstanceFactory
import java.util.LinkedHashMap

open class CommonUtils : InstanceFactory {
    companion object {
        /**
         * 指定されたURLにパラメータの追加を行う
         *
         * @param url    追加するURL
         * @param key   追加パラメータのキー
         * @param value 追加パラメータの内容
         * @return パラメータの追加が行われたURL
         */
        @JvmStatic
        fun appendQueryParam(
            url: String, key: String, value: String
        ): String {
            // Key and value are appended as given, with no URL encoding. For example "a" gives
            // "a?k=v", and "a?x=1" gives "a?x=1&k=v".
            var newURL = ""
            try {
                newURL = url
                if (url.indexOf("?") == -1) {
                    /* URLにパラメータがない */
                    newURL += "?"
                    newURL += key
                    newURL += "="
                    newURL += value
                } else {
                    newURL += "&"
                    newURL += key
                    newURL += "="
                    newURL += value
                }
            } catch (e: Exception) {
                /* 処理なし */
            }
            return newURL
        }

        /**
         * 渡されたフォーマッターに応じた文字列に変換し、CharSequence に追加します。
         *
         * フォーマッターが指定されている場合、フォーマットされた結果が追加されます。
         * フォーマッターが未指定の場合、引数は CharSequence として追加されます。
         * 引数が CharSequence ではない場合は toString() の結果が使用されます。
         * 引数が null の場合、文字列 "null" が追加されます。
         *
         * @param arg フォーマット対象の値
         * @param formatter フォーマット処理を行うラムダ式（nullable）
         */

        fun StringBuilder.appendFormatted(arg: Any?, formatter: ((Any?) -> CharSequence?)?) {

            // A formatter takes precedence even for a null arg. If the formatter returns null,
            // StringBuilder appends the text "null".
            if (formatter != null) {
                append(formatter(arg))

            } else if (arg == null || arg is CharSequence) {
                append(arg as CharSequence?)

            } else if (arg is Char) {
                append(arg)

            } else {
                append(arg.toString())
            }
        }

        fun Texture.requireGles3Type() {

            // Anything other than a Texture2DWrapper throws IllegalStateException through error.
            if (this !is Texture2DWrapper) {
                error("$this is not GLES3 type.")
            }
        }

        fun castComponent(componentType: Class<*>, component: Any): Any? {
            // Holders are unwrapped recursively until a component is reached. Class.cast then
            // throws ClassCastException if that component is not of componentType.
            return when (component) {
                is ComponentMarker -> componentType.cast(component)
                is ComponentHolder<*> -> castComponent(componentType, component.generatedComponent())
                else -> error("Given component holder ${component.javaClass} does not implement ${ComponentMarker::class.java} or ${ComponentHolder::class.java}")
            }
        }

        fun <T, R> List<T>.allHaveMatch(otherCollection: Collection<R>, predicate: (Pair<T, R>) -> Boolean): Boolean {
            // Sizes must match, and each left item needs some right item that satisfies the
            // predicate. Right items may be reused, so with equality [1, 1] against [1, 2] returns
            // true.
            if (this.size != otherCollection.size) return false
            return all { left -> otherCollection.any { right -> predicate(Pair(left, right)) } }
        }

        /**
         * Both parameters are Float, so the result is a / with * 100 as a Float. For example,
         * percentOf(1f, 4f) gives 0.25 * 100 = 25.0, and with = 0f yields Infinity or NaN.
         */
        fun percentOf(a: Float, with: Float): Number = when (a as Any) {
            is Int -> when (with as Any) {
                is Int -> a.toInt() / with.toInt() * 100
                is Double -> a.toDouble() / with.toDouble() * 100
                else -> a / with * 100
            }
            is Double -> a.toDouble() / with.toDouble() * 100
            else -> when (with as Any) {
                is Int -> a / with * 100
                is Double -> a.toDouble() / with.toDouble() * 100
                else -> a / with * 100
            }
        }

        fun <T : Any> LiveData<T>.requireLiveValue(): T {
            // Throws IllegalArgumentException with the given message while the LiveData holds no
            // value.
            return requireNotNull<T>(value) { "Required value was null." }
        }
    }

    override fun create(): Any = LinkedHashMap<Any?, Any?>()
}

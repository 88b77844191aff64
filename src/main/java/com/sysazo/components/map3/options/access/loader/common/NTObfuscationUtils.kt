/*
 * Converts strings to and from Base64 text stored in reversed character order; decoding reverses
 * before decoding and encoding reverses after encoding, so each undoes the other.
 */
package com.sysazo.components.map3.options.access.loader.common

import android.util.Base64

/**
 * 前後反転のBase64でデコードする
 *
 * @param text デコードする文字列
 * @return デコードした文字列。引数がnullもしくはデコード失敗時にはnullを返す
 */
public fun decodeBase64ReverseText(text: String?): String? {
    return text
        ?.reversed()
        ?.let {
            try {
                // Malformed Base64 throws IllegalArgumentException, which becomes a null result
                // rather than propagating.
                Base64.decode(it, Base64.DEFAULT)
            } catch (exception: IllegalArgumentException) {
                null
            }
        }
        ?.let { String(it) }
}

/**
 * 前後反転のBase64でエンコードする
 *
 * @param text エンコードする文字列
 * @return エンコードした文字列。引数がnullの場合はnullを返す
 */
public fun encodeBase64ReverseText(text: String?): String? {
    return text?.toByteArray()?.let { Base64.encodeToString(it, Base64.DEFAULT) }?.reversed()
}

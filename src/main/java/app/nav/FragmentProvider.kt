/*
 * Zero-argument function that returns the wrapped fragment unchanged on every call.
 */
package app.nav

import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/** 保持しているフラグメントをそのまま返す Lambda。 */
internal class FragmentProvider(private val fragment: Fragment) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? = fragment
}

package app.fragment

import android.content.Context
import A.j
import K.a_2
import La.c

/**
 * Returns the bound value of the @DisableFragmentGetContextFix flag, or true when no value is bound.
 */
public fun isGetContextFixEnabled(context: Context): Boolean {
    val flagSet = j.e(FlagSetProvider::class.java, a_2.b(context.applicationContext)).flagSet()
    // More than one bound value fails this check, even before the empty case is handled.
    c.b(flagSet.m <= 1, "Cannot bind the flag @DisableFragmentGetContextFix more than once.")
    if (flagSet.isEmpty()) {
        return true
    }
    // The only bound element is cast to Boolean.
    return flagSet.g_4().next() as Boolean
}

public interface FlagSetProvider {
    public fun flagSet(): h2.v_2<Boolean>
}

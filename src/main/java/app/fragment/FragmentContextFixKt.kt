package app.fragment

import android.content.Context
import dagger.hilt.EntryPoints
import dagger.hilt.android.internal.Contexts
import dagger.hilt.internal.Preconditions

/**
 * Returns the bound value of the @DisableFragmentGetContextFix flag, or true when no value is bound.
 */
public fun isGetContextFixEnabled(context: Context): Boolean {
    val flagSet = EntryPoints.get(Contexts.getApplication(context.applicationContext), FlagSetProvider::class.java).flagSet()
    // More than one bound value fails this check, even before the empty case is handled.
    Preconditions.checkState(flagSet.size <= 1, "Cannot bind the flag @DisableFragmentGetContextFix more than once.")
    if (flagSet.isEmpty()) {
        return true
    }
    // The only bound element is cast to Boolean.
    return flagSet.iterator().next() as Boolean
}

public interface FlagSetProvider {
    public fun flagSet(): Set<Boolean>
}

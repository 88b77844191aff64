package livedata

import androidx.lifecycle.LiveData

/** The value the LiveData holds; it must have been set. */
fun <T> requireLiveValue(liveData: LiveData<T>): T = requireNotNull(liveData.value)

package app.auth.pref

import com.lanretix.naviwalkplus.domainmodel.net.CourseType
import kotlinx.coroutines.flow.FlowCollector

/** Emits the stored course type string converted to a [CourseType]. */
class CourseTypeCollector<T>(val upstream: FlowCollector<CourseType?>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A non-null value that isn't a String throws ClassCastException; null reaches fromValue.
        upstream.emit(CourseType.fromValue(value as String?))
    }
}

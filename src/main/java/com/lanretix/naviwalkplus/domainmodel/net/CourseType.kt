package com.lanretix.naviwalkplus.domainmodel.net

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * コースタイプ: the course the backend reports in the x-up-user-course-type header.
 */
@Serializable
@Keep
enum class CourseType(val type: String) {
    COURSE_300OP("COURSE_300OP"),
    COURSE_200W("COURSE_200W"),
    COURSE_FREE("COURSE_FREE");

    companion object {
        /** The course for a header value; null when the value names none. */
        fun fromValue(value: String?): CourseType? = entries.find { it.type == value }
    }
}

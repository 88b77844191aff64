/*
 * Groups step counts under the year-month they belong to.
 */
package mileage

import com.lanretix.naviwalkplus.domainmodel.mileage.StepCount
import java.time.YearMonth

data class MonthlyStepCounts(
    val month: YearMonth,
    val stepCounts: List<StepCount>,
)

/*
 * Base class for migrators that keeps a per-instance list of throwables. Subclasses clear the
 * list, add to it during a run and then report each entry through the analytics exception logger.
 * The four nested abstract classes add nothing to the base.
 */
package app.migration

import repository.analytics.AnalyticsEventRepository

abstract class MigratorBase(val analyticsEventRepository: AnalyticsEventRepository) {
    val exceptions: ArrayList<Throwable> = arrayListOf()

    fun addException(exception: Throwable) { exceptions.add(exception) }
    fun clearExceptions() = exceptions.clear()
    /**
     * The list is not cleared here, so calling this twice without clearExceptions reports the same
     * errors again.
     */
    fun reportExceptions() { exceptions.forEach { analyticsEventRepository.exceptionLogger().reportError(it) } }

    abstract class TaskBase(analyticsEventRepository: AnalyticsEventRepository) : MigratorBase(analyticsEventRepository)
    abstract class StepBase(analyticsEventRepository: AnalyticsEventRepository) : MigratorBase(analyticsEventRepository)
    abstract class ActionBase(analyticsEventRepository: AnalyticsEventRepository) : MigratorBase(analyticsEventRepository)
    abstract class ReporterBase(analyticsEventRepository: AnalyticsEventRepository) : MigratorBase(analyticsEventRepository)

    companion object {
        fun errorResult(errorReason: String) = MigrationException.Reason(errorReason)
    }
}

package app.diagram4

/**
 * Which tab the Diagram tab top opens on: the timetable search or the operation information.
 */
enum class OpenTabType {
    DIAGRAM, OPERATION_INFORMATION
}

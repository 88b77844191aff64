package domain.model

/**
 * Whether a task is still in progress or completed, labelled by mapping.label.toLabel.
 */
enum class StatusType {
    IN_PROGRESS,
    COMPLETED
}

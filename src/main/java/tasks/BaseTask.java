package tasks;

/**
 * A queued task. Tasks run by priority, higher first, and in enqueue order (sequence) within
 * one priority.
 */
public abstract class BaseTask implements Comparable<BaseTask> {

    public enum Priority {
        LOW,
        NORMAL,
        HIGH
    }

    /** Set by the queue when the task is enqueued; starts at 1. */
    public int sequence;

    public Priority priority() {
        return Priority.NORMAL;
    }

    @Override
    public int compareTo(BaseTask other) {
        final int byPriority = other.priority().compareTo(priority());
        return byPriority != 0 ? byPriority : Integer.compare(sequence, other.sequence);
    }
}

/*
 * Turns a Play services Task into a coroutine result. A finished task yields its result, its
 * exception or a cancellation at once, and an unfinished one goes to the library's suspending
 * await. It also passes duration splitting on to DurationComponents. As a Gson ObjectConstructor,
 * it builds a new ConcurrentHashMap on every call.
 */
package app.geo2;

import com.google.android.gms.tasks.Task;

import com.google.gson.internal.ObjectConstructor;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;

import kotlinx.coroutines.tasks.TasksKt;

public final class TaskAwaiter implements ObjectConstructor {
	public static final Object awaitTask(Task task, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
		Throwable exception;
		if (task.isComplete()) {
			exception = task.getException();
			// The exception is checked before cancellation, so a failed task reports its own
			// exception rather than a cancellation.
			if (exception == null) {
				if (task.isCanceled()) {
					throw new CancellationException("Task " + task + " was cancelled normally.");
				}
				return task.getResult();
			}
			// sneakyThrow never returns normally. Its RuntimeException return type only lets the
			// call site be written as a throw statement.
			throw sneakyThrow(exception);
		}
		// Still running: suspends in the library's await until the completion listener resumes it.
		return TasksKt.await(task, continuation);
	}

	public static final int hoursPart(long duration) {
		return DurationComponents.hours(duration);
	}

	public static final int minutesPart(long duration) {
		return DurationComponents.minutes(duration);
	}

	@Override
	public Object construct() {
		// Each call returns a new, empty map, so separately constructed objects share no state.
		return new ConcurrentHashMap();
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
